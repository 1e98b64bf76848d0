"""Stands in for the research announcements (科研公告) of the mobile API: module.scientific's
ScientificRemoteDaoImpl and AttmentLoadDialog. Data: data/researchAnnouncement.json (sfzd "1" =
pinned); attachment files in files/."""
from stub import StubError, file, load, page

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
    xlh = p.need("xlh")
    for a in load(MODULE):
        if a["xlh"] == xlh:
            return a
    raise StubError("公告不存在")


def download(p):
    """The attachment file whose address is fileUrl."""
    url = p.need("fileUrl")
    if not any(f["wjdz"] == url for a in load(MODULE) for f in a["attachment"]):
        raise StubError("附件不存在")
    return file(url)


ACTIONS = {"getList": get_list, "getListBySearch": get_list_by_search, "getDetail": get_detail, "download": download}
