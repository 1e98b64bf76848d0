/*
 * Runs the same checks against both announcement detail screens, which share the layout ids and
 * the oa_annoucement download folder. open() first empties that folder, so a file left by an
 * earlier screen or test cannot make a download look already done; it then starts the screen for
 * an xlh and user and waits on Stub.settle(). The main test checks the text, body and attachment
 * rows, downloads the second attachment, sees its icon switch from download to open, and sees a
 * second click start a view intent for the file. The other tests cover an unknown item, a stopped
 * server and a name that carries a path.
 */
package module.lyoayd.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.Constants;
import common.core.Stub;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Both announcement screens (announcement and announcementj) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailVCTest {
	/**
	 * Both screen classes, which the tests visit in this order.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(AnnouncementDetailVC.class,
			module.lyoayd.announcementj.AnnouncementDetailVC.class);
	/**
	 * Downloads from both screens land here, named by the xlh followed by the attachment name.
	 */
	private static final File DIR = new File(Constants.ATTMENT_PATH + "/oa_annoucement/");

	@Rule
	public final Stub stub = new Stub();

	private Activity open(Class<? extends Activity> screen, String xlh) throws Exception {
		// An absent folder yields an empty array here, and only the files directly inside it are
		// deleted.
		for (File f : DIR.exists() ? DIR.listFiles() : new File[0]) {
			f.delete();
		}
		Intent intent = new Intent().putExtra("xlh", xlh).putExtra("userName", "t01");
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		Stub.settle();
		return a;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The attachment rows of fj_list (a row, then a line, for each). */
	private static List<View> rows(Activity a) {
		ViewGroup list = (ViewGroup) a.findViewById(R.id.fj_list);
		List<View> rows = new ArrayList<View>();
		// Steps by two because each attachment adds a row and then a separator line, so 4 children
		// give rows at 0 and 2; a missing fj_list gives an empty list.
		for (int i = 0; list != null && i < list.getChildCount(); i += 2) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	@Test
	public void showsAnnouncementAndItsAttachmentsDownloadsOneThenOpensIt() throws Exception {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity a = open(screen, "A2001");
			assertEquals("关于2026年寒假放假安排的通知", text(a.getWindow().getDecorView(), R.id.title_text));
			assertEquals("2026-12-10", text(a.getWindow().getDecorView(), R.id.time_text));
			assertEquals("党政办公室", text(a.getWindow().getDecorView(), R.id.fwh_text));
			assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("寒假自2027年1月18日开始"));
			List<View> rows = rows(a);
			assertEquals(2, rows.size());
			assertEquals("放假安排.doc", text(rows.get(0), R.id.attment_title));
			assertEquals("值班表.xls", text(rows.get(1), R.id.attment_title));

			View icon = rows.get(1).findViewById(R.id.attment_op_icon);
			// Before the download, the icon background was created from the download drawable.
			assertEquals(R.drawable.app_download_btn, shadowOf(icon.getBackground()).getCreatedFromResId());
			rows.get(1).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
			Stub.settle();
			// The saved name is the xlh prefixed to the attachment name, for example A2001
			// followed by the file name.
			File f = new File(DIR, "A2001值班表.xls");
			// The screen's class name is the failure message, so a failure shows which of the two
			// screens broke.
			assertTrue(screen.getName(), f.exists());
			// After a successful download the icon switches to the open drawable.
			assertEquals(R.drawable.app_exit_btn, shadowOf(icon.getBackground()).getCreatedFromResId());

			// A second click on a downloaded attachment opens it, as an ACTION_VIEW on the file's
			// URI, and does not download it again.
			rows.get(1).performClick();
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.fromFile(f), view.getData());
		}
	}

	@Test
	public void unknownAnnouncementShowsNoneDataAndAFailedRequestServiceError() throws Exception {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity a = open(screen, "A9999");
			// An unknown xlh shows the none-data block with the none_data string.
			assertEquals(View.VISIBLE, a.findViewById(R.id.none_ann_detail).getVisibility());
			assertEquals(a.getString(R.string.none_data), text(a.getWindow().getDecorView(), R.id.none_text));
		}
		// With the server stopped the request fails: the scroll content is hidden and none_text
		// shows service_error.
		Stub.stop();
		for (Class<? extends Activity> screen : SCREENS) {
			Activity a = open(screen, "A2001");
			assertEquals(View.GONE, a.findViewById(R.id.scroll).getVisibility());
			assertEquals(a.getString(R.string.service_error), text(a.getWindow().getDecorView(), R.id.none_text));
		}
	}

	@Test
	public void announcementjListsAnAttachmentNamedWithAPathOnlyByItsFileName() throws Exception {
		// Item A2002 has an attachment whose name includes a path; only the file name at its end
		// is shown.
		Activity a = open(module.lyoayd.announcementj.AnnouncementDetailVC.class, "A2002");
		List<View> rows = rows(a);
		assertEquals(2, rows.size());
		assertEquals("x.txt", text(rows.get(0), R.id.attment_title));
		assertEquals("总结模板.doc", text(rows.get(1), R.id.attment_title));
	}
}
