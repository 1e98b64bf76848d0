"""Stands in for the education notices (教务公告) of the mobile API: module.edunotice's
EdunoticeRemoteDaoImpl and AttmentLoadDialog. Data: data/educationNotice.json, a notice's
receivers in jsr (user names, comma separated); attachment files in files/."""
from stub import load, notice, notice_file, page

MODULE = "educationNotice"


def notices():
    return load(MODULE)


def get_list_by_user(p):
    """The notices userName receives, newest first, paged (currentPage, pageSize)."""
    user = p.need("userName")
    rows = [n for n in notices() if user in n["jsr"].split(",")]
    return page(sorted(rows, key=lambda n: n["fbsj"], reverse=True), p)


def get_detail(p):
    """One notice by xlh, with its attachments [{wjm, wjdz}]."""
    return notice(notices(), p)


def download(p):
    """The attachment file whose address is fileUrl."""
    return notice_file(notices(), p)


ACTIONS = {"getListByUser": get_list_by_user, "getDetail": get_detail, "download": download}
