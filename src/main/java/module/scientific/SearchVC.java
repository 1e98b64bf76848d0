/*
 * Runs a keyword search over announcements and shows the matching pages with the same row adapter
 * as the list screen. Nothing is fetched in onCreate. A tap on search_go stores the trimmed key,
 * resets to page 1, clears newsList and starts GetNewListByKeyTask. The task calls
 * ScientificBLImpl.getListByKey with userName, the key as title, the page and the page size, then
 * posts the result to the handler. The handler appends the result to newsList and decides whether
 * more pages exist. Pull-down repeats the stored key from page 1, and pull-up fetches the next
 * page.
 */
package module.scientific;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
 * 科研公告的VC类
 *
 */
public class SearchVC extends BaseVC {
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 标题控件
	 */
	private TextView module_name_txt;
	/**
	 * 后退按钮
	 */
	private ImageView img_back;
	/**
	 * 查询按钮
	 */
	private Button search_go;
	/**
	 * 查询输入框
	 */
	private EditText search_edit;
	/**
	 * 科研公告的Listview 
	 */
    private ListView news_list;
	/**
	 * 科研公告的Adapter
	 */
	protected ScientificListAdapter adapter;

	private PullToRefreshListView mPullListView;
	/**
	 * 每页条目数
	 */
	protected int pageSize = 10;
	/**
	 * 当前页数
	 */
	protected int currentPage = 1;
	/**
	 * 科研公告数据列表
	 */
	protected List<Scientific> newsList = new ArrayList<Scientific>();
	/**
	 * 查询字符串
	 */
	protected String key;
	/**
	 * 用户名称
	 */
	protected String userName;
	/**
	 * 科研公告总条目数
	 */
	protected Integer count;
	/**
	 * 加载动画
	 */
	private LoadingView loadDialog;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Handler线程
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Constants.REQUEST_GET_NOTICE_LIST_BY_KEY_ID:
				if (msg.obj != null) {
					newsList.addAll((List<Scientific>) msg.obj);
					// Unlike the list screen, the adapter is created on the first non-null result
					// even when that result is empty.
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new ScientificListAdapter(SearchVC.this,newsList,userName);
						news_list.setAdapter(adapter);
					}
					
				} else {
					// A null result gets a toast, but the refresh indicators and dialog are still
					// ended below.
					ToastUtil.showMsg(context, "未获取到数据");
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// More pages are offered only when this page was full.
				if(msg.obj!=null&&((List<Scientific>) msg.obj).size()==pageSize){
					// With pageSize 10, only a full page of 10 leaves loading on; 4 items, an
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
		// No fetch starts here; the list stays empty until a search is submitted.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scientific_search);
		context = this;
		userName =getIntent().getStringExtra("userName");
		initViews();
		setListener();
		
	}
	/**
	 * 初始化VC中控件
	 * @method initViews
	 * @return void
	 */
	private void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		module_name_txt=(TextView) findViewById(R.id.module_name_txt);
		// The title comes straight from the intent, with no fallback text.
		module_name_txt.setText(getIntent().getStringExtra("module_name"));
		search_go = (Button) findViewById(R.id.search_go);
		search_edit = (EditText) findViewById(R.id.search_edit);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.scenery_listview);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		news_list = mPullListView.getRefreshableView();
		news_list.setDividerHeight(0);	
		news_list.setCacheColorHint(0);//去除ListView后面的黑色
		setLastUpdateTime();
	}
	/**
	 * 添加VC的监听事件
	 * @method setListener
	 * @return void
	 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		search_go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The pattern matches only an empty string or a run of spaces such as "   "; any
				// other text goes on to the search.
				if(search_edit.getText().toString().matches("^ *$")){
					ToastUtil.showMsg(context,"请输入搜索内容");
				}else{

					hintKb();
					// The key is kept in a field so later pull-down and pull-up requests reuse it.
					key = search_edit.getText().toString().trim();
					// 新的查询从第一页开始
					currentPage = 1;
					newsList.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
					// Only a new search shows the loading dialog; pulls rely on the refresh
					// indicator.
					showLoadDialog();
					getNewsListByKey();
				}
			}
		});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down repeats the stored key from page 1 and clears the old rows first.
				currentPage = 1;
				newsList.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				getNewsListByKey();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is raised before the fetch, because getNewsListByKey reads currentPage
				// when it starts the task.
				currentPage+=1;
				getNewsListByKey();
			}
			
		});
	}
	/**
	 * 隐藏输入框
	 * @method hintKb
	 * @return void
	 */
	private void hintKb() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when an input method is active.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
			imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
		}
	}
	/**
	 * 异步获取 科研公告的资源信息
	 * @method getNewsListByKey
	 * @return void
	 */
	protected void getNewsListByKey() {
		GetNewListByKeyTask task = new GetNewListByKeyTask();
		// Key, page and size are read on the main thread when the task starts, so later changes to
		// these fields don't affect a task already running.
		task.execute(key,""+currentPage,""+pageSize);

	}
	/**
	 * 设置最后的更新时间
	 * @method setLastUpdateTime
	 * @return void
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	/**
	 * 格式化时间文本
	 * @method formatDateTime
	 * @param time
	 * @return String
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * 显示加载动画
	 * @method showLoadDialog
	 * @return void
	 */
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	/** 
	 *关闭加载动画
	 * @method closeDialog
	 * @return void
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	/**
	 * 异步方法 获取科研公告的资源信息
	 *
	 */
	class GetNewListByKeyTask extends AsyncTask<Object, Integer, List<Scientific>> {
		@Override
		protected List<Scientific> doInBackground(Object... params) {
			// Parameters arrive in the order given to execute: key, page, size.
			String key= (String) params[0];
			String currentPage = (String) params[1];
			String pageSize = (String) params[2];
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("title", key);
			param.put("currentPage", currentPage);
			param.put("pageSize", pageSize);
			// A new ScientificBLImpl is built for each request, using this activity's handler.
			ScientificBLImpl scientificBLImpl = new ScientificBLImpl(handler,
					context);
			return scientificBLImpl.getListByKey(param);
		}

		@Override
		protected void onPostExecute(List<Scientific> result) {
			// The result, possibly null, goes as msg.obj to the handler on the main thread.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_NOTICE_LIST_BY_KEY_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	/**
	 * 获取页面的名称
	 */
	@Override
	public String getPageName() {
		return null;
	}
}
