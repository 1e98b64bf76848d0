"""Stands in for the school's announcements (module lyoa_announcement): the announcements of
data/lyoa_announcement.json; attachments are files of stubs/files, answered as {mc, dz} with dz
the address the app downloads from.
"""
from stub import load

MODULE = "lyoa_announcement"
DATA = load("lyoa_announcement")


def get_detail(p):
    """The announcement xlh (title bt, date fbsj, department bmmc, HTML nr, attachment); an empty
    object when there is none, which the app shows as no data."""
    xlh = p.need("xlh")
    for a in DATA["items"]:
        if a["xlh"] == xlh:
            return dict(a, attachment=[{"mc": f["mc"], "dz": p.base + "/files/" + f["file"]}
                                       for f in a["attachment"]])
    return {}


ACTIONS = {"getDetail": get_detail}
