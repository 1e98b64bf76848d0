/*
 * Feeds a list of Schedule entries into a list view, one row per entry, and uses a view holder so
 * that recycled rows skip repeated view lookups. Each row shows the time, course name, week range
 * and class. Tapping a row opens a GeneralInfoDialog that lists six labelled fields of that entry,
 * each passed through Html.fromHtml. The adapter reads the caller's list in place rather than
 * copying it.
 */
package module.schedule;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;
import common.widget.GeneralInfoDialog;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
	Context context ;
	List<Schedule> list ;
	LayoutInflater inflater ;
	/**
	 * list must not be null, since getCount, getItem and getView all use it without a check.
	 */
	public ScheduleAdapter(Context context, List<Schedule> list){
		this.context = context ;
		this.list = list ;
		this.inflater = LayoutInflater.from(context) ;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// four TextViews are looked up once and cached in the tag; otherwise the cached holder is
		// reused.
		if(convertView == null){
			holder = new ViewHolder() ;
			convertView = inflater.inflate(R.layout.schedule_course_item, null) ;
			
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text) ;
			holder.course_name = (TextView) convertView.findViewById(R.id.mc) ;
			holder.week_text = (TextView) convertView.findViewById(R.id.week) ;
			holder.class_text = (TextView) convertView.findViewById(R.id.bj) ;
			
			convertView.setTag(holder) ;
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		final Schedule schedule = list.get(position) ;
		holder.time_text.setText(schedule.getDjj()) ;
		holder.course_name.setText(schedule.getKcmc()) ;
		// qsjsz is wrapped in the 第…周 pattern, so a qsjsz of "1-16" is shown as 第1-16周; the dialog
		// reuses the same pattern.
		holder.week_text.setText("第" + schedule.getQsjsz() + "周");
		holder.class_text.setText(schedule.getBjhz());
		// A fresh listener is attached on every bind and replaces the previous one, so a recycled
		// row always opens the dialog for the entry it currently shows; schedule is final so the
		// listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<GeneralInfoBean> mList = new ArrayList<GeneralInfoBean>() ;
				GeneralInfoBean gen = new GeneralInfoBean() ;
				gen.key = "课程名称" ;
				// Entries built by ScheduleRemoteDaoImpl turn missing values into empty strings,
				// so the fromHtml calls here get "" rather than null for those fields.
				gen.value = Html.fromHtml(schedule.getKcmc());
				mList.add(gen) ;
				
				GeneralInfoBean gen2 = new GeneralInfoBean() ;
				gen2.key = "上课班级" ;
				gen2.value = Html.fromHtml(schedule.getBjhz());
				mList.add(gen2) ;
				
				GeneralInfoBean gen3 = new GeneralInfoBean() ;
				gen3.key = "任课老师" ;
				gen3.value = Html.fromHtml(schedule.getRkls());
				mList.add(gen3) ;
				
				GeneralInfoBean gen4 = new GeneralInfoBean() ;
				gen4.key = "开始结束" ;
				gen4.value = Html.fromHtml("第" + schedule.getQsjsz() + "周");
				mList.add(gen4) ;
				
				GeneralInfoBean gen5 = new GeneralInfoBean() ;
				gen5.key = "上课时间" ;
				gen5.value = Html.fromHtml(schedule.getDjj());
				mList.add(gen5) ;
				
				GeneralInfoBean gen6 = new GeneralInfoBean() ;
				gen6.key = "上课地点" ;
				gen6.value = Html.fromHtml(schedule.getSkdd());
				mList.add(gen6) ;
				GeneralInfoDialog dialog = new GeneralInfoDialog(context, R.style.dialog, mList) ;
				dialog.show() ;
			}
		});
		return convertView;
	}
	public class ViewHolder{
		public TextView time_text ;
		public TextView course_name ;
		public TextView week_text ;
		public TextView class_text ;
	}
}
