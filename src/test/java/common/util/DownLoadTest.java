/*
 * Exercises the attachment download dialog and two small download helpers under Robolectric, with
 * the Stub rule active in every test. download() builds an AttmentDownDialog for a file name and
 * URL, adds each result its listener reports to the shared results list, confirms the dialog, then
 * waits on Stub.settle() before returning the path where the file should land. The first test
 * calls it three times in a fixed order, so the results build up across the calls and are compared
 * as one list.
 */
package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Constants;
import common.core.Stub;
import common.net.MyWebViewDownLoadListener;
import common.util.download.DownLoadAttachment;
import common.widget.AttmentDownDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {
	/**
	 * Expected content of the served attachment; the test decodes the downloaded bytes as UTF-8,
	 * so the non-ASCII prefix must match byte for byte.
	 */
	private static final String TEXT = "附件下载测试: attachment for the widget download tests.\n";
	private Activity activity;
	/**
	 * Shared by all downloads within one test; each one appends one entry, so the order of the
	 * calls fixes the expected list.
	 */
	private final List<Boolean> results = new ArrayList<Boolean>();

	@Rule
	public final Stub stub = new Stub();

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Confirms an AttmentDownDialog of url into /mail/ + name and waits for its result. */
	private File download(String name, String url) throws Exception {
		AttmentDownDialog dialog = new AttmentDownDialog(activity, R.style.dialog, "/mail/", name, url);
		dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {
			public void downResult(boolean result) {
				results.add(result);
			}
		});
		dialog.show();
		// Clicking OK must close the dialog at once; the download finishes later, which is why
		// settle comes after the dismissal check.
		dialog.findViewById(R.id.ok_btn).performClick();
		assertFalse(dialog.isShowing());
		Stub.settle();
		// Returned whether or not the download worked, so callers can also assert that a failed
		// download left no file.
		return new File(Constants.ATTMENT_PATH + "/mail/" + name);
	}

	@Test
	public void attmentDownDialogWritesTheFileOrReportsFailure() throws Exception {
		File f = download("a.txt", Constants.BASE_URL + "/files/widget_attment.txt");
		assertEquals(TEXT, new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		assertEquals("附件下载成功", ShadowToast.getTextOfLatestToast());
		// the server answers 400 for a missing file, then is not there at all
		File missing = download("b.txt", Constants.BASE_URL + "/files/nothing.txt");
		Stub.stop();
		File down = download("c.txt", Constants.BASE_URL + "/files/widget_attment.txt");
		// One entry per download, in call order: success, a 400 answer, then no server at all.
		assertEquals("[true, false, false]", results.toString());
		// Neither failed download may leave a file at its target path.
		assertFalse(missing.exists() || down.exists());
		assertEquals("附件下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void attachmentIconsAndWebDownloads() {
		DownLoadAttachment att = new DownLoadAttachment();
		// Upper-case DOC still maps to the Word icon, and an unknown extension falls back to the
		// default icon.
		assertEquals(R.drawable.attach_word, att.SetAttachmentSource("DOC"));
		assertEquals(R.drawable.attach_pdf, att.SetAttachmentSource("pdf"));
		assertEquals(R.drawable.attach_default, att.SetAttachmentSource("xyz"));

		// Only the URL matters for this check: it must come back as the data of the ACTION_VIEW
		// intent the listener starts.
		new MyWebViewDownLoadListener(activity).onDownloadStart("http://host/a.pdf", "", "", "application/pdf", 10);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://host/a.pdf", intent.getDataString());
	}
}
