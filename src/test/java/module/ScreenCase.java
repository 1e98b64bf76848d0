package module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import common.core.Stub;

import java.time.Duration;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The module screen tests: a fresh stand-in per test, opening a screen, reading and scrolling it. */
public abstract class ScreenCase {

	@Rule
	public final Stub stub = new Stub();

	/** Opens the screen as the app does, for the user, and lets its first requests finish */
	protected static <T extends Activity> T open(Class<T> screen, String user) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userName", user);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Stub.settle();
		return activity;
	}

	/** The texts of a view and its children, each followed by "|" */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return s.toString();
	}

	/** The texts of the dialog that clicking row position of the list opens */
	public static String clickRow(ListView list, int position) {
		list.getAdapter().getView(position, null, list).performClick();
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Rows of the list, without its footer */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The user scrolls the list (its parent a pull-to-refresh list) to its end and lets go */
	public static void scrollToEnd(ListView list) throws InterruptedException {
		list.setSelection(rows(list) - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((AbsListView.OnScrollListener) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Stub.settle();
	}

	/** The user drags the list, as a finger does, until its last row shows, and its requests finish */
	public static void dragToEnd(ListView list) throws InterruptedException {
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.scrollListBy(list.getHeight() / 2);
		}
		Stub.settle();
	}

	/** The list is laid out again, a pixel lower: it fails if its rows changed unnotified */
	public static void layOutAgain(ListView list) {
		list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
	}

	/**
	 * The user scrolls the list (its parent a pull-to-refresh list) to its top, pulls it down and
	 * lets go; the list is laid out again before the answer comes, and then the answer is shown
	 */
	public static void pullDown(ListView list) throws InterruptedException {
		list.setSelection(0);
		Stub.settle();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 50, 20 + i * 80, 0));
		}
		layOutAgain(list);
		Stub.settle();
	}
}
