/*
 * Shows the salary records of the user named by the userName intent extra in an expandable list,
 * fetched one page at a time. onCreate shows a loading dialog, builds the views and the
 * SalaryBLImpl service, then starts GetSalaryListTask, which calls getNewSalaryList off the main
 * thread with userName, currentPage and pageSize. The result is posted to handler, which appends
 * it to data, creates or refreshes the adapter and switches between the list and the empty view.
 * Scrolling to the last row advances currentPage and fetches again; isRefreshing and
 * isHasMoreData, shared by the scroll listener and the handler, allow one fetch at a time and stop
 * paging.
 */
package module.salary_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.FootViewLinearLayout;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.salary_new.adapter.SalaryListAdapter;
import module.salary_new.data.SalaryBLImpl;
import module.salary_new.entity.Salary;

/**
 * 工资单列表
 */
public class SalaryListVC extends BaseVC {
	/**
	 * Used only by formatDateTime: month-day plus 24-hour time, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ExpandableListView salaryExpandableListView;
	private LoadingView loadDialog;
	private SalaryBLImpl service;
	private Context context;
	private CommonViewTitle head;
	private FootViewLinearLayout footerView;
	private String moduleName;
	private String userName;
	private LinearLayout mNoneLinearLayout;

	private SalaryListAdapter adapter;

	/**
	 * Page size and 1-based page index sent with each request; onScroll advances currentPage
	 * before fetching, and handler steps it back when a fetch returns null.
	 */
	private Integer pageSize = 10;
	private int currentPage = 1;
	/**
	 * Cleared once the first group has been expanded, so later pages do not expand it again.
	 */
	boolean isFirstLoad = true;
	/**
	 * Set to false once a fetched page adds no rows, which stops further loads from scrolling; a
	 * page shorter than pageSize does not end paging by itself, but the next empty page does.
	 */
	boolean isHasMoreData = true;
	/**
	 * True from a scroll-triggered request until its result reaches handler, so reaching the end
	 * repeatedly still sends one request at a time.
	 */
	boolean isRefreshing = false;
	/**
	 * All rows fetched so far, in page order; the adapter is given this same list and refreshed as
	 * pages are appended.
	 */
	List<Salary> data = new ArrayList<Salary>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_new_list);
		context = this;
		// Null when the extra is absent; it is sent as-is in each request.
		userName = getIntent().getStringExtra("userName");
		// Shown before the first fetch; handler closes it when the result arrives.
		showLoadDialog ( ) ;

		initView();
		setListener();
		getSalaryList();
	}

	private void initView() {
		head = (CommonViewTitle) findViewById(R.id.salary_new_Title);
		head.addLeftText(0, 0.0f, R.drawable.common_back, 1, "");
		// Falls back to the fixed title text when moduleName is null.
		head.addCenterText(0, 21.0f, R.id.none,moduleName == null ? "我的工资" : moduleName);
		mNoneLinearLayout = (LinearLayout) findViewById ( R.id.none_search_list );
		salaryExpandableListView = (ExpandableListView) findViewById(R.id.salary_expandable_listview);
		salaryExpandableListView.setOnScrollListener(mScrollListener);
		salaryExpandableListView.setChildDivider(new ColorDrawable(0)); // 去除子item间分割线
		footerView = new FootViewLinearLayout(context);
		// The service receives the same handler that handles message 1000 below.
		service = new SalaryBLImpl(handler,context);
	}

	private void setListener() {

	}

	private void getSalaryList(){
		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		GetSalaryListTask task = new GetSalaryListTask();
		task.execute();
	}

	/***************************************** 数据获取线程 *********************************************/

	class GetSalaryListTask extends AsyncTask<Object, Integer, List<Salary>> {

		@Override
		protected List<Salary> doInBackground(Object... arg0) {
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("userName",userName);
			params.put("currentPage",currentPage);
			params.put("pageSize",pageSize);
			return service.getNewSalaryList(params);
		}

		@Override
		protected void onPostExecute(List<Salary> result) {
			// Goes through handler even though onPostExecute already runs on the main thread, so
			// all results are handled in handleMessage; a null result becomes a null msg.obj,
			// which is treated as a failed page.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_SALARY_NEW_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 关闭正在加载对话框
	 */
	protected void closeDialog() {
		// showLoadDialog replaces loadDialog on each call, so only the most recently shown dialog
		// is dismissed here.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * 显示正在加载对话框
	 */
	private void showLoadDialog() {
		// Can be cancelled with the back key but not by touching outside it; a new instance is
		// made on each call.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	private String formatDateTime(long time) {
		// A time of zero is treated as no time and gives an empty string instead of the epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	OnScrollListener mScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fling marks the adapter busy, while idle or touch scrolling clears the flag; the
			// list is refreshed after each state change so rows reflect it.
			switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					adapter.setFlagBusy(false);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.setFlagBusy(false);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					adapter.setFlagBusy(true);
					break;
				default:
					break;
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 判断已滚动到底部
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
				// 判断还有更多数据才会继续加载
				if (isHasMoreData && !isRefreshing) {
					// Advanced before the request so doInBackground reads the new page; for
					// example, with firstVisibleItem 3, visibleItemCount 7 and totalItemCount 10,
					// the end is reached and page 2 is requested.
					currentPage = currentPage + 1;
					// 正在加载数据
					isRefreshing = true;
					showLoadDialog();
					getSalaryList();
					// 如果已加载过一页，则显示上拉加载更多
					if (salaryExpandableListView.getAdapter() != null) {
						footerView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	/**
	 * 向列表控件添加脚页视图
	 */
	public void addFooterView() {
		if (this.footerView == null) {
			this.footerView = new FootViewLinearLayout(this);
		}
		// Adds the footer only once; it is called before setAdapter in handler, which older
		// Android ListView versions require for footers.
		if (salaryExpandableListView.getFooterViewsCount() == 0) {
			salaryExpandableListView.addFooterView(footerView);
		}
		footerView.init();
	}

	/**
	 * 页面名称
	 */
	@Override
	public String getPageName() {
		return "lyoa_announment_search";
	}

	/**
	 * 无数据时候界面调用
	 */
	private void showNoneLayout(View DataLayout, View noneDataLayout,String cmd) {
		// cmd is one of noneData, serviceError or Data; any other value leaves both views as they
		// are.
		if ("noneData".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.none_search_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if ("serviceError".equals(cmd)) {
			findViewById(R.id.common_none_image).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.common_none_text)).setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
		}else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重写返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat finishes the activity and then sets the slide-out animation,
		// which must follow finish() to take effect; super is still called afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.REQUEST_GET_SALARY_NEW_LIST_ID:
					// The dialog, footer and isRefreshing are reset first, so they are cleared for
					// null, empty and non-empty results alike.
					closeDialog();
					footerView.setVisibility(View.GONE);
					isRefreshing = false;
					if (null != msg.obj) {
						// Compares the size before and after adding: for example, 20 rows before
						// and 20 after means the page was empty and marks the end of the data.
						int dataSizeBeforeAdd = data.size();
						data.addAll((List<Salary>)msg.obj);
						if (dataSizeBeforeAdd == data.size()) {
							isHasMoreData = false;
						}
						if (data.size() > 0) {
							showNoneLayout(salaryExpandableListView, mNoneLinearLayout, "Data");
							// The adapter is built on the first non-empty result and reused after
							// that, because it holds data itself.
							if (adapter == null) {
								adapter = new SalaryListAdapter(SalaryListVC.this, data);
								addFooterView();
								salaryExpandableListView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							if (isFirstLoad) {
								// Expands the first group only when it has children; otherwise
								// isFirstLoad stays true and the check runs again on the next
								// page.
								if (adapter.getChildrenCount(0) > 0) {
									salaryExpandableListView.expandGroup(0);
									adapter.notifyDataSetChanged();
									isFirstLoad = false;
								}
							}
						}else{
							// Reached only while every fetch so far has returned no rows.
							showNoneLayout(salaryExpandableListView, mNoneLinearLayout, "noneData");
						}
					} else if (currentPage > 1) {
						// A failed next page is asked for again on the next scroll to the end.
						currentPage = currentPage - 1;
					}
					break;
				// Code 1000 is not sent by this class; the handler is passed to SalaryBLImpl in
				// initView.
				case 1000:
				    closeDialog();
					if (msg.obj != null) {
						// A message equal to the load_error text is replaced by the
						// load_data_error text; any other message is shown as it is.
						String code = getResources().getString(R.string.load_error);
						if (!code.equals(msg.obj.toString())) {
							ToastUtil.showMsg(context, msg.obj.toString());
						} else {
							ToastUtil.showMsg(context, getResources().getString(R.string.load_data_error));
						}
						// Months already shown stay in view.
						if (adapter == null) {
							showNoneLayout(salaryExpandableListView, mNoneLinearLayout, "serviceError");
						}
					}
					break;
			}
		}
	};
}
