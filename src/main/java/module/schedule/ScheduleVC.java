/*
 * Shows a Sunday-to-Saturday week of class schedules for the user named in the launching intent,
 * with one ViewPager page and one header tab per day, indexed 0 (Sunday) to 6. onCreate sets pos
 * to today's index, builds the tabs and pages, shows a loading dialog and starts a GetListTask for
 * pos. The task posts its list to the handler, tagged with its day, and the handler fills that
 * day's ListView or shows an empty notice. Swiping or tapping a tab changes pos through
 * onPageSelected, which recolors the tabs and fetches the new day when tempList holds nothing for
 * it.
 */
package module.schedule;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleVC extends BaseVC {
	
	private LoadingView loadDialog;
	public String userName;
	private String module_name;
	/**
	 * Index of the day now shown (0 Sunday to 6 Saturday), read by GetListTask, the handler,
	 * updateDaysBg and getDAYStr. It is written only on the UI thread, in onCreate and
	 * onPageSelected.
	 */
	int pos ;
	private TextView module_text;
	private ImageView imgBack;
	private Context context;
	
	private LinearLayout typeLayout;
	private ViewPager vp;
	/**
	 * Tab labels by day index, Sunday first, to match Calendar.DAY_OF_WEEK minus one. Its length
	 * also sets the page count in initViewPager.
	 */
	public String[] dayStr = new String[]{"日","一","二","三","四","五","六"};
	private LinearLayout tab_txts[];
	private LinearLayout[] btns = new LinearLayout[7];
	/**
	 * Today's day index, fixed in onCreate; getDAYStr dates the other tabs by their offset from
	 * it.
	 */
	private int today;
	private List<View> vessel = new ArrayList<View>();
	private MyPagerAdapter myAdapter;
	private ListView[] listviews = new ListView[7];
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	Calendar calendar = Calendar.getInstance();
	private ScheduleAdapter[] adapters = new ScheduleAdapter[7] ;
	/**
	 * Holds the last fetched list, keyed by its day index as a string. The handler clears it
	 * before each store, so at most one day is kept and going back to an earlier day fetches it
	 * again.
	 */
	private Map<String,List<Schedule>> tempList = new HashMap<String,List<Schedule>>();
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 1 is posted by GetListTask with the fetched list, or with null on failure, and
			// its day in arg1. A day no longer shown is dropped; it is fetched again when shown.
			switch (msg.what) {
			case Constants.REQUEST_GET_SCHEDULE_LIST_ID:
				// The loading dialog is dismissed on every result, including dropped and failed
				// ones.
				closeDialog();
				if (msg.arg1 != pos) {
					break;
				}
				LinearLayout none = (LinearLayout) vessel.get(pos).findViewById(R.id.none);
				String selectDay = getDAYStr();
				if(msg.obj != null){
					List<Schedule> listdata = (List<Schedule>) msg.obj;  
					tempList.clear();
					if(listdata != null){
						tempList.put(pos+"",listdata) ;
					}
					if(listdata.size()>0){
						listviews[pos].setVisibility(View.VISIBLE);
						none.setVisibility(View.GONE) ;
						// The first result for a day creates its adapter; later results swap the
						// adapter's list and notify it, so the same ListView is reused.
						if (adapters[pos] == null) {
							adapters[pos] = new ScheduleAdapter(context, listdata);
							listviews[pos].setAdapter(adapters[pos]);
						} else {
							adapters[pos].list = listdata;
							adapters[pos].notifyDataSetChanged();
						}
					}else{
						// An empty list hides the ListView and shows the none panel with the
						// selected date and weekday label; for example, day 3 shows the date
						// followed by (周三).
						listviews[pos].setVisibility(View.GONE);
						none.setVisibility(View.VISIBLE) ;
						((TextView)vessel.get(pos).findViewById(R.id.none_text)).setText(Html.fromHtml(selectDay+ "(周"+dayStr[pos]+")<br/> 没有课程!"));
					}
				}else{
					// A null list means the fetch failed. Nothing is stored in tempList, so
					// selecting this day again retries the fetch.
					ToastUtil.showMsg(context, "获取数据失败");
					none.setVisibility(View.VISIBLE) ;
					((TextView)vessel.get(pos).findViewById(R.id.none_text)).setText(Html.fromHtml(selectDay+ "(周"+dayStr[pos]+")<br/> 没有课程!"));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_course_view_page);
		userName = getIntent().getStringExtra("userName");
		module_name = getIntent().getStringExtra("module_name");
		context = this ;
		calendar.setTime(new Date());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the 0 to 6
		// index used by dayStr and the pages; a Wednesday gives 3.
		today = calendar.get(Calendar.DAY_OF_WEEK)-1;
		pos = today;
		// initView must run before initData, because the handler reads vessel and listviews, which
		// initViewPager fills.
		initView();
		showLoadDialog() ;
		initData();
		
	}
	/**
	 * 重写回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat closes the screen with the slide animation; the key event still goes
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	@Override
	public String getPageName() {
		return null;
	}
	protected void closeDialog() {
		if(loadDialog != null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}
	private void initData(){
		GetListTask task = new GetListTask();
		task.execute();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		module_text = (TextView)ScheduleVC.this.findViewById(R.id.module_name_txt);
		module_text.setText(module_name==null?"课程表":module_name);
		imgBack = (ImageView)ScheduleVC.this.findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScheduleVC.this.finish();
				ScheduleVC.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		typeLayout = (LinearLayout)findViewById(R.id.category_layout);
		initType();
		vp = (ViewPager)findViewById(R.id.viewpagerLayout);
		initViewPager();
	}
	private void initType() {
		typeLayout.removeAllViews();
		tab_txts = new LinearLayout[7];
		// Zero width with weight 1 splits the row into seven equal tabs.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0, 
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1);
		for (int i = 0; i <7; i++) {
			final int id = i;
			tab_txts[i] = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.type_tab_item, null);
			tab_txts[i].setLayoutParams(lp);
			final TextView text = (TextView)tab_txts[i].findViewById(R.id.type_tab_text);
			text.setText(dayStr[i]);
			text.setTag(i);
			View line = tab_txts[i].findViewById(R.id.type_tab_line);
			if(i==pos){
				line.setBackgroundColor(Color.parseColor( "#0068b6"));
				text.setTextColor(Color.parseColor("#0068b6"));
			}else{
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				text.setTextColor(Color.parseColor( "#848484"));
			}
			typeLayout.addView(tab_txts[i]);
			tab_txts[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int tag = (Integer)text.getTag() ;
					// Tapping the current tab does nothing. Tapping any other tab moves the pager,
					// whose listener then recolors the tabs and fetches if needed.
					if(pos != tag){
						vp.setCurrentItem(id);
					}
				}
			});
		}
	}
	private void initViewPager() {
		adapters = new ScheduleAdapter[dayStr.length] ;
		for (int i = 0; i < dayStr.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.schedule_list_layout, null);
			listviews[i] = (ListView)v.findViewById(R.id.listView); 
			vessel.add(v);
		}
		myAdapter = new MyPagerAdapter();
		vp.setAdapter(myAdapter);
		// The listener is attached after this call, so the initial page selection fires no
		// onPageSelected; the first fetch comes from initData in onCreate.
		vp.setCurrentItem(pos);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			// updateDaysBg needs the old pos to grey out the previous tab, so pos is assigned only
			// after it runs.
			updateDaysBg(position);
			pos = position ;
			if(tempList.get(pos+"") == null){
				initData();
			}
		}
	}
	protected void updateDaysBg(int id) {
		// Highlights tab id and greys tab pos; callers must still hold the previous index in pos.
		tab_txts[id].findViewById(R.id.type_tab_line).setBackgroundColor(Color.parseColor( "#0068b6"));
		tab_txts[pos].findViewById(R.id.type_tab_line).setBackgroundColor(Color.parseColor("#cccccc"));
		((TextView)tab_txts[id].findViewById(R.id.type_tab_text)).setTextColor(Color.parseColor("#0068b6"));
		((TextView)tab_txts[pos].findViewById(R.id.type_tab_text)).setTextColor(Color.parseColor( "#848484"));
	}
	/**
	 * The seven page views are built once in vessel and only added to or removed from the pager by
	 * position. They are not re-inflated, and saveState keeps no state.
	 */
	class MyPagerAdapter extends PagerAdapter{
		public void destroyItem(View container, int position, Object object) {
			Log.d("k", "destroyItem");
			((ViewPager) container).removeView(vessel.get(position));
		}
		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}
		public int getCount() {
			Log.d("k", "getCount");
			return vessel.size();
		}
		public Object instantiateItem(View container, int position) {
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(vessel.get(position), 0);
			return vessel.get(position);
		}
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			return view == object;
		}
		public void restoreState(Parcelable state, ClassLoader loader) {
			Log.d("k", "restoreState");
		}
		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}
		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
	}
	public class GetListTask extends
			AsyncTask<Object, Integer, List<Schedule>> {
		// The day asked for, taken on the UI thread when the task is made.
		private final int day = pos;

		@Override
		protected List<Schedule> doInBackground(Object... params) {
			
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			// Sunday is sent as 7 and every other day keeps its index. For example, day 0 sends
			// "7" and day 3 (Wednesday) sends "3".
			param.put("dayOfWeek",  (day==0?7:day)+"");
			ScheduleBLImpl service = new ScheduleBLImpl(handler,context);
			return service.getScheduleList(param);
		}

		@Override
		protected void onPostExecute(List<Schedule> result) {
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_SCHEDULE_LIST_ID, day, 0, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	public String getDAYStr(){
		// Replaces the shared calendar with a fresh one set to now, then shifts it by pos minus
		// today. With today 3 (Wednesday), pos 5 gives two days ahead and pos 0 gives three days
		// back, so every date falls in the current Sunday-to-Saturday week.
		calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE,pos-today);//按所选星期与今天的差值移动日期,正数往后推,负数往前移动 
		Date posDate=calendar.getTime();
		String posDateStr = sdf.format(posDate);
		return posDateStr;
	}
	
}
