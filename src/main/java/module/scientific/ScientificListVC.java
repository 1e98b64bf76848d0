/*
 * Shows the paged announcement list. onCreate reads module_name and userName from the intent,
 * shows the loading dialog, wires views and listeners, then starts the first fetch.
 * GetOverviewListTask calls ScientificBLImpl.getListByType off the main thread with userName,
 * currenpage and pagesize, and onPostExecute sends the result to the handler. The handler appends
 * the page to data, which the adapter shares, ends the refresh indicators and decides whether more
 * pages exist. Pull-down resets to page 1 and clears data; pull-up advances currenpage.
 */
package module.scientific;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
 * 科研公告VC类
 *
 */
public class ScientificListVC extends BaseVC {
	/**
	 * 上下文对象
	 */
	Context context;
	/**
	 * 左侧后退按钮
	 */
	private ImageView img_back;
	/**
	 * 右侧搜索按钮
	 */
	private ImageButton img_search;
	/**
	 * 标题名称
	 */
	private String module_name;
	/**
	 * 标题控件
	 */
	private TextView module_name_txt;
	/**
	 * 科研公告的adapter
	 */
	private ScientificListAdapter adapter;
	/**
	 * 加载中动画对话框
	 */
	private LoadingView loadDialog;
	/**
	 * 加载后用于渲染的ListView
	 */
    private ListView scenery_listview;
	/**
	 * 自定义的加载动画
	 */
	private PullToRefreshListView mPullListView;
	/**
	 * 科研公告的数据类
	 */
	private ScientificBLImpl service;	
	/**
	 * 用户信息
	 */
	private String userName;
	/**
	 * 科研公告数据列表
	 */
	List<Scientific> data= new ArrayList<Scientific>();
	/**
	 * 当前页码
	 */
	int currenpage = 1;
    /**
     * 每页条目数
     */
	int pagesize = 10;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Handler 线程
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Handles the page sent by GetOverviewListTask.onPostExecute; msg.obj is the page list
			// or null.
			case Constants.REQUEST_GET_NOTICE_LIST_BY_TYPE_ID:
				if (msg.obj != null) {
					data.addAll((List<Scientific>) msg.obj);
					// The adapter is created on the first non-empty page and only notified after
					// that, so an empty first page leaves the ListView with no adapter.
					if(data != null&&data.size()>0 ){
						if(adapter==null){
							adapter = new ScientificListAdapter(ScientificListVC.this,data,userName);
							scenery_listview.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}

					}
				} else {
					// A null result gets a toast, but the refresh indicators and dialog are still
					// ended below.
					ToastUtil.showMsg(context, "未获取到数据");
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// More pages are offered only when this page was full.
				if(msg.obj!=null&&((List<Scientific>) msg.obj).size()==pagesize){
					// With pagesize 10, a page of 10 items keeps loading enabled; 7 items, an
					// empty list or null turns it off.
					mPullListView.setHasMoreData(true);
				}else{
					mPullListView.setHasMoreData(false);
				}	
				setLastUpdateTime();
				closeDialog();
				break;
			// Messages with what 1000 close the dialog and, when msg.obj is set, toast its text.
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					ToastUtil.showMsg(context, msg.obj.toString());
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * 初始化VC
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.scientific_list);
		context = this;

		// module_name may be absent; initViews then uses the default title.
		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");

		// service must exist before getOverviewList runs, because the background task calls it.
		service = new ScientificBLImpl(handler, context);
		// This dialog is closed by the handler once the first result arrives.
		showLoadDialog();
		// initViews must run before setListener, which attaches listeners to the views it looks
		// up.
		initViews();
		setListener();

		getOverviewList();
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化VC中的控件
	 * @method initViews
	 * @return void
	 */
	private void initViews() {
		module_name_txt=(TextView) findViewById(R.id.module_name_txt);
		if(module_name!=null){
			module_name_txt.setText(module_name);
		}else{
			module_name_txt.setText("科研公告");
		}
		
		img_back = (ImageView) findViewById(R.id.img_back);
		img_search = (ImageButton) findViewById(R.id.img_search);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.scenery_listview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		scenery_listview = mPullListView.getRefreshableView();
		
		
		scenery_listview.setDividerHeight(0);
		scenery_listview.setCacheColorHint(0);
		setLastUpdateTime();
	}
	/**
	 * 设置上次的更新时间
	 * @method setLastUpdateTime
	 * @return void
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	/**
	 * 格式化时间格式
	 * @method formatDateTime
	 * @param time
	 * @return String
	 */
	private String formatDateTime(long time) {
		// A zero time gives an empty label; the callers here pass the current time.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * 添加VC的事件监听
	 * @method setListener
	 * @return void
	 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//返回上一级
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		scenery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//调转到详细VC
				Intent intent = new Intent(context, ScientificDetailVC.class);
				// The item is read from data by position, the same list the adapter draws.
				intent.putExtra("xlh", data.get(position).getXlh());
				intent.putExtra("userName", userName);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});


		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//下拉刷新，当前页面为第一页，清空data,再一次获取页面
				currenpage = 1;
				// Clearing and notifying before the fetch stops the adapter, which shares the
				// list, from drawing rows that are gone; the handler then appends the new page.
				data.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				getOverviewList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//上拉加载，获取下一页数据
				currenpage += 1;
				// currenpage is read by the background task, so it is raised before the task
				// starts.
				getOverviewList();
			}
			
		});
		
		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调转到查询页面
				Intent intent = new Intent(context, SearchVC.class);		
				intent.putExtra("userName", userName);
				intent.putExtra("module_name", module_name);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}
	/**
	 * 获取科研公告信息
	 * @method getOverviewList
	 * @return void
	 */
	private void getOverviewList() {
		GetOverviewListTask task = new GetOverviewListTask();
		task.execute();
	}
	/**
	 * 返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes with the slide-out animation; the event is still
		// passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()== 0){
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示加载的动画
	 * 
	 * @method showLoadDialog
	 * @return void
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The dialog can be dismissed with back but not by touching outside it.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	/**
	 * 关闭加载动画
	 * @method closeDialog
	 * @return void
	 */
	protected void closeDialog() {
		// Does nothing when the dialog was never created or is already dismissed.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	/**
	 * 异步方法，获取科研公告数据，并通过Handler线程传值，更新界面
	 *
	 */
	class GetOverviewListTask extends AsyncTask<Object, Integer, List<Scientific>> {

		
		@Override
		protected List<Scientific> doInBackground(Object... params) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			// Page number and size are sent as strings, e.g. "1" and "10" for the first page.
			param.put("currentPage", ""+currenpage);
			param.put("pageSize", ""+pagesize);	
			return service.getListByType(param);
		}

		@Override
		protected void onPostExecute(List<Scientific> result) {
			// onPostExecute runs on the main thread; the result, possibly null, goes as msg.obj to
			// the handler case above.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_NOTICE_LIST_BY_TYPE_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	/**
	 * 获取当前的页面名称
	 */
	@Override
	public String getPageName() {
		return null;
	}
	
}
