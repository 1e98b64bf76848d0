/*
 * Activity that shows a card summary and a paged transaction list as two ViewPager pages, linked
 * to a two-entry tab strip. Loads run in AsyncTasks that call CardBLImpl off the UI thread and
 * post the result to the handler under a request id. The handler fills the shared lists cs and rs,
 * creates or notifies the adapters, ends the pull-to-refresh state and closes the loading dialog.
 * The summary loads on creation. The detail list loads the first time its page is selected and is
 * then paged with currentpage and pagesize.
 */
package module.campuscard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.DensityUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;
import common.widget.TypeTabLayout;
import common.widget.pullreflash.PullToRefreshBase;
import common.widget.pullreflash.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardListVC extends BaseVC {
	
	Context context;
	
	private TextView module_name_txt;
	private String module_name;
	private TypeTabLayout tab;
	//返回
	private ImageView img_back;
	private LinearLayout typeLayout ;
	protected int tempPos  ;	// 记录点击ITEM之前的位置,方便做刷新数据判断
	
	private TextView tip_date;
	
	private CardBLImpl service;
	private LoadingView loadDialog;
	/**
	 * cs holds at most one summary record; CardAdapter shares this list, so it is cleared and
	 * refilled rather than replaced.
	 */
	List<CardInfo> cs = new ArrayList<CardInfo>();
	/**
	 * rs accumulates detail records across pages: a pull-down clears it and each result appends to
	 * it.
	 */
	List<Records> rs = new ArrayList<Records>();
	private CardAdapter caAdapter;
	private RecordsAdapter reAdapter;
	public String userName;
	/**
	 * Month-day hour:minute pattern for the pull-to-refresh last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	//viewpager变量
	private ViewPager vp; 
	private View[] views;//用来存放多个listview
	private PullToRefreshListView[] mPullListView;
	private ListView[] scenery_listview;//listview集合
	private List<View> vessel = new ArrayList<View>();
	private MyPagerAdapter myAdapter;
	
	/**
	 * currentpage is 1-based; it is reset to 1 on pull-down and incremented before each pull-up
	 * load. pagesize also decides paging: a result of exactly 20 records keeps scroll loading on.
	 */
	int currentpage = 1;
	int pagesize = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.one_card_list);
		context = this;
		module_name = getIntent().getStringExtra("module_name");
		userName = getIntent().getStringExtra("userName");
		
		//初始化数据请求处理实例
		service = new CardBLImpl(handler, context);
		showLoadDialog();
		initViews();
		setListener();
		
		// The summary loads right away and the detail list waits until its page is selected;
		// service must already exist because the task calls it, and the handler closes the dialog
		// shown above.
		getCardsList();
		
		super.onCreate(savedInstanceState);
	}
	
	private void initViews() {
		
		//标题
		module_name_txt = (TextView) findViewById(R.id.module_name_txt);
		// Falls back to a fixed title when the intent carries no module_name.
		if(module_name != null)
			module_name_txt.setText(module_name);
		else
			module_name_txt.setText("一卡通");
		//上一级
		img_back = (ImageView) findViewById(R.id.img_back);
		//导航列表
		typeLayout = (LinearLayout) findViewById(R.id.category_layout);
		
		//温馨提示
		tip_date = (TextView) findViewById(R.id.tip_date);
		setTipDate();
		
		//初始化UI
		initTypeLayout();
		// viewpage
		initViewPage();
	}
	
	//温馨提示日期控制
	private void setTipDate(){
		Calendar cal = Calendar.getInstance();//使用日历类
		cal.add(Calendar.DATE, -1);//得到前一天
		// Because one day was subtracted, the label always shows the day before today as the
		// cut-off.
		Date d =  cal.getTime();
		SimpleDateFormat sp = new SimpleDateFormat("MM-dd");
		tip_date.setText("温馨提示：数据截止到"+sp.format(d));
	}
	
	private void initViewPage(){
		vp = (ViewPager) findViewById(R.id.viewpagerLayout);
		//实例化多个listview-------
		views = new View[2];
		mPullListView = new PullToRefreshListView[2];
		scenery_listview = new ListView[2];
		// Builds two pages, with index 0 as the summary and index 1 as the detail list; gesture
		// pull-up is off for both, and only the paged details turn on scroll loading.
		for(int i=0;i<mPullListView.length;i++){
			//将listview添加进view中
			views[i] = getLayoutInflater().inflate(R.layout.one_listview_item, null);
			mPullListView[i] = (PullToRefreshListView) views[i].findViewById(R.id.scenery_listview);
			mPullListView[i].setPullLoadEnabled(false);
			//只有rs可上拉刷新
			if(i == 0){
				mPullListView[i].setScrollLoadEnabled(false);
			}else{
				mPullListView[i].setScrollLoadEnabled(true);				
			}
			scenery_listview[i] = mPullListView[i].getRefreshableView();
			
			scenery_listview[i].setDividerHeight(0);
			// The summary page gets a border, equal padding on all sides from DensityUtil.dip2px
			// for 16, and a transparent selector.
			if(i == 0){
				int p = DensityUtil.dip2px(context, 16.0F);
				scenery_listview[i].setBackgroundResource(R.drawable.list_border);
				scenery_listview[i].setPadding(p,p,p,p);
				scenery_listview[i].setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
			}
			// A zero cache color hint stops the list from painting a solid background while it
			// scrolls.
			scenery_listview[i].setCacheColorHint(0);
			
			// The order of vessel is the page order that MyPagerAdapter serves.
			vessel.add(views[i]);
		}
		
		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		vp.setCurrentItem(0);
		
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 
	 * 初始化顶部导航栏下面一排的类型导航
	 * */
	protected void initTypeLayout() {
		
		typeLayout.setVisibility(View.VISIBLE);
		tab = new TypeTabLayout(context, getTypeArray());
		typeLayout.addView(tab);
		tab.category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Tab positions are used as page indices, and tempPos skips the call when the
				// tapped tab is already the current page.
				if(tempPos != position){
					vp.setCurrentItem(position);
				}
			}
		});
	}
	
	/**
	 * The size of this list must match the number of pages built in initViewPage, because tab
	 * positions are passed straight to the pager.
	 */
	private List<String> getTypeArray(){
		List<String> arr = new ArrayList<String>();
		arr.add("汇总");
		arr.add("明细");
		return arr;
	}
	
	/**
	 * 更新下拉刷新的最后更新时间
	 * @param pos 列表位置
	 * */
	private void setLastUpdateTime(int pos) {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView[pos].setLastUpdatedLabel(text);
	}
	
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	
	private void setListener(){
		
		img_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
				//完成后退动画
				CardListVC.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		for(ListView lv:scenery_listview){
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
		}
		
		for(int i=0;i<mPullListView.length;i++){
		
			// 设置下拉刷新监听器
			if(i == 0){
				mPullListView[i]
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Clearing and notifying first empties the visible list at once; caAdapter
						// stays null until the first result arrives.
						cs.clear();
						if(null != caAdapter) caAdapter.notifyDataSetChanged();
						getCardsList();
					}
		
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});
			}else{
				mPullListView[i]
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Restarts at page 1 and drops accumulated records, so the fresh first
						// page is not appended to the old ones.
						currentpage = 1;
						rs.clear();
						if(null != reAdapter) reAdapter.notifyDataSetChanged();
						getRecordsList();
					}
		
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page advances before the task reads currentpage; for example, after
						// page 1 the next request asks for page 2.
						currentpage ++;
						getRecordsList();
					}
				});
			}
		}
	}
	
	private void getCardsList(){
		// A new task is created for each call because an AsyncTask instance can run only once.
		GetCardInfoListTask task = new GetCardInfoListTask();
		task.execute();
	}
	
	private void getRecordsList(){
		GetRecordsListTask task = new GetRecordsListTask();
		task.execute();
	}
	
	/**
	 * 监听实体键  返回键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, finishes with the slide-out animation,
		// and the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			//完成后退动画
			CardListVC.this.overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. Each result case ends the refresh state and closes the dialog even for a null result,
	 * so a failed load does not leave the spinner showing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case Constants.REQUEST_GET_CARDINFO_LIST_ID:
					if(msg.obj != null){
						// The summary is a single record, so the list is replaced rather than
						// appended.
						cs.clear();
						cs.add((CardInfo) msg.obj);
						if(null != cs && cs.size() > 0){
							if(null == caAdapter){
								// The adapter is created once and bound to page 0; later results
								// only notify it, which works because it holds cs itself.
								caAdapter = new CardAdapter(context, cs);
								scenery_listview[0].setAdapter(caAdapter);
							}else{
								caAdapter.notifyDataSetChanged();
							}
						}else{
							ToastUtil.showMsg(context, "未获取到数据");
						}
					}						
					
					//下拉刷新头部
					mPullListView[0].onPullDownRefreshComplete();
					//上推刷新底部
					mPullListView[0].onPullUpRefreshComplete();
					//没有更多数据
					mPullListView[0].setHasMoreData(false);
					setLastUpdateTime(0);
					closeDialog();
				break;
				
				case Constants.REQUEST_GET_RECORDS_LIST_ID:
					if(msg.obj != null){
						// Appends, so successive pages build one list; a pull-down has already
						// cleared rs.
						rs.addAll((List<Records>) msg.obj);
						if(null != rs && rs.size() > 0){
							if(null == reAdapter){
								reAdapter = new RecordsAdapter(context, rs);
								scenery_listview[1].setAdapter(reAdapter);
							}else{
								reAdapter.notifyDataSetChanged();
							}
						}else{
							ToastUtil.showMsg(context, "未获取到数据");
						}
					}						
					
					//下拉刷新头部
					mPullListView[1].onPullDownRefreshComplete();
					//上推刷新底部
					mPullListView[1].onPullUpRefreshComplete();
					
					//满一页时还有更多数据
					if(msg.obj != null && ((List<Records>) msg.obj).size() == pagesize){
						mPullListView[1].setHasMoreData(true);
					}else{
						mPullListView[1].setHasMoreData(false);
					}
					setLastUpdateTime(1);
					closeDialog();
				break;
	
				// 请求失败
				case 1000:
					closeDialog();
					if (msg.obj != null) {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
					break;
				default:break;
			}
		super.handleMessage(msg);
		}
	};
	
	@Override
	public String getPageName() {
		return null;
	}
	
	// 加载中...
	private void showLoadDialog() {
		// A new LoadingView is built on each call; back can cancel it, but a touch outside cannot.
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	// 关闭加载
	protected void closeDialog() {
		// The checks make a repeated close do nothing.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * Runs the summary request off the UI thread and sends the result, null included, to the
	 * handler under REQUEST_GET_CARDINFO_LIST_ID.
	 */
	class GetCardInfoListTask extends AsyncTask<Object, Integer, CardInfo>{
		
		@Override
		protected CardInfo doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			
			return service.getCardInfoList(params);
		}
		
		@Override
		protected void onPostExecute(CardInfo result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_CARDINFO_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Reads currentpage and pagesize when doInBackground runs and sends them as strings, for
	 * example currentPage "2" and pageSize "20".
	 */
	class GetRecordsListTask extends AsyncTask<Object, Integer, List<Records>>{
		
		@Override
		protected List<Records> doInBackground(Object... arg0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userName", userName);
			params.put("currentPage", "" + currentpage);
			params.put("pageSize", "" + pagesize);
			
			return service.getRecordsList(params);
		}
		
		@Override
		protected void onPostExecute(List<Records> result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_RECORDS_LIST_ID, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 页面切换时同步顶部导航，并按需加载数据
	 * */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Scrolls the tab strip to COLUMNWIDTH times the page index and highlights that tab, then
		 * records the page in tempPos. A page's data is loaded only while its adapter is null, so
		 * a page whose earlier load returned null retries on the next selection.
		 */
		@Override
		public void onPageSelected(int arg0) {
			
			if(CardListVC.this.tab != null){
				CardListVC.this.tab.horizontalScrollView.scrollTo(CardListVC.this.tab.COLUMNWIDTH*arg0, CardListVC.this.tab.horizontalScrollView.getHeight());
				CardListVC.this.tab.titleAdapter.changeStatus(arg0);
				CardListVC.this.tab.titleAdapter.notifyDataSetChanged();
			}
			CardListVC.this.tempPos = arg0;
			
			if(arg0 == 0){
				if(null == caAdapter){
					getCardsList();
				}
			}else if(arg0 == 1){
				if(null == reAdapter){
					showLoadDialog();
					getRecordsList();
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
	}
	
	/**
	 * Serves the fixed views in vessel. Each view is added on instantiate and removed on destroy,
	 * and it is also the page object, which isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter{
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(vessel.get(position));
		}

		@Override
		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}

		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return vessel.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(vessel.get(position),0);
			return vessel.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			Log.d("k", "restoreState");
		}

		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}

		@Override
		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
	}
}
