/*
 * Drives one screen of the app from system properties and prints its view tree, so a run can be
 * inspected from the console. run parses the extras into an Intent and opens the screen through
 * open. It types and taps through find, and after each tap it opens any explicitly started
 * activity in turn. Later taps therefore land on the newest screen, or on its dialog while one is
 * showing. print walks the same tree that find searches, covering only shown views.
 */
package module.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import common.core.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric, its host here, against the running server stand-in (see README):
 * opens -Dscreen (the launcher by default) with -Dextras=k=v,k=v, types -Dtype into its first text
 * field, taps each view showing a text of -Dclick=a,b (following a screen it opens), and prints
 * what the screen shows after its requests finish, on a tall screen that shows every launcher entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppRun {

	@Test
	public void run() throws Exception {
		Stub.trackTasks();
		Intent intent = new Intent();
		// Each comma-separated k=v becomes a string extra split at the first =, so a=b=c gives key
		// a the value b=c; entries without = (the empty default among them) are skipped, and a
		// value cannot hold a comma.
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		Activity activity = open(Class.forName(System.getProperty("screen", "module.main.MainVC")), intent);
		if (System.getProperty("type") != null) {
			// Takes the first shown EditText in depth-first order; if a type is given but no
			// EditText is shown, find returns null and setText throws.
			find(activity.getWindow().getDecorView(), EditText.class, null).setText(System.getProperty("type"));
		}
		// The default empty click list splits into one empty entry, which the check below skips.
		for (String text : System.getProperty("click", "").split(",")) {
			if (text.isEmpty()) {
				continue;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// While a dialog is showing, its views are searched for the tap instead of the
			// activity's.
			View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
			View view = find(root, TextView.class, text);
			if (view == null) {
				throw new AssertionError("nothing shows " + text);
			}
			// Climbs to the nearest clickable ancestor but stops below an AdapterView, since list
			// rows are tapped through the list's item click.
			while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
				view = (View) view.getParent();
			}
			// A row with no clickable part gets the list's item click at its own position;
			// otherwise the view is clicked, even when the climb reached the topmost view without
			// finding one that is clickable.
			if (!view.isClickable() && view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				list.performItemClick(view, list.getPositionForView(view), 0);
			} else {
				view.performClick();
			}
			Stub.settle();
			// getNextStartedActivity consumes the intent, so each started screen is handled once;
			// an intent with no component, such as a view action, is only printed and the run
			// stays on the current screen.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() == null) {
				System.out.println("== started " + next.getAction() + " " + next.getData() + (next.getType() == null ? "" : " " + next.getType()));
			} else if (next != null) {
				activity = open(Class.forName(next.getComponent().getClassName()), next);
			}
		}
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		// Prints null when no toast was shown.
		System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * setup takes the activity through create, start and resume and makes it visible; Stub.settle
	 * then lets its first requests finish before the screen is read.
	 */
	private static Activity open(Class<?> screen, Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
		Stub.settle();
		return activity;
	}

	/**
	 * Searches depth-first, parent before children, and returns the first shown view of the type.
	 * When text is given it must equal the view's text exactly; the TextView cast holds because
	 * callers pass text only with a TextView type.
	 */
	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && view.isShown() && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * A hidden view is skipped with its whole subtree. A WebView prints its last loaded HTML data,
	 * and a TextView prints its text or else its hint in brackets. Children of an AdapterView are
	 * indented two more spaces, so nested lists indent further.
	 */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			System.out.println(indent + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println(indent + "[" + ((TextView) view).getHint() + "]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), view instanceof AdapterView ? indent + "  " : indent);
		}
	}
}
