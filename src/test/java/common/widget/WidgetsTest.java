/*
 * Drives a PullToRefreshListView and a CommonViewTitle with real touch events and clicks on a
 * Robolectric activity. show() installs a view and idles the main looper so that layout runs.
 * drag() sends a down, four evenly spaced moves and an up, each 50 ms apart on the shared time
 * field, then idles again. The pull-to-refresh test is one ordered scenario: the counters and the
 * list's scroll position carry over from each drag to the next, so reordering its steps changes
 * the expected counts.
 */
package common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void show(View view) {
		activity.setContentView(view);
		// Idling runs the pending layout and posted work, so the views have sizes before any touch
		// arrives.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Event time of the current gesture: set at ACTION_DOWN and moved on 50 ms per later event, so
	 * each gesture has a consistent timeline.
	 */
	private long time;

	private void touch(View view, int action, float y) {
		time = action == MotionEvent.ACTION_DOWN ? SystemClock.uptimeMillis() : time + 50;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50, y, 0));
	}

	/** A finger drag from y0 to y1 in steps */
	private void drag(View view, float y0, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, y0);
		// Example: drag(20, 400) moves through 115, 210, 305 and 400, then lifts at 400.
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 4);
		}
		touch(view, MotionEvent.ACTION_UP, y1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownRefreshesAndScrollingToTheEndLoadsOncePerLoad() {
		PullToRefreshListView pull = new PullToRefreshListView(activity, null);
		// calls[0] counts pull-down refreshes and calls[1] counts end-of-list loads.
		final int[] calls = new int[2];
		// Pull-up loading is off and scroll loading is on, so only reaching the end by scrolling
		// may call onPullUpToRefresh.
		pull.setPullLoadEnabled(false);
		pull.setScrollLoadEnabled(true);
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[0]++;
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[1]++;
			}
		});
		List<String> rows = new ArrayList<String>();
		// Twenty rows give the list something to scroll through; right after showing it no load
		// has happened.
		for (int i = 0; i < 20; i++) {
			rows.add("row " + i);
		}
		ListView list = pull.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		show(pull);
		assertEquals(0, calls[1]);

		// a short drag does nothing, a long one down from the top refreshes
		drag(pull, 20, 40);
		assertEquals(0, calls[0]);
		pull.setLastUpdatedLabel("12-17 08:00");
		// The 380-pixel drag from the top refreshes where the 20-pixel drag did not.
		drag(pull, 20, 400);
		assertEquals(1, calls[0]);
		// The header is the pull view's first child; its text joins the refreshing label and the
		// last-updated label set above.
		TextView header = (TextView) pull.getChildAt(0);
		assertEquals("正在刷新...\n最后更新: 12-17 08:00", header.getText().toString());
		pull.onPullDownRefreshComplete();
		assertEquals(View.GONE, header.getVisibility());

		// scrolling by hand to the end loads once until the load completes
		drag(pull, 400, 300);
		assertEquals(0, calls[1]);
		drag(pull, 400, 20);
		drag(pull, 400, 300);
		assertEquals(1, calls[1]);
		// Completing the load arms it again, so the next drag at the end loads a second time.
		pull.onPullUpRefreshComplete();
		drag(pull, 400, 300);
		assertEquals(2, calls[1]);
		// no more data: no more loads
		pull.onPullUpRefreshComplete();
		// Even after the load is completed, clearing hasMoreData stops all further loads at the
		// end.
		pull.setHasMoreData(false);
		drag(pull, 400, 300);
		assertEquals(2, calls[1]);
		// a list scrolled down is not pulled down
		drag(pull, 20, 400);
		// Still only the one refresh from earlier.
		assertEquals(1, calls[0]);
	}

	@Test
	public void titleLeftButtonGoesBack() {
		CommonViewTitle head = new CommonViewTitle(activity, null);
		show(head);
		// The left button gets the common back drawable; clicking title_left must finish the
		// activity that hosts it.
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// A fresh id, so findViewById can find the center text by the id handed to addCenterText.
		int centerId = View.generateViewId();
		head.addCenterText(0, 21, centerId, "邮件详情");
		head.addRightBtn1(R.drawable.mail_forward);
		assertEquals("邮件详情", ((TextView) head.findViewById(centerId)).getText().toString());
		assertEquals(View.VISIBLE, head.getRightBtn1().getVisibility());
		head.findViewById(R.id.title_left).performClick();
		assertTrue(activity.isFinishing());
	}
}
