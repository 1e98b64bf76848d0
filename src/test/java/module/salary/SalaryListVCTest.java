/*
 * Checks the old SalaryListVC through ScreenCase. It covers the year summary, the month groups of
 * an expandable list with their salary and bonus rows, and the detail dialog a row opens. It also
 * covers paging at the end of the list and the empty and failed-load states. open stores the
 * screen and its list in the fields that text and tapRow read, so each test calls it first; a
 * second open replaces both.
 */
package module.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import common.util.GeneralInfoBean;
import module.ScreenCase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalaryListVCTest extends ScreenCase {
	private SalaryListVC vc;
	private ExpandableListView list;

	private void open(String userName) throws Exception {
		vc = open(SalaryListVC.class, userName);
		list = (ExpandableListView) vc.findViewById(R.id.salary_expandable_listview);
	}

	private String text(int id) {
		return ((TextView) vc.findViewById(id)).getText().toString();
	}

	/** Taps the list's row at this flat position and returns the dialog's rows by name. */
	private Map<String, String> tapRow(int position) {
		// Converts the flat position to a child index, so the row must be laid out on screen. The
		// dialog's items are then mapped from key to value, and a repeated key keeps its last
		// value.
		list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
		ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_listview)).getAdapter();
		Map<String, String> shown = new HashMap<String, String>();
		for (int i = 0; i < rows.getCount(); i++) {
			GeneralInfoBean bean = (GeneralInfoBean) rows.getItem(i);
			shown.put(bean.key, bean.value.toString());
		}
		return shown;
	}

	@Test
	public void yearTotalsPagesAndSalaryDialogOfARegularEmployee() throws Exception {
		open("t01");
		// 2026's twelve months of t01; its two months of 2025 are left out
		assertEquals(View.VISIBLE, vc.findViewById(R.id.nbchs_salary_year_summary_layout).getVisibility());
		// The net total is the pay due less the deductions: 176824.00 - 31700.00 = 145124.00,
		// summed over the twelve 2026 months only.
		assertEquals("176824.00", text(R.id.nbchs_salary_year_summary_total_should_pay_tv));
		assertEquals("31700.00", text(R.id.nbchs_salary_year_summary_total_deduct_money_tv));
		assertEquals("145124.00", text(R.id.nbchs_salary_year_summary_total_net_pay_tv));
		assertEquals(12, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.isGroupExpanded(0));
		// The first group is expanded, so child 0 is its month header, newest month first.
		View month = list.getChildAt(0);
		assertEquals("12月", ((TextView) month.findViewById(R.id.month_tv)).getText().toString());
		assertEquals("13078.00", ((TextView) month.findViewById(R.id.total_net_money_tv)).getText().toString());

		// rows: month, head, school salary, bonus
		assertEquals("在校工资", ((TextView) list.getChildAt(2).findViewById(R.id.type_tv)).getText().toString());
		// Net pay of 8608.00 is 2669.00 under the 11277.00 due, and neither withheld item appears
		// for this user.
		Map<String, String> shown = tapRow(2);
		assertEquals("张明", shown.get("姓名"));
		assertEquals("3850.00", shown.get("岗位工资"));
		assertEquals("11277.00", shown.get("应发合计"));
		assertEquals("8608.00", shown.get("实发合计"));
		assertFalse(shown.containsKey("预扣年金"));
		assertFalse(shown.containsKey("预扣养老金"));
		ShadowDialog.getLatestDialog().dismiss();

		// the next page fails while the server is down, and comes on a later scroll to the end
		Stub.stop();
		dragToEnd(list);
		assertEquals(12, list.getExpandableListAdapter().getGroupCount());
		Stub.start();
		// Moves half a screen up so that the next drag reaches the end afresh; the list was
		// already at its end after the failed drag.
		list.scrollListBy(-list.getHeight() / 2);
		dragToEnd(list);
		// The two 2025 months follow the twelve of 2026, and group 13, the last, is the oldest
		// month.
		assertEquals(14, list.getExpandableListAdapter().getGroupCount());
		View last = list.getExpandableListAdapter().getGroupView(13, false, null, list);
		assertEquals("2025年", ((TextView) last.findViewById(R.id.year_tv)).getText().toString());
		assertEquals("11月", ((TextView) last.findViewById(R.id.month_tv)).getText().toString());
	}

	@Test
	public void agencyEmployeeBonusDialog() throws Exception {
		open("t02");
		// Row 3 is the bonus row, in the same month, head, salary, bonus order as in the first
		// test.
		assertEquals("奖金", ((TextView) list.getChildAt(3).findViewById(R.id.type_tv)).getText().toString());
		Map<String, String> shown = tapRow(3);
		assertEquals("200.00", shown.get("超工作量津贴2"));
		assertEquals("350.00", shown.get("职称职务津贴"));
		assertEquals("3370.00", shown.get("奖金实发合计"));
	}

	@Test
	public void noRecordsThenServerDown() throws Exception {
		open("t00");
		assertEquals(View.VISIBLE, vc.findViewById(R.id.none_content).getVisibility());
		assertEquals(vc.getString(R.string.none_data), text(R.id.none_text));
		assertEquals(View.GONE, vc.findViewById(R.id.nbchs_salary_year_summary_layout).getVisibility());

		Stub.stop();
		// open replaces vc and list, so the checks below read the screen opened while the Stub is
		// stopped.
		open("t01");
		assertEquals(vc.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, vc.findViewById(R.id.none_content).getVisibility());
		assertEquals(vc.getString(R.string.service_error), text(R.id.none_text));
	}
}
