"""Stand-in for the timetable action (mobileapi/protect/schedule/getList) that
module.schedule.ScheduleRemoteDaoImpl calls. Data: data/schedule.json, each course under its
teacher's user id yhid (the app's userName) and weekday xqj, 1 Monday to 7 Sunday.
"""
from stub import StubError, load

MODULE = "schedule"


def get_list(p):
    """userName, dayOfWeek (1-7, Sunday 7): the user's courses that day, in period order."""
    user, day = p.need("userName"), p.num("dayOfWeek", 0)
    if not 1 <= day <= 7:
        raise StubError("dayOfWeek 应为 1-7")
    courses = [c for c in load("schedule")["courses"] if c["yhid"] == user and c["xqj"] == str(day)]
    return sorted(courses, key=lambda c: (int(c["px1"]), int(c["px2"])))


ACTIONS = {"getList": get_list}
