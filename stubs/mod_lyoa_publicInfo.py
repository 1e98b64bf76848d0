"""Stands in for the school's public information (module lyoa_publicInfo): information types and
items of data/lyoa_publicInfo.json, each item read or not per user; attachments are files of
stubs/files, answered as {mc, dz} with dz the address the app downloads from.
"""
from stub import load, page

MODULE = "lyoa_publicInfo"
DATA = load("lyoa_publicInfo")


def row(item, p):
    """An item as userName sees it, without its attachments."""
    out = {k: v for k, v in item.items() if k not in ("attachment", "readers")}
    out["isreaded"] = "1" if p.get("userName") in item["readers"] else "0"
    return out


def items(p, lxdm=""):
    """The items of type lxdm (every type when it is empty), pinned ones first, newest first."""
    rows = [i for i in DATA["items"] if lxdm in ("", i["lxdm"])]
    return sorted(rows, key=lambda i: (i["sfzd"], i["fbsj"]), reverse=True)


def get_type_list(p):
    return DATA["types"]


def get_list(p):
    return [row(i, p) for i in page(items(p, p.need("lxdm")), p)]


def get_count(p):
    return {"count": len(items(p, p.get("lxdm", "")))}


def get_list_by_title(p):
    title = p.need("title")
    return [row(i, p) for i in page([i for i in items(p) if title in i["bt"]], p)]


def get_detail(p):
    """The item xlh with its attachments; an empty object when there is none."""
    xlh = p.need("xlh")
    for i in DATA["items"]:
        if i["xlh"] == xlh:
            return dict(row(i, p), attachment=[{"mc": a["mc"], "dz": p.base + "/files/" + a["file"]}
                                               for a in i["attachment"]])
    return {}


ACTIONS = {"getTypeList": get_type_list, "getList": get_list, "getCount": get_count,
           "getListByTitle": get_list_by_title, "getDetail": get_detail}
