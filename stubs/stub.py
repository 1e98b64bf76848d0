"""Shared helpers of the stand-in for the school's mobile API server (see server.py).

A module file (mod_*.py) sets MODULE to its module id and ACTIONS to {action name: function};
each function takes the request's params (a dict of strings, with .base the server's own
address) and returns what is answered as JSON, a Raw file, or raises StubError.
"""
import json
import os

HERE = os.path.dirname(os.path.abspath(__file__))


class StubError(Exception):
    """Answered with status 400 and the message as text: the app shows it as what 1000."""


class Raw:
    """A file answer: bytes with their content type."""

    def __init__(self, body, content_type="application/octet-stream"):
        self.body = body
        self.content_type = content_type


class Params(dict):
    base = ""

    def need(self, name):
        """A parameter the action can't do without."""
        value = self.get(name, "")
        if value == "":
            raise StubError("缺少参数 " + name)
        return value

    def num(self, name, default):
        try:
            return int(self.get(name) or default)
        except ValueError:
            raise StubError("参数 %s 不是数字" % name)


def load(name):
    """The data file stubs/data/<name>.json."""
    with open(os.path.join(HERE, "data", name + ".json"), encoding="utf-8") as f:
        return json.load(f)


def page(rows, p):
    """The page currentPage (from 1) of pageSize rows."""
    size = p.num("pageSize", 10)
    first = (p.num("currentPage", 1) - 1) * size
    return rows[first:first + size] if first >= 0 and size > 0 else []


def file(name):
    """A file of stubs/files, by its name alone."""
    path = os.path.join(HERE, "files", os.path.basename(name))
    if not name or not os.path.isfile(path):
        raise StubError("文件不存在")
    with open(path, "rb") as f:
        return Raw(f.read())


def notice(rows, p):
    """The notice of rows (education or research) whose xlh the request names."""
    xlh = p.need("xlh")
    for n in rows:
        if n["xlh"] == xlh:
            return n
    raise StubError("公告不存在")


def notice_file(rows, p):
    """The attachment file whose address is fileUrl, among the attachments [{wjm, wjdz}] of rows."""
    url = p.need("fileUrl")
    if not any(a["wjdz"] == url for n in rows for a in n["attachment"]):
        raise StubError("附件不存在")
    return file(url)
