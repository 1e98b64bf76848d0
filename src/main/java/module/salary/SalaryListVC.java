/*
 * Shows an employee's salary records as an expandable list, with year totals in a bottom bar, and
 * loads more pages as the user scrolls. onCreate shows a loading dialog and starts the
 * year-summary task. That task's result goes to the handler, which fills the bar and only then
 * starts the first page request. Each list task posts its page back to the same handler, which
 * appends to the shared data list, builds the adapter on first use and decides whether more pages
 * exist. The currentPage, isRefreshing and isHasMoreData fields are shared between the scroll
 * listener and the handler.
 */
package module.salary;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.FootViewLinearLayout;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <b>应用名称</b>: 工资信息 <br>
 *  <b>包</b>: module.salary <br>
 *  <b>文件名</b>: SalaryListVC.java <br>
 *  <b>功能说明</b>:员工工资信息列表VC<br>
 */
public class SalaryListVC extends BaseVC
{
	/**
	 * 是否是初始化第一次加载
	 */
	boolean isFirstLoad = true;

	/**
	 * 是否还有更多数据
	 */
	boolean isHasMoreData = true;
	
	/**
	 * 是否正在加载数据
	 */
	boolean isRefreshing = false;
	
	/**
	 * 工资信息列表数组
	 */
	List<Salary> data = new ArrayList<Salary>();
	
	private ImageView img_back;
	
	/**
	 * 工资信息列表视图控件
	 */
	private ExpandableListView salaryExpandableListView;
	
	/**
	 * 没有数据显示界面
	 */
	private LinearLayout none_content;	
	
	/**
	 * 加载弹出层
	 */
	private LoadingView loadDialog;
	
	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 工资信息业务实现类
	 */
	SalaryBLImpl service;
	
	/**
	 * 工资信息列表适配器
	 */
	private SalaryListAdapter adapter;
	
	/**
	 * 自定义底部视图
	 */
	private FootViewLinearLayout footerView;

	/**
	 * 标题
	 */
	private String moduleName;
	
	/**
	 * 员工id
	 */
	private String userName;
	
	/**
	 * 当前页面
	 */
	private int currentPage = 1;
	
