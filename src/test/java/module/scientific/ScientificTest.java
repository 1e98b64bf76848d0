/*
 * Drives the scientific notice screens on the Stub's data. ScientificListVC shows a paged list
 * with pinned rows and pull-to-refresh, and a row opens ScientificDetailVC, whose attachment
 * downloads to a file. SearchVC runs a search and refuses blank input. Unlike the ScreenCase
 * subclasses, it builds each activity itself and calls Stub.settle after the steps that load data.
 * It takes only the static pullDown and layOutAgain from ScreenCase.
 */
package module.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Stub;
import common.widget.pullreflash.PullToRefreshListView;

import java.io.File;

import module.ScreenCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScientificTest {
	@Rule
	public final Stub stub = new Stub();

	/**
	 * Both screens wrap their ListView in a PullToRefreshListView with this id, and rows are read
	 * from the inner view.
	 */
	private static ListView list(android.app.Activity vc) {
		return ((PullToRefreshListView) vc.findViewById(R.id.scenery_listview)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// Footer views are taken off the count so that a loading footer is not counted as a row; a
		// list with no adapter yet, as on the search screen before any search, counts as zero.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listPagesMarksPinnedAndRowOpensAnnouncementWhoseAttachmentDownloads() throws Exception {
		Intent start = new Intent().putExtra("userName", "t01");
		ScientificListVC vc = Robolectric.buildActivity(ScientificListVC.class, start).setup().get();
		Stub.settle();
		ListView list = list(vc);
		assertEquals(10, rows(list));
		View pinned = list.getChildAt(0);
		assertEquals(View.VISIBLE, pinned.findViewById(R.id.sf_top).getVisibility());
		// getCreatedFromResId tells which drawable resource the pin icon was loaded from.
		assertEquals(R.drawable.hot, shadowOf(((ImageView) pinned.findViewById(R.id.sf_top)).getDrawable()).getCreatedFromResId());
		assertEquals("2024-12-10", text(pinned, R.id.time_text));
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.sf_top).getVisibility());

		// Selecting the last of the ten rows and then sending an idle scroll state by hand loads
		// the next page, three rows more.
		list.setSelection(9);
		Stub.settle();
		((PullToRefreshListView) vc.findViewById(R.id.scenery_listview)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Stub.settle();
		assertEquals(13, rows(list));
		ScreenCase.pullDown(list);
		// A pull-down reloads from the first page, so the thirteen rows give way to ten.
		assertEquals(10, rows(list));

		vc.findViewById(R.id.img_search).performClick();
		assertEquals(SearchVC.class.getName(), shadowOf(vc).getNextStartedActivity().getComponent().getClassName());
		list.setSelection(0);
		Stub.settle();
		list.getChildAt(0).performClick();
		// getNextStartedActivity consumes each intent, so open and key hold the intents of the two
		// taps in turn.
		Intent open = shadowOf(vc).getNextStartedActivity();
		// as the list's own item click (a key press on the chosen row)
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent key = shadowOf(vc).getNextStartedActivity();
		// Both ways of opening a row carry the same xlh and the user name.
		assertEquals(open.getStringExtra("xlh") + "|t01", key.getStringExtra("xlh") + "|" + key.getStringExtra("userName"));
		// The detail screen is built from the row's intent, so it loads the notice that row names.
		ScientificDetailVC detail = Robolectric.buildActivity(ScientificDetailVC.class, open).setup().get();
		Stub.settle();
		View page = detail.getWindow().getDecorView();
		assertEquals("关于申报2025年度国家自然科学基金项目的通知", text(page, R.id.title_text));
		assertEquals("2024-12-10", text(page, R.id.time_text));
		assertEquals("发布人:王老师", text(page, R.id.fwh_text));

		LinearLayout fj = (LinearLayout) detail.findViewById(R.id.fj_list);
		assertEquals(1, fj.getChildCount());
		fj.getChildAt(0).performClick();
		// The dialog's ok button starts the download; File.length() is zero for a missing file, so
		// a positive length shows the file was written.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Stub.settle();
		assertTrue(new File(common.core.Constants.ATTMENT_PATH + "/nbchs_notice/项目申请书模板.doc").length() > 0);
		assertEquals("附件下载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchFindsTitlesAndRefusesBlankInput() throws Exception {
		SearchVC vc = Robolectric.buildActivity(SearchVC.class, new Intent().putExtra("userName", "t01")).setup().get();
		EditText edit = (EditText) vc.findViewById(R.id.search_edit);
		edit.setText("   ");
		vc.findViewById(R.id.search_go).performClick();
		Stub.settle();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// 没有发出请求: 列表没有结果
		assertNull(list(vc).getAdapter());

		edit.setText("申报");
		vc.findViewById(R.id.search_go).performClick();
		Stub.settle();
		ListView list = list(vc);
		assertEquals(3, rows(list));
		for (int i = 0; i < 3; i++) {
			assertTrue(text(list.getChildAt(i), R.id.title_text).contains("申报"));
		}
		// A pull-down repeats the current search, so the three results stay.
		ScreenCase.pullDown(list);
		assertEquals(3, rows(list));
		// a new search over shown results
		edit.setText("项目");
		vc.findViewById(R.id.search_go).performClick();
		// Lays the list out again so that its children show the new results before they are read.
		ScreenCase.layOutAgain(list);
		Stub.settle();
		assertTrue(rows(list) > 0 && text(list.getChildAt(0), R.id.title_text).contains("项目"));
	}
}
