"""Stand-in for the campus card actions (mobileapi/protect/oneCard) that
module.campuscard.CardRemoteDaoImpl calls. Data: data/oneCard.json, the cards and their
transactions under the holder's number xgh (the app's userName).
"""
from stub import StubError, load, page

MODULE = "oneCard"


def _card(p):
    user = p.need("userName")
    data = load("oneCard")
    card = next((c for c in data["cards"] if c["xgh"] == user), None)
    if card is None:
        raise StubError("没有找到该用户的一卡通信息")
    records = sorted((r for r in data["records"] if r["xgh"] == user), key=lambda r: r["jysj"], reverse=True)
    return card, records


def get_count_by_user(p):
    """userName: the summary, kje the balance after the newest transaction, key2 the spending,
    key3 the top-ups, gdye the amount still waiting to be loaded onto the card."""
    card, records = _card(p)
    spent = sum(float(r["jyje"]) for r in records if r["jylx"] != "充值")
    loaded = sum(float(r["jyje"]) for r in records if r["jylx"] == "充值")
    return {"kje": records[0]["kye"] if records else "0.00", "key2": "%.2f" % spent, "key3": "%.2f" % loaded,
            "gdye": card["gdye"], "xm": card["xm"], "xgh": card["xgh"], "xlh": card["xlh"]}


def get_list_by_user(p):
    """userName, currentPage, pageSize: that page of the user's transactions, newest first."""
    return page(_card(p)[1], p)


ACTIONS = {"getCountByUser": get_count_by_user, "getListByUser": get_list_by_user}
