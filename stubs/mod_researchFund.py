"""Stand-in for the research funds actions (mobileapi/protect/researchFund) that
module.researchfunding.ResearchRemoteDaoImpl calls. Data: data/researchFund.json, each
transaction under its owner's staff number zgh (the app's userName); lx "1" is income.
"""
from stub import load, page

MODULE = "researchFund"


def _funds(user):
    """The user's transactions, newest first, each with its row number rn and the balance ye after it."""
    rows = sorted((dict(f) for f in load("researchFund")["funds"] if f["zgh"] == user), key=lambda f: (f["pzrq"], f["xlh"]))
    balance = 0.0
    for f in rows:
        balance += float(f["fsje"]) * (1 if f["lx"] == "1" else -1)
        f["ye"] = "%.2f" % balance
    rows.reverse()
    for i, f in enumerate(rows):
        f["rn"] = str(i + 1)
    return rows


def get_list(p):
    """userName, currentPage, pageSize: the user's totals and that page of transactions."""
    user = p.need("userName")
    rows = _funds(user)
    account = next((a for a in load("researchFund")["accounts"] if a["zgh"] == user), {})
    income = sum(float(f["fsje"]) for f in rows if f["lx"] == "1")
    pay = sum(float(f["fsje"]) for f in rows if f["lx"] != "1")
    return {"srhj": "%.2f" % income, "zchj": "%.2f" % pay, "ye": "%.2f" % (income - pay),
            "tbsj": account.get("tbsj", ""), "xlh": account.get("xlh", ""), "zgh": user, "fundsList": page(rows, p)}


def get_detail(p):
    """userName: the number of the user's transactions."""
    return {"count": len(_funds(p.need("userName")))}


ACTIONS = {"getList": get_list, "getDetail": get_detail}