	/**
	 * 页大小，默认为12条
	 */
	private int pageSize = 12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_list);
		userName = this.getIntent().getStringExtra("userName");
		moduleName = this.getIntent().getStringExtra("module_name");
		context = this;
		// The handler is a field initializer, so it already exists when the service is built with
		// it here.
		this.service = new SalaryBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListener();
		// Set before any list request so the scroll listener cannot start page 2 before page 1 has
		// arrived.
		isRefreshing = true;
		// Only the summary is requested here; its handler case starts the first list request.
		getYearSummary();
	}

	/**
	 * 
	 * 功能说明：初始化
	 */
	private void initViews()
	{
		img_back = (ImageView) findViewById(R.id.imgBack);
		((TextView) findViewById(R.id.module_name_txt)).setText(moduleName==null?"工资信息":moduleName);
		salaryExpandableListView = (ExpandableListView) findViewById(R.id.salary_expandable_listview);
		salaryExpandableListView.setOnScrollListener(mScrollListener);
		// A ColorDrawable of colour 0 is fully transparent, which hides the lines between child
		// rows.
		salaryExpandableListView.setChildDivider(new ColorDrawable(0));//去掉子项之间的分割线
		none_content = (LinearLayout) findViewById(R.id.none_content);
		footerView = new FootViewLinearLayout(context);
		// These are the fields declared at the end of the class; the handler's summary case needs
		// them set first.
		yearSummaryBottomBar = findViewById(R.id.nbchs_salary_year_summary_layout);
		yearTotalShouldPayTextView = (TextView) findViewById(R.id.nbchs_salary_year_summary_total_should_pay_tv);
		yearTotalDeductMoneyTextView = (TextView) findViewById(R.id.nbchs_salary_year_summary_total_deduct_money_tv);
		yearTotalNetPayTextView = (TextView) findViewById(R.id.nbchs_salary_year_summary_total_net_pay_tv);
	}
	
	/**
	 * 
	 * 功能说明：设置监听
	 */
	private void setListener()
	{
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	
	/**
	 * 给listView设置underview
	 */
	public void addFooterView()
	{
		// Recreates the footer if it is null, then attaches it at most once, so repeated calls
		// never stack a second footer.
		if (footerView == null)
		{
			footerView = new FootViewLinearLayout(this);
		}
		if(salaryExpandableListView.getFooterViewsCount()==0)
		{
			salaryExpandableListView.addFooterView(footerView);
		}
		footerView.init();
	}
	
	/**
	 * <b>功能描述：</b>获取年度工资汇总 <br>.
	 */
	private void getYearSummary()
	{
		// A new task is made on each call because an AsyncTask instance can run only once.
		GetYearSummaryTask task = new GetYearSummaryTask();
		task.execute();
	}
	
	/**
	 * <b>功能描述：</b>获取工资信息列表<br>.
	 */
	private void getSalaryList()
	{
		GetSalaryListTask task = new GetSalaryListTask();
		task.execute();
	}
	
	/**
	 * 
	 * 功能说明：拉动滚动条监听器
	 */
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(
				android.widget.AbsListView view, int scrollState)
		{
			// Marks the adapter busy only while flinging; idle and touch scrolling both clear the
			// flag, and the list is redrawn after every state change.
			switch (scrollState)
			{
				case SCROLL_STATE_FLING:
					adapter.setFlagBusy(true);
					break;
				case SCROLL_STATE_IDLE:
					adapter.setFlagBusy(false);
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					adapter.setFlagBusy(false);
					break;
			}
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			// True when the last visible row is the last row; for example, a first visible item of
			// 5 plus 7 visible items equals a total of 12.
			if (firstVisibleItem + visibleItemCount == totalItemCount)
			{
				if (totalItemCount != 0
						&& isHasMoreData && !isRefreshing)
				{
					// The page is raised before the task reads it, so the request asks for the
					// next page; the handler lowers it again if that page comes back null.
					currentPage ++;
					isRefreshing = true;
					getSalaryList();
					if (salaryExpandableListView.getAdapter() != null)
					{
						footerView.setVisibility(View.VISIBLE);
					}
				}
			} 
			
		}
	};
	
	/**
	 * 
	 * 功能说明：工资信息列表查询线程
	 */
	class GetSalaryListTask extends AsyncTask<Object, Integer, List<Salary>>
	{
		@Override
		protected List<Salary> doInBackground(Object... args)
		{
			
			// Runs off the main thread and reads userName, currentPage and pageSize as they are at
			// that moment.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
			return service.getSalaryList(params);
		}
		
		@Override
		protected void onPostExecute(List<Salary> result)
		{
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_SALARY_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case Constants.REQUEST_GET_SALARY_LIST_ID:
				{
					// Every list reply, including a null one, clears the dialog, footer and
					// in-flight flag so a later scroll can request again.
					closeDialog();
					footerView.setVisibility(View.GONE);
					isRefreshing = false;
					if(msg.obj != null)
					{
						int dataSizeBeforeAdd = data.size();
						data.addAll((List<Salary>) msg.obj);
						// End of data means a page added nothing: 24 rows before and 24 after
						// stops paging, while a short page of 5 rows still leaves paging on.
						if (dataSizeBeforeAdd == data.size())
						{
							isHasMoreData = false;
						}
						
						if(data.size() > 0)
						{
							none_content.setVisibility(View.GONE);
							salaryExpandableListView.setVisibility(View.VISIBLE);
							// The first non-empty result builds the adapter over the data list;
							// later pages only notify it of the appended rows.
							if(adapter == null)
							{
								adapter = new SalaryListAdapter(SalaryListVC.this, data);
								// The footer is added before setAdapter, which older
								// ExpandableListView versions need for a footer to show.
								addFooterView();
								salaryExpandableListView.setAdapter(adapter);
							}
							else
							{
								adapter.notifyDataSetChanged();
							}
							// Expands the first group once, on the first load whose group 0 has
							// children.
							if(isFirstLoad && adapter.getChildrenCount(0) > 0)
							{
								salaryExpandableListView.expandGroup(0);
								adapter.notifyDataSetChanged();
								isFirstLoad = false;
							}
						}
						else
						{
							// Reached while every reply so far has been empty, so the no-data page
							// replaces the list.
							salaryExpandableListView.setVisibility(View.GONE);
							showNoneLayout(none_content, "noneData");
						}
					}
					else if (currentPage > 1)
					{
						// A failed next page is asked for again on the next scroll to the end.
						currentPage--;
					}
					break;
				}
				// Messages with a what of 1000 may carry text, which is shown as a toast. The
				// error page appears only when no rows are loaded, so rows already shown stay
				// visible.
				case 1000:
				{
					if(msg.obj!=null)
					{
						ToastUtil.showMsg(context, msg.obj.toString());
					}
					footerView.setVisibility(View.GONE);
					if(data.size() <= 0)
					{
						salaryExpandableListView.setVisibility(View.GONE);
						showNoneLayout(none_content, "serviceError");
					}
					closeDialog();
					break;
				}
				case Constants.REQUEST_GET_YEAR_SUMMARY:
				{
					if(msg.obj != null)
					{
						SalaryYearSummary yearSummary = (SalaryYearSummary) msg.obj;
						// The bar needs all three totals; if any one is empty or the summary is
						// null, the bar is hidden.
						if(!TextUtils.isEmpty(yearSummary.getNdyfhj()) && !TextUtils.isEmpty(yearSummary.getNdkkhj()) && !TextUtils.isEmpty(yearSummary.getNdsfhj()))
						{
							yearSummaryBottomBar.setVisibility(View.VISIBLE);
							yearTotalShouldPayTextView.setText(yearSummary.getNdyfhj());
							yearTotalDeductMoneyTextView.setText(yearSummary.getNdkkhj());
							yearTotalNetPayTextView.setText(yearSummary.getNdsfhj());
						}
						else
						{
							yearSummaryBottomBar.setVisibility(View.GONE);
						}
					}
					else
					{
						yearSummaryBottomBar.setVisibility(View.GONE);
					}
					
					// The list request starts whatever the summary result was, so a missing
					// summary does not block the list.
					getSalaryList();
					
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * <b>功能描述：</b>显示加载弹出窗口<br>.
	 */
	private void showLoadDialog()
	{
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// The back key can cancel the dialog, but a tap outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	/**
	 * 
	 * <b>功能描述：</b>关闭loading.<br>.
	 */
	protected void closeDialog()
	{
		if (loadDialog != null && loadDialog.isShowing())
		{
			loadDialog.dismiss();
		}
	}
	
	@Override
	public String getPageName()
	{
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Only the first back event finishes the screen with the slide animation; the event is
	    // still passed to super afterwards.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
	    {    
	    	finish();
	        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 *
	 * 显示noneData或者serviceError中的控件<br>
	 * 当数据为空或者服务不通时显示界面
	 */
	private void showNoneLayout(View noneDataLayout, String cmd) {

		// Any other cmd leaves the current image and text unchanged but still makes the layout
		// visible.
		if ("noneData".equals(cmd)) {
			// 显示无数据页面
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		} else if ("serviceError".equals(cmd)) {
			// 显示服务不可用页面
			((ImageView) findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView) findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 
	 * 功能说明：年度工资汇总查询线程
	 */
	class GetYearSummaryTask extends AsyncTask<Object, Integer, SalaryYearSummary>
	{
		@Override
		protected SalaryYearSummary doInBackground(Object... args)
		{
			
			// The summary is queried by user name alone, with no paging.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			return service.getYearSummary(params);
		}
		
		@Override
		protected void onPostExecute(SalaryYearSummary result)
		{
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_YEAR_SUMMARY, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
		
	}
	
	
	
	/** 底部年度汇总组件 */
	View yearSummaryBottomBar;
	/** 应发合计 */
	TextView yearTotalShouldPayTextView;
	/** 扣款合计 */
	TextView yearTotalDeductMoneyTextView;
	/** 实发合计 */
	TextView yearTotalNetPayTextView;
}
