/*
 * Opens the public information detail screen for one item and user, waits on Stub.settle(), then
 * checks the shown text, the web body and the attachment list. It downloads the second attachment
 * through the confirm dialog and compares the saved bytes with the expected CSV text. It then
 * checks that the row's icon switches from download to open and that another click opens the saved
 * file with an ACTION_VIEW intent.
 */
package module.lyoayd.publicinformationj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublicInfoDetailVCTest {

	@Rule
	public final Stub stub = new Stub();

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsItemAndItsAttachmentsDownloadsOneThenOpensIt() throws Exception {
		Intent intent = new Intent().putExtra("xlh", "P1001").putExtra("userName", "t01");
		PublicInfoDetailVC a = Robolectric.buildActivity(PublicInfoDetailVC.class, intent).setup().get();
		Stub.settle();
		// Here the title is read from title_layout, so that view must be a TextView.
		assertEquals("2026年普通本科招生章程", text(a.getWindow().getDecorView(), R.id.title_layout));
		assertEquals("2026-05-21", text(a.getWindow().getDecorView(), R.id.time_text));
		assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("制定本章程"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.public_info_attachment_layout).getVisibility());
		ViewGroup list = (ViewGroup) a.findViewById(R.id.attachment_list);
		// Two attachments, each a row and then a separator, so the second row is child 2.
		assertEquals(4, list.getChildCount()); // a row and a line for each
		View row = list.getChildAt(2);
		assertEquals("招生章程.pdf", text(list.getChildAt(0), R.id.attment_title));
		assertEquals("专业目录.xls", text(row, R.id.attment_title)); // the path of its name dropped

		View icon = row.findViewById(R.id.attment_op_icon);
		assertEquals(R.drawable.app_download_btn, shadowOf(icon.getBackground()).getCreatedFromResId());
		row.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Stub.settle();
		// Saved under SDU_PUBLISHINFO with the xlh prefixed to the file name.
		File f = new File(Constants.ATTMENT_PATH + "/SDU_PUBLISHINFO/P1001专业目录.xls");
		// The whole content is compared after decoding it as UTF-8.
		assertEquals("专业,计划数\n计算机科学与技术,120\n", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		assertEquals(R.drawable.app_exit_btn, shadowOf(icon.getBackground()).getCreatedFromResId());

		// The file now exists, so the click opens it and does not offer a download.
		row.performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(f), view.getData());
	}
}
