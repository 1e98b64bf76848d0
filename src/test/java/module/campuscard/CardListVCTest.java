/*
 * Tests the campus card screen, CardListVC, through the ScreenCase helpers. open() starts it for a
 * user and lets its first requests finish, and page() reads the two page lists by reflection from
 * the scenery_listview array. One test reads the summary page, switches to the detail page by
 * tapping its tab, loads more detail rows by scrolling to the end and resets them by pulling down.
 * The other checks that a user with no card gets the message on both pages.
 */
package module.campuscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import common.widget.TypeTabLayout;
import module.ScreenCase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CardListVCTest extends ScreenCase {

	/** The list of page 0 (汇总) or 1 (明细) */
	private static ListView page(CardListVC vc, int index) {
		// The field is read by its name, scenery_listview; index 0 is the summary page and 1 the
		// detail page.
		ListView[] lists = ReflectionHelpers.getField(vc, "scenery_listview");
		return lists[index];
	}

	@Test
	public void summaryAndTransactionPages() throws Exception {
		CardListVC vc = open(CardListVC.class, "t01");
		// The tip shows yesterday as MM-dd, so the expected text is computed from today minus one
		// day and is not fixed.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		assertEquals("温馨提示：数据截止到" + new SimpleDateFormat("MM-dd").format(yesterday.getTime()),
				((TextView) vc.findViewById(R.id.tip_date)).getText().toString());
		ListView summary = page(vc, 0);
		assertEquals("705.40|181.00|800.00|0.00|", texts(summary.getAdapter().getView(0, null, summary)));
		pullDown(summary);
		// Pulling down reloads the summary, and its first row must read the same afterwards.
		assertEquals("705.40|181.00|800.00|0.00|", texts(summary.getAdapter().getView(0, null, summary)));

		// 明细 by a tap on its tab
		TypeTabLayout tab = (TypeTabLayout) ((LinearLayout) vc.findViewById(R.id.category_layout)).getChildAt(0);
		// Clicking item 1 of the tab's category list selects the detail page; settle lets its
		// request finish before the rows are read.
		tab.category.performItemClick(tab.category.getChildAt(1), 1, 1);
		Stub.settle();
		ListView records = page(vc, 1);
		// The first page of records: 20 rows, not counting the footer.
		assertEquals(20, rows(records));
		String dialog = clickRow(records, 0);
		assertTrue(dialog, dialog.contains("商        户|第一食堂|") && dialog.contains("钱        包|1号钱包|")
				&& dialog.contains("交易时间|2026-12-07 20:40:00|") && dialog.contains("交易类型|消费|")
				&& dialog.contains("交易金额|8.50|") && dialog.contains("卡内余额|705.40|"));
		scrollToEnd(records);
		// Scrolling to the end appends the next 6 records, 26 in all; position 20 is the first row
		// of the new page.
		assertEquals(26, rows(records));
		assertEquals("2026-11-24 08:07:00", ((TextView) records.getAdapter().getView(20, null, records).findViewById(R.id.time)).getText().toString());
		pullDown(records);
		// A pull-down reloads only the first page, back to 20 rows.
		assertEquals(20, rows(records));
	}

	@Test
	public void userWithoutCardGetsTheMessageAndEmptyPages() throws Exception {
		CardListVC vc = open(CardListVC.class, "t09");
		assertEquals("没有找到该用户的一卡通信息", ShadowToast.getTextOfLatestToast());
		// No adapter is set on the summary list when the user has no card.
		assertNull(page(vc, 0).getAdapter());
		// 明细 by a swipe
		ShadowToast.reset();
		View pager = vc.findViewById(R.id.viewpagerLayout);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Six events 20 ms apart move x from 300 down to 0 at a fixed y, a leftward swipe that
			// brings up the detail page.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 300 - 60 * i, 100, 0));
		}
		Stub.settle();
		assertEquals("没有找到该用户的一卡通信息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(page(vc, 1)));
	}
}
