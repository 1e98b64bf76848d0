/*
 * Shows a paged, pull-to-refresh list of notices and opens a notice's detail screen on tap.
 * onCreate reads the title and user name from the intent, builds the service around the handler,
 * shows a loading dialog and starts the first fetch. GetOverviewListTask fetches page currenpage
 * of size pagesize off the main thread and posts the result to the handler. The handler appends it
 * to the shared data list, creates or refreshes the adapter, ends the refresh indicators, decides
 * whether more pages remain and closes the dialog. Pulling down resets to page 1 and clears data;
 * scrolling to the bottom requests the next page.
 */
package module.edunotice;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教务公告
 */
public class EdunoticeListVC extends BaseVC {
	/**
	 * 返回图标
	 */
	private ImageView img_back;
	/**
	 * 模块名称文本框
	 */
	private TextView module_name_txt;
	/**
	 * 模块名称
	 */
	private String module_name;
	/**
	 * 下拉刷新列表
	 */
	private PullToRefreshListView mPullListView;
	/**
	 * listiew列表
	 */
	private ListView scenery_listview;
	/**
	 * Edunotice 列表适配器
	 */
	private EdunoticeListAdapter adapter;
	/**
	 * 加载提示
	 */
	private LoadingView loadDialog;
	/**
	 * context
	 */
	Context context;
	/**
	 * service
	 */
	private EdunoticeBLImpl service;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 数据
	 */
	List<Edunotice> data = new ArrayList<Edunotice>();
	/**
	 * 当前页面
	 */
	int currenpage = 1;
	/**
	 * 分页大小
	 */
	int pagesize = 10;

	/**
	 * Formats the "last updated" label as month-day hour:minute, with no year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Built as a field on the main thread, so handleMessage runs on the UI thread; the service
	 * gets this same handler in onCreate, so it is not limited to list results.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 数据初始化完毕且成功
			case Constants.REQUEST_GET_NOTICE_LIST:
				if (msg.obj != null) {
					// Appends rather than replaces, which is what makes paging accumulate; a
					// refresh empties data in onPullDownToRefresh before fetching.
					data.addAll((List<Edunotice>) msg.obj);
					// Checks the accumulated list, so the toast shows only when nothing is loaded
					// at all; an empty page 2 after a full page 1 shows no toast.
					if (data != null && data.size() > 0) {
						// The adapter is created on the first non-empty result and shares the data
						// list itself, so later pages only need notifyDataSetChanged.
						if (adapter == null) {
							adapter = new EdunoticeListAdapter(EdunoticeListVC.this, data,userName);
							scenery_listview.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMsg(context, "未获取到数据");
					}
				}
				// Both indicators are ended because the handler cannot tell whether a pull-down or
				// a scroll load started this fetch.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// A full page means more may follow. A shorter page, or a null result, ends paging.
				if (msg.obj != null && ((List<Edunotice>) msg.obj).size() == pagesize) {
					mPullListView.setHasMoreData(true);
				} else {
					mPullListView.setHasMoreData(false);
				}
				setLastUpdateTime();
				closeDialog();
				break;
			// 错误提示
			case 1000:
				// Code 1000 carries optional error text; the loading dialog is closed whether or
				// not text is present.
				if (msg.obj != null) {
					ToastUtil.showMsg(context, msg.obj.toString());
				 }
				 closeDialog();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.edunotice_list);
		context = EdunoticeListVC.this;
		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		// The service is given the handler so its results and errors reach handleMessage; it must
		// exist before getOverviewList, whose task calls it.
		service = new EdunoticeBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListener();
		getOverviewList();
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		if (module_name != null) {
			module_name_txt.setText(module_name);
		} else {
			module_name_txt.setText("教务公告");
		}
		img_back = (ImageView) findViewById(R.id.img_back);
		mPullListView = (PullToRefreshListView) findViewById(R.id.scenery_listview);
		// The pull-up gesture is off, but reaching the list bottom still triggers
		// onPullUpToRefresh to load the next page.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		scenery_listview = mPullListView.getRefreshableView();
		scenery_listview.setDividerHeight(0);
		scenery_listview.setCacheColorHint(0);
		// 设置最后更新的参数值
		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero yields an empty label; the only caller passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// 返回来一页
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		scenery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes data directly, so the list rows must stay in the same order as
				// data.
				Intent intent = new Intent(context, EdunoticeDetailVC.class);
				intent.putExtra("xlh", data.get(position).getXlh());
				intent.putExtra("userName", userName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is reset and data cleared before fetching, so the handler's
						// addAll rebuilds the list from page 1; notifying first stops the view
						// from showing rows that are gone.
						currenpage = 1;
						data.clear();
						if (adapter != null) adapter.notifyDataSetChanged();
						getOverviewList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the fetch, since the task reads currenpage
						// when it runs.
						currenpage = currenpage + 1;
						getOverviewList();
					}
				});
	}

	private void getOverviewList() {
		GetOverviewListTask task = new GetOverviewListTask();
		task.execute();
	}

	class GetOverviewListTask extends AsyncTask<Object, Integer, List<Edunotice>> {
		@Override
		protected List<Edunotice> doInBackground(Object... params) {
			// Page values travel as strings, e.g. page 3 sends currentPage "3" and pageSize "10".
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("userName", userName);
			paramsMap.put("currentPage", currenpage + "");
			paramsMap.put("pageSize", pagesize + "");
			return service.getListByType(paramsMap);
		}

		@Override
		protected void onPostExecute(List<Edunotice> result) {
			// result may be null; the handler treats null as no rows and no more pages.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_NOTICE_LIST, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}

	/**
	 * 重写KeyDown事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero limits this to the first back-key event of a press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 加载进度条的方法
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context,
				R.style.dialog);
		// The dialog can be dismissed with back but not by touching outside it.
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();

	}

	/**
	 * 关闭进度条
	 */
	protected void closeDialog() {

		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

}
