"""Stands in for the research announcements (科研公告) of the mobile API: module.scientific's
ScientificRemoteDaoImpl and AttmentLoadDialog. Data: data/researchAnnouncement.json (sfzd "1" =
pinned); attachment files in files/."""
from stub import load, notice, notice_file, page

MODULE = "researchAnnouncement"


def ordered(rows):
    """Pinned first, then newest first."""
    return sorted(rows, key=lambda a: (a["sfzd"] == "1", a["fbsj"]), reverse=True)


def get_list(p):
    """All announcements, paged (currentPage, pageSize)."""
    return page(ordered(load(MODULE)), p)


def get_list_by_search(p):
    """The announcements whose title contains title, paged."""
    key = p.get("title", "")
    return page(ordered([a for a in load(MODULE) if key in a["ggbt"]]), p)


def get_detail(p):
    """One announcement by xlh, with its attachments [{wjm, wjdz}]."""
    return notice(load(MODULE), p)


def download(p):
    """The attachment file whose address is fileUrl."""
    return notice_file(load(MODULE), p)


ACTIONS = {"getList": get_list, "getListBySearch": get_list_by_search, "getDetail": get_detail, "download": download}
