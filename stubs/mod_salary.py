"""Stand-in for the school's payroll service (module id "salary"): the year's totals and the
monthly pay of module.salary, and the monthly pay in the new format of module.salary_new.

Data (stubs/data/salary.json): "items" names every pay item of the salary ("gz") and bonus ("jj")
parts, with 1 for what is paid and -1 for what is deducted; "users" holds each user's staff
category (bzlbm 01, 02, 03), name, department, pay card and months, each month with its items.
Every total is computed here from a month's items.
"""
import json

from stub import load, page

MODULE = "salary"


def money(v):
    return "%.2f" % (v / 100.0)


def cents(v):
    return int(round(v * 100))


def totals(items, part, data):
    """(应发, 扣款, 实发) of one part's items, in cents."""
    pay = sum(cents(v) for k, v in items.items() if data["items"][part][k][1] > 0)
    cut = sum(cents(v) for k, v in items.items() if data["items"][part][k][1] < 0)
    return pay, cut, pay - cut


def months(p):
    """The user's months, newest first, each with the totals of its parts."""
    data = load("salary")
    u = data["users"].get(p.need("userName"), {"months": []})
    rows = []
    for m in sorted(u["months"], key=lambda m: (int(m["nf"]), int(m["yf"])), reverse=True):
        m = dict(m, gzt=totals(m["gz"], "gz", data), jjt=totals(m.get("jj") or {}, "jj", data))
        m["all"] = [a + b for a, b in zip(m["gzt"], m["jjt"])]
        rows.append(m)
    return data, u, rows


def get_year_summary(p):
    """The totals of the user's months in the year of the newest one."""
    data, u, rows = months(p)
    nf = rows[0]["nf"] if rows else ""
    year = [m["all"] for m in rows if m["nf"] == nf]
    sums = [money(sum(t[i] for t in year)) if year else "" for i in range(3)]
    return {"zgh": p.need("userName"), "bmmc": u.get("bmmc", ""), "nf": nf, "xlh": nf + p.need("userName"),
            "ndyfhj": sums[0], "ndkkhj": sums[1], "ndsfhj": sums[2]}


def get_list(p):
    """A page of months: zzgz and zzjj are objects of the item codes and the part's totals."""
    data, u, rows = months(p)
    out = []
    for m in page(rows, p):
        zgh = p.need("userName")
        row = {"bzlbm": u["bzlbm"], "nf": m["nf"], "yf": m["yf"],
               "zyyfhj": money(m["all"][0]), "zykkhj": money(m["all"][1]), "zysfhj": money(m["all"][2])}
        gz = {k: money(cents(v)) for k, v in m["gz"].items()}
        gz.update(zgh=zgh, xm=u["xm"], bmmc=u["bmmc"], nf=m["nf"], yf=m["yf"], gzkh=u["gzkh"],
                  xlh=m["nf"] + m["yf"].zfill(2) + zgh, yfhj=money(m["gzt"][0]), kkhj=money(m["gzt"][1]),
                  sfhj=money(m["gzt"][2]))
        row["zzgz"] = gz
        if m.get("jj"):
            jj = {k: money(cents(v)) for k, v in m["jj"].items()}
            jj.update(gh=zgh, bmmc=u["bmmc"], nian=m["nf"], yue=m["yf"], jjyfhj=money(m["jjt"][0]),
                      jjkkhj=money(m["jjt"][1]), jjsfhj=money(m["jjt"][2]))
            row["zzjj"] = jj
        out.append(row)
    return out


def get_new_list(p):
    """A page of months: gz and jj are the JSON text of the part's totals and its gzmx / jjmx rows."""
    data, u, rows = months(p)
    zgh = p.need("userName")
    out = []
    for m in page(rows, p):
        row = {"nf": m["nf"], "yf": m["yf"], "yfhj": money(m["all"][0]), "kkhj": money(m["all"][1]),
               "sfhk": money(m["all"][2]), "gz": "", "jj": ""}
        for part, fl in (("gz", "工资"), ("jj", "奖金")):
            if not m.get(part):
                continue
            t = m[part + "t"]
            detail = [{"kmmc": data["items"][part][k][0], "je": money(cents(v)), "zgh": zgh, "nf": m["nf"],
                       "yf": m["yf"], "bzlb": u["bzlbm"], "fl": fl,
                       "lx": "应发" if data["items"][part][k][1] > 0 else "扣款"} for k, v in m[part].items()]
            row[part] = json.dumps({"je": money(t[0]), "kkhj": money(t[1]), "sfhj": money(t[2]), "nf": m["nf"],
                                    "yf": m["yf"], "xm": u["xm"], "zgh": zgh, "bzlb": u["bzlbm"],
                                    "bmmc": u["bmmc"], "gzkh": u["gzkh"], part + "mx": detail}, ensure_ascii=False)
        out.append(row)
    return out


ACTIONS = {"getYearSummary": get_year_summary, "getList": get_list, "getNewList": get_new_list}
