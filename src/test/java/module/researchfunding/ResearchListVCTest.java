/*
 * Checks ResearchListVC's totals, paged transaction rows, row dialog and empty state for two users
 * through ScreenCase's open, rows, clickRow and scrollToEnd helpers. The first test also stops the
 * Stub between two scrolls to the end. This shows that a failed page load keeps the rows already
 * shown, and that a later scroll loads the page.
 */
package module.researchfunding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import common.widget.pullreflash.PullToRefreshListView;
import module.ScreenCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResearchListVCTest extends ScreenCase {

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void totalsPagesAndIncomeRow() throws Exception {
		ResearchListVC vc = open(ResearchListVC.class, "t01");
		// The remaining amount is income less expenditure: 250000.00 - 81131.30 = 168868.70.
		assertEquals("250000.00", text(vc.findViewById(R.id.tv_income)));
		assertEquals("81131.30", text(vc.findViewById(R.id.tv_expenditure)));
		assertEquals("168868.70", text(vc.findViewById(R.id.tv_remaining)));
		ListView list = ((PullToRefreshListView) vc.findViewById(R.id.charge_detail_listview)).getRefreshableView();
		assertEquals(10, rows(list));

		// newest first: an expenditure in red, the fifth row an income in blue
		View pay = list.getAdapter().getView(0, null, list);
		assertEquals("支出", text(pay.findViewById(R.id.pay_state)));
		assertEquals(0xFFE53935, ((TextView) pay.findViewById(R.id.pay_jine)).getCurrentTextColor());
		View income = list.getAdapter().getView(4, null, list);
		assertEquals("收入", text(income.findViewById(R.id.pay_state)));
		assertEquals(0xFF1E88E5, ((TextView) income.findViewById(R.id.pay_jine)).getCurrentTextColor());
		assertEquals("80000.00", text(income.findViewById(R.id.pay_jine)));
		String dialog = clickRow(list, 4);
		// The dialog text itself is the failure message, so a failed check shows what the dialog
		// held.
		assertTrue(dialog, dialog.contains("凭证日期|2026-08-26|") && dialog.contains("类        型|到账|")
				&& dialog.contains("金        额|80000.00|") && dialog.contains("余        额|198229.50|"));

		// the next page fails while the server is down: the rows shown stay, and the page comes on
		// a later scroll to the end
		Stub.stop();
		scrollToEnd(list);
		assertEquals(View.VISIBLE, vc.findViewById(R.id.charge_detail_listview).getVisibility());
		assertEquals(10, rows(list));
		Stub.start();
		scrollToEnd(list);
		// Ten rows plus the three of the next page; index 12 is the last of them.
		assertEquals(13, rows(list));
		assertEquals("纵向科研项目拨款", text(list.getAdapter().getView(12, null, list).findViewById(R.id.charge_name)));
	}

	@Test
	public void userWithoutTransactionsSeesNoData() throws Exception {
		ResearchListVC vc = open(ResearchListVC.class, "t02");
		// With no rows the list is hidden and the empty view shown in its place.
		assertEquals(View.VISIBLE, vc.findViewById(R.id.none_charge_list).getVisibility());
		assertEquals(View.GONE, vc.findViewById(R.id.charge_detail_listview).getVisibility());
		assertEquals("暂无数据", text(vc.findViewById(R.id.none_text)));
	}
}
