"""Stands in for the school's address book (module department): departments and their people."""
from stub import load

MODULE = "department"
DATA = load("department")
NAMES = {d["bmdm"]: d["bmmc"] for d in DATA["departments"]}


def children(parent):
    return [d for d in DATA["departments"] if d["sjbmdm"] == parent]


def people(p):
    """The people of department, with its name."""
    dept = p.need("department")
    return [dict(u, bmmc=NAMES[dept]) for u in DATA["users"] if u["bmdm"] == dept]


ACTIONS = {
    "getRootDepartment": lambda p: children(""),
    "getDepartmentByParent": lambda p: children(p.need("department")),
    "getUserByDepartment": people,
}
