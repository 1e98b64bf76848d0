/*
 * A vertical container with a hidden text header above a child view built by the subclass. It
 * turns touch gestures into pull-down refresh and pull-up load-more. onInterceptTouchEvent watches
 * moves and claims the gesture once startDrag picks a direction. onTouchEvent then updates the
 * header and, on a release past the threshold, calls the listener. The mPullRefreshing and
 * mPullLoading flags block new drags and loads until the caller reports completion. Subclasses
 * supply the edge checks, redraw their footer in onLoadStateChanged, and may call startLoading for
 * scroll-triggered loads.
 */
package common.widget.pullreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

/**
 * 可下拉刷新、上拉(或滚动到底)加载更多的容器: 上面一行提示文字, 下面是可刷新的控件 T.
 * 在 T 位于顶部时向下拖动超过一定距离并松开, 调用 onPullDownToRefresh; 刷新完成后由调用者
 * 调用 onPullDownRefreshComplete. 加载更多同理, 每次加载只回调一次, 直到 onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 松开即刷新的拖动距离(dp) */
	private static final int PULL_DISTANCE_DP = 60;

	/**
	 * Protected so subclasses can check its scroll position and attach footers.
	 */
	protected T mRefreshableView;
	private TextView mHeaderText;
	private OnRefreshListener<T> mRefreshListener;
	private CharSequence mLastUpdated;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * Smallest finger movement, in pixels, that counts as a drag rather than a tap.
	 */
	private final int mTouchSlop;
	/**
	 * PULL_DISTANCE_DP in pixels, which is 120px at density 2. A drag must reach it to refresh or
	 * load.
	 */
	private final int mPullDistance;
	/**
	 * y of the last ACTION_DOWN in this view's coordinates; every dy is measured from it.
	 */
	private float mDownY;
	/** 拖动方向: 1 下拉, -1 上拉, 0 未拖动 */
	private int mDragging;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// Header padding is a fifth of the pull distance, so 24px when that distance is 120px.
		int p = mPullDistance / 5;
		mHeaderText.setPadding(p, p, p, p);
		// Hidden until a drag or refresh shows it, so the child fills the space until then.
		mHeaderText.setVisibility(View.GONE);
		addView(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Called from this constructor, before a subclass's field initializers and constructor
		// body run, so createRefreshableView must not depend on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the child take all the height the header leaves.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** 创建可刷新的控件 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 控件已滚到顶部, 可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 控件已滚到底部, 可以上拉 */
	protected abstract boolean isReadyForPullUp();

	/** 加载更多的状态变了(开始加载, 加载完成, 有无更多数据), 子类更新底部提示 */
	protected abstract void onLoadStateChanged();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/** 是否可以上拉(在底部向上拖动)加载更多 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/** 是否滚动到底部时自动加载更多 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
		// The subclass is told at once, so its footer appears or disappears with this setting.
		onLoadStateChanged();
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		onLoadStateChanged();
	}

	protected boolean hasMoreData() {
		return mHasMoreData;
	}

	/** 下拉提示中显示的最后更新时间 */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated = label;
	}

	public void onPullDownRefreshComplete() {
		// Clearing the flag lets drags and loads start again.
		mPullRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		// Clears the flag and lets the subclass turn its footer back from the loading state.
		mPullLoading = false;
		onLoadStateChanged();
	}

	/**
	 * 开始加载更多: 还有更多数据且不在加载中时回调 onPullUpToRefresh
	 */
	protected void startLoading() {
		// Ignored while either operation runs or after setHasMoreData(false), so each load gives
		// one onPullUpToRefresh until onPullUpRefreshComplete.
		if (mPullLoading || mPullRefreshing || !mHasMoreData) {
			return;
		}
		// The flag is set before the callback, so a call back into this method from the listener
		// returns early.
		mPullLoading = true;
		onLoadStateChanged();
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void startRefreshing() {
		// No guard is needed here: it is reached only from a downward drag, and startDrag refuses
		// to start one while either flag is set.
		mPullRefreshing = true;
		showHeader(getResources().getString(R.string.widget_refreshing));
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void showHeader(String text) {
		// Adds a second line with the last-updated label. A null or empty label adds nothing.
		if (mLastUpdated != null && mLastUpdated.length() > 0) {
			text += "\n" + getResources().getString(R.string.widget_last_updated, mLastUpdated);
		}
		mHeaderText.setText(text);
		mHeaderText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts undecided. DOWN is not claimed, so the child still gets taps
			// and its own scrolling.
			mDownY = event.getY();
			mDragging = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Rechecked on each move until a direction is chosen. startDrag never clears
			// mDragging, so once set it holds until the next DOWN.
			startDrag(event.getY() - mDownY);
			break;
		}
		// Returning true takes the rest of the gesture from the child. onTouchEvent then receives
		// it, and mDownY is still the original DOWN position.
		return mDragging != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Positive when the finger has moved down since DOWN.
		float dy = event.getY() - mDownY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mDragging = 0;
			// Claiming DOWN keeps the later events coming here when a gesture starts on this view
			// rather than on the child.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began here without interception picks its direction here.
			if (mDragging == 0) {
				startDrag(dy);
			}
			if (mDragging > 0) {
				// The header says release once dy reaches the threshold, and pull otherwise. With
				// 120px, a dy of 80 shows pull and a dy of 130 shows release.
				showHeader(getResources().getString(dy >= mPullDistance ? R.string.widget_release : R.string.widget_pull_down));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging > 0) {
				// A release at or past the threshold refreshes; a shorter one just hides the
				// header.
				if (dy >= mPullDistance) {
					startRefreshing();
				} else {
					mHeaderText.setVisibility(View.GONE);
				}
			} else if (mDragging < 0 && -dy >= mPullDistance) {
				// An upward drag of at least the threshold starts a load, for example dy -130 with
				// 120px. A shorter one does nothing visible.
				startLoading();
			}
			// Cleared so the next gesture starts undecided.
			mDragging = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled downward drag hides the header without refreshing.
			if (mDragging > 0) {
				mHeaderText.setVisibility(View.GONE);
			}
			mDragging = 0;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 拖动超过 touchSlop 时决定方向 */
	private void startDrag(float dy) {
		// No new drag starts while refreshing or loading, so the header for those states is not
		// replaced.
		if (mPullRefreshing || mPullLoading) {
			return;
		}
		// Down needs the child at its top. Up also needs pull loading enabled and the child at its
		// bottom. Movement within the slop leaves the direction undecided.
		if (dy > mTouchSlop && isReadyForPullDown()) {
			mDragging = 1;
		} else if (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp()) {
			mDragging = -1;
		}
	}
}
