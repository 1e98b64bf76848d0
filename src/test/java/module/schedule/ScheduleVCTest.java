package module.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import module.ScreenCase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScheduleVCTest extends ScreenCase {

	/** Taps the weekday tab (0 Sunday to 6 Saturday) and answers that day's page */
	private View day(ScheduleVC vc, int day) throws Exception {
		((LinearLayout) vc.findViewById(R.id.category_layout)).getChildAt(day).performClick();
		Stub.settle();
		List<View> pages = ReflectionHelpers.getField(vc, "vessel");
		return pages.get(day);
	}

	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void weekdaysSundayAndADayWithoutCourses() throws Exception {
		ScheduleVC vc = open(ScheduleVC.class, "t01");

		// a day with two courses, not today, is tapped, and before its answer comes the day before
		// it, with one: that day's page shows its one course
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		int first = today <= 1 ? 3 : 1;
		((LinearLayout) vc.findViewById(R.id.category_layout)).getChildAt(first).performClick();
		assertEquals(1, ((ListView) day(vc, first - 1).findViewById(R.id.listView)).getAdapter().getCount());

		// Monday: two courses in period order; a tap shows the details
		ListView monday = (ListView) day(vc, 1).findViewById(R.id.listView);
		assertEquals(2, monday.getAdapter().getCount());
		assertEquals("第1-2节 08:00-09:40|高等数学|第1-18周|计算机2502班|", row(monday, 0));
		assertEquals("数据结构", ((TextView) monday.getAdapter().getView(1, null, monday).findViewById(R.id.mc)).getText().toString());
		String dialog = clickRow(monday, 0);
		assertTrue(dialog, dialog.contains("任课老师|王老师|") && dialog.contains("上课地点|教学楼301|")
				&& dialog.contains("上课班级|计算机2502班|"));

		// Sunday is asked for as day 7
		ListView sunday = (ListView) day(vc, 0).findViewById(R.id.listView);
		assertEquals("第9-10节 18:30-20:10|专业导论|第1-8周|计算机2503班|", row(sunday, 0));

		// Saturday: no course, with this week's Saturday's date
		View saturday = day(vc, 6);
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DATE, 6 - (date.get(Calendar.DAY_OF_WEEK) - 1));
		assertEquals(View.VISIBLE, saturday.findViewById(R.id.none).getVisibility());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()) + "(周六)\n没有课程!",
				((TextView) saturday.findViewById(R.id.none_text)).getText().toString());
	}
}
