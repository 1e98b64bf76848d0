/*
 * Supplies a ListView to the pull-to-refresh container, along with the top and bottom checks it
 * needs and a footer that follows the load-more state. This class is the list's scroll listener,
 * so scroll-triggered loading goes from onScrollStateChanged to the base startLoading, which
 * ignores repeats while a load runs.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import common.widget.FootViewLinearLayout;

import com.lysoft.android.nbchsyd.app.R;

/**
 * 下拉刷新的 ListView. 滚动加载打开时列表底部有加载更多的脚页, 用户滚动到最后一项时加载更多.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private FootViewLinearLayout mFooter;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Scroll state changes come back to this class and drive scroll-triggered loading.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = mRefreshableView;
		Adapter adapter = list.getAdapter();
		// An empty or not yet laid out list counts as at the top, so it can still be pulled to
		// refresh.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// At the top only when the first item is showing and its top is not scrolled above the
		// list's padding.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = mRefreshableView;
		Adapter adapter = list.getAdapter();
		if (adapter == null || list.getChildCount() == 0) {
			return false;
		}
		// Real items leave out header and footer views: 10 items plus the load footer give an
		// adapter count of 11 and a count of 10.
		int count = adapter.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
		// Ready once the last real item is visible; in that example that is position 11 - 1 - 1 =
		// 9.
		return count > 0 && list.getLastVisiblePosition() >= adapter.getCount() - 1 - list.getFooterViewsCount();
	}

	@Override
	protected void onLoadStateChanged() {
		if (isScrollLoadEnabled()) {
			if (mFooter == null) {
				mFooter = new FootViewLinearLayout(getContext());
				// Added only once, with no data and not selectable, so tapping the footer selects
				// nothing.
				mRefreshableView.addFooterView(mFooter, null, false);
			}
			// init resets the footer to loading and shows it on every state change.
			mFooter.init();
			// With no more data, the spinner is hidden and the text switched after init, which
			// would otherwise restore them.
			if (!hasMoreData()) {
				mFooter.findViewById(R.id.foot_progress).setVisibility(View.GONE);
				((TextView) mFooter.findViewById(R.id.foot_text)).setText(R.string.widget_no_more);
			}
		} else if (mFooter != null) {
			// Turning scroll loading off removes the footer; enabling it again builds a new one.
			mRefreshableView.removeFooterView(mFooter);
			mFooter = null;
		}
	}

	/**
	 * Per-frame positions are not used; loading reacts only to scroll state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 用户滚动停下或抛出时最后一项已露出, 加载更多
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checks when scrolling goes idle or a fling starts, not while the finger drags.
		// startLoading then decides whether a load really begins.
		if (scrollState != SCROLL_STATE_TOUCH_SCROLL && isScrollLoadEnabled() && isReadyForPullUp()) {
			startLoading();
		}
	}
}
