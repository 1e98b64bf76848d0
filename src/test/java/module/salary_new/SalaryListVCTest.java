/*
 * Checks the newer SalaryListVC through ScreenCase. Month groups come in pages of ten, and a
 * salary part row opens a detail dialog. Paging ends once a load brings no new months, and the
 * empty and failed-load states show their texts. scrollToEnd drags to the end and returns the
 * group count, so each paging step is checked by the number of months it leaves.
 */
package module.salary_new;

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

	private int scrollToEnd() throws Exception {
		dragToEnd(list);
		return list.getExpandableListAdapter().getGroupCount();
	}

	private String text(int id) {
		return ((TextView) vc.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesOfTenAndTheSalaryPartsDetail() throws Exception {
		open("t04");
		assertEquals(10, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.isGroupExpanded(0));
		// Child 0 is the expanded group's month header, which shows that month's net pay.
		assertEquals("8581.00", ((TextView) list.getChildAt(0).findViewById(R.id.total_net_money_tv)).getText().toString());

		// rows: month, head, salary part
		View part = list.getChildAt(2);
		assertEquals("在校工资", ((TextView) part.findViewById(R.id.type_tv)).getText().toString());
		assertEquals("8330.00", ((TextView) part.findViewById(R.id.should_pay_tv)).getText().toString());
		part.performClick();
		ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_listview)).getAdapter();
		// Twelve dialog rows, each a GeneralInfoBean with a key and a value; the first is checked
		// as key, space, value.
		assertEquals(12, rows.getCount());
		GeneralInfoBean first = (GeneralInfoBean) rows.getItem(0);
		assertEquals("岗位工资 3200.00", first.key + " " + first.value);
		ShadowDialog.getLatestDialog().dismiss();

		assertEquals(20, scrollToEnd());
		// the next page fails while the server is down: the months shown stay, and the page comes
		// on a later scroll to the end
		Stub.stop();
		assertEquals(20, scrollToEnd());
		assertEquals(View.VISIBLE, list.getVisibility());
		Stub.start();
		list.scrollListBy(-list.getHeight() / 2);
		// Twenty months plus the three of the last page.
		assertEquals(23, scrollToEnd());
		// The flag stays true after the short page of three and turns false only when a further
		// load adds no months.
		assertTrue(vc.isHasMoreData);
		assertEquals(23, scrollToEnd());
		assertFalse(vc.isHasMoreData);
		// With no more data, a further drag shows no new dialog, so the count of shown dialogs
		// stays the same.
		int dialogs = ShadowDialog.getShownDialogs().size();
		scrollToEnd();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noMonthsThenServerDown() throws Exception {
		open("t00");
		assertEquals(View.VISIBLE, vc.findViewById(R.id.none_search_list).getVisibility());
		assertEquals(vc.getString(R.string.none_search_data), text(R.id.common_none_text));

		Stub.stop();
		// open replaces vc and list, so the checks below read the screen opened while the Stub is
		// stopped.
		open("t04");
		assertEquals(vc.getString(R.string.load_data_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, vc.findViewById(R.id.none_search_list).getVisibility());
		assertEquals(vc.getString(R.string.service_error), text(R.id.common_none_text));
	}
}
