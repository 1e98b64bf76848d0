/*
 * Tests the education notice list and detail screens. The list test checks the first page. It then
 * checks that a row's own click and the list's item click each start the detail screen with the
 * row's xlh and the user, that scrolling to the end loads a second page, and that pulling down
 * reloads only the first. Finally it opens the detail screen with the intent captured from the
 * first click. detail() opens a notice by xlh for the same user and waits on Stub.settle(); the
 * other two tests use it to check attachments and a failed load.
 */
package module.edunotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import common.widget.pullreflash.PullToRefreshListView;
import module.ScreenCase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EdunoticeTest {
	@Rule
	public final Stub stub = new Stub();

	static int rows(ListView list) {
		// Counts data rows only; unlike ScreenCase.rows it expects an adapter to be set.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private EdunoticeDetailVC detail(String xlh) throws Exception {
		Intent intent = new Intent().putExtra("xlh", xlh).putExtra("userName", "t01");
		EdunoticeDetailVC vc = Robolectric.buildActivity(EdunoticeDetailVC.class, intent).setup().get();
		Stub.settle();
		return vc;
	}

	@Test
	public void listPagesReloadsAndRowOpensTheNotice() throws Exception {
		EdunoticeListVC vc = Robolectric.buildActivity(EdunoticeListVC.class,
				new Intent().putExtra("userName", "t01")).setup().get();
		Stub.settle();
		PullToRefreshListView pull = (PullToRefreshListView) vc.findViewById(R.id.scenery_listview);
		ListView list = pull.getRefreshableView();
		// A first page of 10 notices.
		assertEquals(10, rows(list));
		assertEquals("关于寒假放假时间安排的通知", text(list.getChildAt(0), R.id.title_text));

		// A click on the row view itself: the started intent carries that notice's xlh and passes
		// the user name on.
		list.getChildAt(0).performClick();
		Intent open = shadowOf(vc).getNextStartedActivity();
		assertEquals("JW2024012", open.getStringExtra("xlh"));
		assertEquals("t01", open.getStringExtra("userName"));
		// as the list's own item click (a key press on the chosen row)
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent second = shadowOf(vc).getNextStartedActivity();
		assertEquals("JW2024011|t01", second.getStringExtra("xlh") + "|" + second.getStringExtra("userName"));

		// 滚动到底加载第二页
		list.setSelection(9);
		Stub.settle();
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Stub.settle();
		assertEquals(12, rows(list));

		// 回到顶部下拉, 重新加载第一页
		ScreenCase.pullDown(list);
		// Pulling down replaces the list with the first page only: 10 rows, not 12.
		assertEquals(10, rows(list));

		// The intent captured from the first row's click opens the detail screen for that notice.
		EdunoticeDetailVC notice = Robolectric.buildActivity(EdunoticeDetailVC.class, open).setup().get();
		Stub.settle();
		assertEquals("关于寒假放假时间安排的通知", text(notice.getWindow().getDecorView(), R.id.title_text));
		assertEquals("发布部门:校长办公室", text(notice.getWindow().getDecorView(), R.id.fwh_text));
		// The notice body reaches the WebView through loadDataWithBaseURL; the check looks for a
		// phrase from that body.
		assertTrue(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("寒假放假时间安排"));
		// 无附件: 不显示附件块
		assertEquals(View.GONE, notice.findViewById(R.id.fj_layout).getVisibility());
	}

	@Test
	public void attachmentsAreListedAndAConfirmedOneDownloads() throws Exception {
		EdunoticeDetailVC vc = detail("JW2024011");
		// This notice has attachments, so the block is shown, with one child in fj_list for each
		// attachment.
		assertEquals(View.VISIBLE, vc.findViewById(R.id.fj_layout).getVisibility());
		LinearLayout fj = (LinearLayout) vc.findViewById(R.id.fj_list);
		assertEquals(2, fj.getChildCount());
		assertEquals("期末考试安排表.xls", text(fj.getChildAt(0), R.id.attment_title));

		// Clicking the second attachment opens the confirm dialog; its OK saves the file under the
		// attachment name in the nbchs_notice folder.
		fj.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Stub.settle();
		File f = new File(common.core.Constants.ATTMENT_PATH + "/nbchs_notice/考场规则.doc");
		// The file is decoded as UTF-8 and only its start is checked.
		assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").startsWith("考场规则"));
		assertEquals("附件下载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownNoticeFailsToLoad() throws Exception {
		// An xlh the server does not know makes the detail load fail, reported by a toast.
		detail("JW1999001");
		assertEquals("加载失败!", ShadowToast.getTextOfLatestToast());
	}
}
