#!/usr/bin/env python3
"""Stand-in for the school's mobile API server, which can't be had here.

Serves POST (or GET) /<module>/<basePath>/<moduleId>/<action>.do with form parameters, as the
app's common.core.BaseRemoteDaoImpl sends them: status 200 with a JSON array or object, or
status 400 (404 for an unknown action) with the error text. GET /files/<name> serves a file
of stubs/files. Each module's actions are in stubs/mod_*.py, its data in stubs/data/.

    python3 stubs/server.py [port]      (default 8080; 0 takes a free port)
It prints "listening on <port>" once it answers.
"""
import glob
import importlib
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from stub import Params, Raw, StubError, file  # noqa: E402

MODULES = {}
for path in sorted(glob.glob(os.path.join(os.path.dirname(os.path.abspath(__file__)), "mod_*.py"))):
    mod = importlib.import_module(os.path.basename(path)[:-3])
    MODULES[mod.MODULE] = mod.ACTIONS


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_request(self, body):
        url = urlsplit(self.path)
        p = Params((k, v[0]) for k, v in parse_qs(url.query + "&" + body.decode("utf-8"), keep_blank_values=True).items())
        p.base = "http://" + (self.headers.get("Host") or "127.0.0.1")
        parts = url.path.strip("/").split("/")
        try:
            if len(parts) == 2 and parts[0] == "files":
                return self.answer(200, file(parts[1]))
            action = MODULES.get(parts[2]) if len(parts) == 4 and parts[3].endswith(".do") else None
            fn = action and action.get(parts[3][:-3])
            if fn is None:
                return self.answer(404, "未知的请求: " + url.path)
            self.answer(200, fn(p))
        except StubError as e:
            self.answer(400, str(e))

    def answer(self, status, value):
        if isinstance(value, Raw):
            body, kind = value.body, value.content_type
        elif isinstance(value, str) and status != 200:
            body, kind = value.encode("utf-8"), "text/plain; charset=utf-8"
        else:
            body, kind = json.dumps(value, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8"
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("listening on", server.server_address[1], flush=True)
    server.serve_forever()
