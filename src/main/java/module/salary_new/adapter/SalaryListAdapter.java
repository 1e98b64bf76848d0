/*
 * Feeds an expandable list where each group is one Salary month and its children are a header row
 * followed by up to two pay summaries, salary first and then bonus. getChildrenCount and getChild
 * share that layout. Child 0 is always the header, and children 1 and 2 map to whichever of gz and
 * jj are present. Tapping a summary row turns its detail items into key/value beans and shows them
 * in a SalaryDialog. The list passed in is read on every call rather than copied.
 */
package module.salary_new.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;

import java.util.ArrayList;
import java.util.List;

import module.salary.SalaryDialog;
import module.salary_new.entity.Salary;
import module.salary_new.entity.SalaryInfo;
import module.salary_new.entity.SalaryObject;

public class SalaryListAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference; each group position indexes straight into it.
	 */
	private List<Salary> dataList;
	LayoutInflater inflater;
	Activity activity;
	private boolean mBusy = false;
	
	public SalaryListAdapter(Activity activity,List<Salary> dataList){
		this.activity = activity;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setFlagBusy(boolean busy){
		this.mBusy = busy;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Position 0 is the header and returns a marker string, not a SalaryObject. Position 1
		// returns gz when present and otherwise falls through to jj, and position 2 returns jj.
		// Example: with gz null and jj set there are 2 children, and position 1 yields jj.
		if(childPosition > 0){
			
			if(childPosition == 1 && dataList.get(groupPosition).getGz() != null){
				return dataList.get(groupPosition).getGz();
			}else if(dataList.get(groupPosition).getJj() != null){
				return dataList.get(groupPosition).getJj();
			}
			else{
				return null;
			}
		}else{
			return "child_head";
		}
		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Salary s = dataList.get(groupPosition);
		// Starts at 1 for the header row and adds one for each of gz and jj that is present, so
		// the result is 1 to 3 and never zero; with both present a group has 3 children.
		int childrenCount = 1;
		if(s.getGz() != null){
			childrenCount += 1;
		}
		if(s.getJj() != null){
			childrenCount += 1;
		}
		return childrenCount;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		final Salary salary = dataList.get(groupPosition);
		// The header row is inflated fresh on every call and gets no tag.
		if(childPosition == 0){
			convertView = inflater.inflate(R.layout.salary_exlistview_child_head, null);
		}
		else {
			ChildHolder holder = null;
			// Checking the tag as well as null matters: a recycled header view has no ChildHolder
			// tag, so it is replaced by a freshly inflated item layout.
			if(convertView == null || convertView.getTag() == null){
				convertView = inflater.inflate(R.layout.salary_exlistview_child_item, null);
				holder = new ChildHolder();
				holder.typeTextView = (TextView)convertView.findViewById(R.id.type_tv);
				holder.shouldPayTextView = (TextView)convertView.findViewById(R.id.should_pay_tv);
				holder.deductMoneyTextView = (TextView)convertView.findViewById(R.id.deduct_money_tv);
				holder.netPayTextView = (TextView)convertView.findViewById(R.id.net_pay_tv);
				convertView.setTag(holder);
			}
			else {
				holder = (ChildHolder)convertView.getTag();
			}
			
			// Only positions that getChildrenCount allows reach here, so the object comes from gz
			// or jj.
			final SalaryObject salaryObject = (SalaryObject)getChild(groupPosition, childPosition);
			// The label follows which detail list has items: a non-empty gzmx means salary, a
			// non-empty jjmx means bonus, and jjmx wins if both have items.
			if(salaryObject.getGzmx() != null && salaryObject.getGzmx().size() > 0 ){
				holder.typeTextView.setText(activity.getResources().getString(R.string.salary_school_salary));
			}
			if(salaryObject.getJjmx() != null && salaryObject.getJjmx().size() > 0){
				holder.typeTextView.setText(activity.getResources().getString(R.string.salary_bonus));
			}
			holder.shouldPayTextView.setText(salaryObject.getJe());
			holder.deductMoneyTextView.setText(salaryObject.getKkhj());
			holder.netPayTextView.setText(salaryObject.getSfhj());
			
			// A new listener is set on every bind, so a reused view opens the object for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<SalaryInfo> infoList = null;
					
					// Uses the same precedence as the label, with jjmx replacing gzmx when both
					// hold items; if neither does, no dialog opens.
					if(salaryObject.getGzmx() != null && salaryObject.getGzmx().size() > 0){
						infoList = salaryObject.getGzmx();
					}
					if(salaryObject.getJjmx() != null && salaryObject.getJjmx().size() > 0){
						infoList = salaryObject.getJjmx();
					}
					if(infoList != null){
						// This local list shadows the adapter's field and only feeds the dialog.
						// Each item's kmmc becomes the key, and its je amount is parsed as HTML
						// for the value.
						List<GeneralInfoBean> dataList = new ArrayList<GeneralInfoBean>();
						for(int i=0;i<infoList.size();i++){
							SalaryInfo info = infoList.get(i);
							GeneralInfoBean b = new GeneralInfoBean();
							b.key = info.getKmmc();
							b.value = Html.fromHtml(info.getJe());
							dataList.add(b);
						}
						SalaryDialog dialog = new SalaryDialog(activity, R.style.dialog, dataList);
						dialog.show();
					}
				}
			});
		}
		
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		// Only a null convertView triggers inflation; otherwise the GroupHolder stored in its tag
		// is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.salary_exlistview_group_item, null);
			holder = new GroupHolder();
			holder.yearTextView = (TextView)convertView.findViewById(R.id.year_tv);
			holder.MonthTextView = (TextView)convertView.findViewById(R.id.month_tv);
			holder.totalShouldPayTextView = (TextView)convertView.findViewById(R.id.total_should_pay_tv);
			holder.totalDeductMoneyTextView = (TextView)convertView.findViewById(R.id.total_deduct_money_tv);
			holder.totalNetMoneyTextView = (TextView)convertView.findViewById(R.id.total_net_money_tv);
			holder.arrowImageView = (ImageView)convertView.findViewById(R.id.indicator);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder)convertView.getTag(); 
		}
		
		final Salary salary = dataList.get(groupPosition);
		// Year and month get the 年 and 月 suffixes, and amounts are shown as the server strings.
		holder.yearTextView.setText(salary.getNf() + "年");
		holder.MonthTextView.setText(salary.getYf() + "月");
		holder.totalShouldPayTextView.setText(salary.getYfhj());
		holder.totalDeductMoneyTextView.setText(salary.getKkhj());
		holder.totalNetMoneyTextView.setText(salary.getSfhk());
		
		if(this.getChildrenCount(groupPosition) <=0)
		{
			holder.arrowImageView.setImageResource(com.lysoft.android.lyyd.app.R.drawable.small_right_icon);
		}else
		{
		 // The arrow tracks expansion: up when open, down when closed.
		 if(isExpanded) {
			 holder.arrowImageView.setImageResource(R.drawable.small_up_icon);
		 } else {
			 holder.arrowImageView.setImageResource(R.drawable.small_down_icon);
		}
		}
		
		return convertView;
	}

	/**
	 * Group and child ids are plain positions, so they shift when the list changes and are
	 * reported as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the group row's views in the tag so findViewById runs only on inflation.
	 */
	private class GroupHolder{
		TextView yearTextView;
		TextView MonthTextView;
		TextView totalShouldPayTextView;
		TextView totalDeductMoneyTextView;
		TextView totalNetMoneyTextView;
		ImageView arrowImageView;
	}
	
	/**
	 * Does the same caching for summary rows; header rows carry no holder.
	 */
	private class ChildHolder{
		TextView typeTextView;
		TextView shouldPayTextView;
		TextView deductMoneyTextView;
		TextView netPayTextView;
	}
	
}
