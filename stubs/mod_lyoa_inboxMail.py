"""Stands in for the school's inner mail (module lyoa_inboxMail): a store of mails, loaded from
data/lyoa_inboxMail.json and kept in memory, and each user's box entries (received, sent, draft;
deleted or not; read or not) pointing at them. People come from data/department.json.

Every action reads userName (the user); emailId is a mail id, or several joined by commas for the
deleting, restoring and read-flag actions. A mail is written from toIds, toDeptIds (whose people
receive it too), toDeptNames, title, content, isurgent.
"""
import itertools
import threading
import time

from stub import StubError, load, page

MODULE = "lyoa_inboxMail"
DATA = load("lyoa_inboxMail")
MAILS = {m["mailid"]: m for m in DATA["mails"]}
BOXES = DATA["boxes"]
PEOPLE = load("department")["users"]
NAMES = {u["yhm"]: u["yhxm"] for u in PEOPLE}
NEXT_MAIL = itertools.count(max(map(int, MAILS)) + 1)
NEXT_ENTRY = itertools.count(max(e["pkid"] for e in BOXES) + 1)
LOCK = threading.Lock()
FIELDS = ("toIds", "toDeptIds", "toDeptNames", "title", "content", "isurgent")


def split(text):
    return [i for i in (text or "").split(",") if i]


def row(e, p):
    """The mail of box entry e as its owner sees it."""
    m = MAILS[e["mailid"]]
    return dict(m, pkid=e["pkid"], isread=e["isread"], sendername=NAMES.get(m["senderid"], ""),
                toNames=",".join(NAMES[i] for i in split(m["toIds"])),
                attachment=[{"fileName": f, "downloadUrl": p.base + "/files/" + f} for f in m["attachment"]])


def entries(p, box=None, deleted=False):
    """The user's entries of box (any box: None), deleted or not (either: None)."""
    user = p.need("userName")
    return [e for e in BOXES if e["user"] == user and box in (None, e["box"]) and deleted in (None, e["deleted"])]


def chosen(p, box=None, deleted=False):
    """The user's entries of the mails emailId names."""
    ids = split(p.need("emailId"))
    found = [e for e in entries(p, box, deleted) if e["mailid"] in ids]
    if not found:
        raise StubError("邮件不存在")
    return found


def listing(box, deleted=False):
    def newest(e):
        m = MAILS[e["mailid"]]
        return m["sendTime"] or m["updateTime"], int(m["mailid"])

    return lambda p: [row(e, p) for e in page(sorted(entries(p, box, deleted), key=newest, reverse=True), p)]


def count(p):
    rec = entries(p, "rec")
    return {"receiveCount": len(rec), "unreadCount": sum(e["isread"] == "0" for e in rec),
            "sendCount": len(entries(p, "send")), "draftCount": len(entries(p, "dra")),
            "deleteCount": len(entries(p, None, True))}


def receivers(m):
    """toIds and the people of toDeptIds, each once."""
    to = split(m["toIds"])
    for dept in split(m["toDeptIds"]):
        to += [u["yhm"] for u in PEOPLE if u["bmdm"] == dept and u["yhm"] not in to]
    unknown = [i for i in to if i not in NAMES]
    if unknown:
        raise StubError("收件人不存在: " + ",".join(unknown))
    return to


def compose(p, m):
    """Mail m with the fields the request gives."""
    m = dict(m, updateTime=time.strftime("%Y-%m-%d %H:%M:%S"), **{k: p[k] for k in FIELDS if k in p})
    receivers(m)
    return m


def new_mail(p):
    return compose(p, {"mailid": "", "senderid": p.need("userName"), "toIds": "", "toDeptIds": "",
                       "toDeptNames": "", "isurgent": "0", "title": "", "content": "", "sendTime": "",
                       "attachment": []})


def add(user, m, box, isread="1"):
    if not m["mailid"]:
        m["mailid"] = str(next(NEXT_MAIL))
    MAILS[m["mailid"]] = m
    BOXES.append({"pkid": next(NEXT_ENTRY), "user": user, "mailid": m["mailid"], "box": box,
                  "deleted": False, "isread": isread})


def deliver(m):
    """Sends m: each receiver gets it unread."""
    to = receivers(m)
    if not to or not m["title"]:
        raise StubError("收件人和标题不能为空")
    m["sendTime"] = m["updateTime"]
    for user in to:
        add(user, m, "rec", "0")


def send(p, msg="发送成功"):
    m = new_mail(p)
    deliver(m)
    add(p["userName"], m, "send")
    return {"msg": msg, "emailId": m["mailid"]}


def reply(p):
    chosen(p, None, None)
    return send(p, "回复成功")


def save_draft(p):
    m = new_mail(p)
    add(p["userName"], m, "dra")
    return {"msg": "保存成功", "emailId": m["mailid"]}


def update_draft(p):
    e = chosen(p, "dra")[0]
    MAILS[e["mailid"]] = compose(p, MAILS[e["mailid"]])
    return {"msg": "修改成功"}


def send_draft(p):
    e = chosen(p, "dra")[0]
    deliver(compose(p, MAILS[e["mailid"]]))
    e["box"] = "send"
    return {"msg": "发送成功"}


def mark(box, deleted, key, value, msg):
    def fn(p):
        for e in chosen(p, box, deleted):
            e[key] = value
        return {"msg": msg}
    return fn


def remove(gone, msg):
    BOXES[:] = [e for e in BOXES if e not in gone]
    for mailid in {e["mailid"] for e in gone} - {e["mailid"] for e in BOXES}:
        del MAILS[mailid]
    return {"msg": msg}


def locked(fn):
    def run(p):
        with LOCK:
            return fn(p)
    return run


ACTIONS = {name: locked(fn) for name, fn in {
    "getCount": count,
    "getReceiveEmailList": listing("rec"),
    "getSendMailList": listing("send"),
    "getDraftList": listing("dra"),
    "getDeleteEmailList": listing(None, True),
    "getDetail": lambda p: row(chosen(p, None, None)[0], p),
    "sendEmail": send,
    "replyMail": reply,
    "saveInnerMail": save_draft,
    "editDraftUpdate": update_draft,
    "sendDraftEmail": send_draft,
    "delReceiveEmail": mark("rec", False, "deleted", True, "删除成功"),
    "delSendEmail": mark("send", False, "deleted", True, "删除成功"),
    "delDraftEmail": mark("dra", False, "deleted", True, "删除成功"),
    "rebackDelEmail": mark(None, True, "deleted", False, "恢复成功"),
    "changeReadFlag": mark("rec", False, "isread", "1", "已标记为已读"),
    "delDel": lambda p: remove(chosen(p, None, True), "彻底删除成功"),
    "emptyDelEmail": lambda p: remove(entries(p, None, True), "已清空"),
    "getList": lambda p: [g for g in DATA["groups"] if g["owner"] == p.need("userName")],
}.items()}
