/*
 * Drives a two-level expandable list of pay records: each group is one Salary entry showing its
 * year, month and three overall totals, and under it sit a header row plus one row for school
 * salary and one for bonus when those are present. getChildrenCount and getChild agree on that
 * layout, and getChildView asks getChild which object belongs at a position before filling the
 * row. Tapping a salary or bonus row builds a matching pair of label and value arrays and opens a
 * SalaryDialog with them. The category code from getBzlbm() picks which label set and getters are
 * used. The adapter reads the list it was given and never changes it.
 */
package module.salary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;

import java.util.List;

public class SalaryListAdapter extends BaseExpandableListAdapter {
    // 定义数据源
    private List<Salary> dataList;
    // 添加布局加载器
    LayoutInflater inflater;
    Activity activity;
    
    /**
     * 正式职工在校
     */
    private static final String[] REGULAR_EMPLOYEE_SCHOOL_SALARY_KEY_NAMES = new String[]{
            "姓名", "岗位工资", "薪级工资", "绩效岗位津贴", "绩效生活补贴", "提租补贴", "公积金", "养老补贴", "值班费", "补发工资", "冷饮费",
            "生活补贴", "子女统筹医疗补贴", "应发合计", "公积金2", "养老金", "预扣养老金", "预扣年金", "医疗保险", "失业金", "工会费", "个调税", "病事假工资", "水电费",
            "房租", "扣子女统筹医疗", "工资补扣", "扣款合计", "实发合计"};
    
    /**
     * 人力派遣在校
     */
    private static final String[] HUMAN_AGENCY_SCHOOL_SALARY_KEY_NAMES = new String[]{
            "年份", "月份", "姓名", "基本工资", "岗位职务津贴", "值班费", "农村生活补贴", "公积金1", "冷饮费", "补发工资", "房租补发", "应发合计",
            "公积金2", "养老金", "预扣养老金", "预扣年金", "医保金", "失业金", "个调税", "工会费", "扣房租", "补扣房租", "病事假工资", "扣款合计", "实发合计"};

    /**
     * 临时工在校
     */
    private static final String[] TEMPORARY_WORKER_SCHOOL_SALARY_KEY_NAMES = new String[]{
            "年份", "月份", "姓名", "基本工资", "工资年限补贴", "岗位补贴", "奖励效绩津贴", "特殊岗位津贴", "交通补贴", "冷饮费",
            "里程贴", "继教餐费补贴", "值班费", "补职、特岗贴", "其他", "应发合计", "养老金", "预扣养老金", "预扣年金", "医保金", "失业金",
            "房租费", "水电费", "工会费", "个调税", "扣款合计", "实发合计"};

    /**
     * 正式职工奖金
     */
    private static final String[] REGULAR_EMPLOYEE_BONUS_KEY_NAMES = new String[]{
            "工号", "年", "月", "部门名称", "岗位津贴", "班主任津贴", "奖金值班费", "奖金补发", "学历学位津贴", "教学科研工作量", "继教教学工作量",
            "奖金应发合计", "奖金扣款合计", "奖金实发合计", "教学管理津贴", "考核津贴预发", "奖金补扣 ", "超工作量津贴1", "扣病事假", "工资补扣",
            "班主任津贴补发", "挂职补贴", "继教餐费补贴"
    };

    /**
     * 人力派遣奖金
     */
    private static final String[] HUMAN_AGENCY_BONUS_KEY_NAMES = new String[]{
            "工号", "年", "月", "部门名称", "岗位津贴", "班主任津贴", "奖金值班费", "奖金补发", "学历学位津贴", "教学科研工作量", "继教教学工作量",
            "奖金应发合计", "奖金扣款合计", "奖金实发合计", "超工作量津贴2", "扣病事假", "补扣班主任津贴", "职称职务津贴",
            "挂职补贴", "继教餐费补贴"
    };

    /**
     * 是否是繁忙状态
     */
    private boolean mBusy = false;
    
    /**
     * 可以通过这个方法控制是否是繁忙状态
     *
     * @param isBusy 是否繁忙
     */
    public void setFlagBusy(boolean isBusy) {
        // Only stores the flag; nothing else in this adapter reads mBusy.
        this.mBusy = isBusy;
    }
    
    /**
     * 构造
     *
     * @param activity 工资界面对象
     * @param datalist 返回的数据数组
     */
    public SalaryListAdapter(Activity activity, List<Salary> datalist) {
        this.activity = activity;
        dataList = datalist;
        // Taken from the activity so rows inflate with its theme; reused for every row.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 of every group is the header row and maps to a marker string rather than
        // data.
        if (childPosition <= 0) {
            return "child_head";
        } else if (childPosition == 1 && (dataList.get(groupPosition).getSalary() != null)) {
            return dataList.get(groupPosition).getSalary();
        } else {
            // Reached for position 2, or for position 1 when there is no salary; either way the
            // bonus is the remaining child.
            if (dataList.get(groupPosition).getBonus() != null) {
                return dataList.get(groupPosition).getBonus();
            } else {
                return null;
            }
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, so they are the same across groups; hasStableIds()
        // returning false fits that.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Salary salary = dataList.get(groupPosition);
        // Starts at 1 for the header row, so a group always has at least one child. With both
        // salary and bonus present the count is 3: header, salary, bonus.
        int count = 1;

        if (salary.getSalary() != null) {
            ++count;
        }
        if (salary.getBonus() != null) {
            ++count;
        }

        return count;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Captured as final so the click listeners below can read its category code when the row
        // is tapped later.
        final Salary salary = dataList.get(groupPosition);
        // 如果是第一个,那么显示头部布局
        if (childPosition == 0) {
            // The header is inflated fresh each time with no tag, so any recycled view, whatever
            // its kind, is thrown away for position 0.
            convertView = inflater.inflate(R.layout.salary_exlistview_child_head, null);
        } else {
            // ViewHolder 优化
            ChildHolder holder;
            // The null-tag test catches a recycled header view, which has no ChildHolder; without
            // it the cast at the else branch would fail on such a view.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.salary_exlistview_child_item, null);
                holder = new ChildHolder();

                holder.typeTextView = (TextView) convertView.findViewById(R.id.type_tv);
                holder.shouldPayTextView = (TextView) convertView.findViewById(R.id.should_pay_tv);
                holder.deductMoneyTextView = (TextView) convertView.findViewById(R.id.deduct_money_tv);
                holder.netPayTextView = (TextView) convertView.findViewById(R.id.net_pay_tv);

                // Stores the holder so the next reuse of this view skips the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // getClass().equals matches the exact class only, so a subclass of SchoolSalary would
            // not take this branch. getChild is called again on the next line; both calls give the
            // same object for an unchanged list.
            if (getChild(groupPosition, childPosition).getClass().equals(SchoolSalary.class)) {
                final SchoolSalary schoolSalary = (SchoolSalary) getChild(groupPosition, childPosition);
                holder.typeTextView.setText(activity.getResources().getString(R.string.salary_school_salary));        // 工资类型
                holder.shouldPayTextView.setText(schoolSalary.getYfhj());    // 应发合计
                holder.deductMoneyTextView.setText(schoolSalary.getKkhj());  // 扣款合计
                holder.netPayTextView.setText(schoolSalary.getSfhj());       // 实发合计

                // Setting a new listener on every bind replaces the one from the view's previous
                // use, so a recycled row opens the dialog for its current data.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalaryDialog dialog;
                        List<GeneralInfoBean> schoolSalaryInfoList;
                        // Category code "01" takes the regular-staff layout and "02" the agency
                        // layout; any other code, null included, falls to the temporary-worker
                        // layout.
                        if ("01".equals(salary.getBzlbm())) {
                            // 正式职工在校
                            String[] regularEmpolyeeSchoolSalaryValueArray = new String[]{
                                    schoolSalary.getXm(), schoolSalary.getGwgz(), schoolSalary.getXjgz(), schoolSalary.getJxgwjt(),
                                    schoolSalary.getJxshbt(), schoolSalary.getTzbt(), schoolSalary.getGjj(), schoolSalary.getYlbt(),
                                    schoolSalary.getZbf(), schoolSalary.getBfgz(), schoolSalary.getLyf(), schoolSalary.getShbt(),
                                    schoolSalary.getZntcylbt(), schoolSalary.getYfhj(), schoolSalary.getGjjin(), schoolSalary.getYlj(),
                                    schoolSalary.getYkylj(), schoolSalary.getYknj(), schoolSalary.getYlbx(), schoolSalary.getSyj(),
                                    schoolSalary.getGhf(), schoolSalary.getGts(), schoolSalary.getBsjgz(), schoolSalary.getSdf(),
                                    schoolSalary.getFz(), schoolSalary.getKzntcyl(), schoolSalary.getDkgs(), schoolSalary.getKkhj(),
                                    schoolSalary.getSfhj()
                            };
                            // The label and value arrays are paired by position, so this call gets
                            // two arrays of 29 entries in the same order.
                            schoolSalaryInfoList = SalaryDialog.generateBeanList(
                                    REGULAR_EMPLOYEE_SCHOOL_SALARY_KEY_NAMES, regularEmpolyeeSchoolSalaryValueArray, false);
                            // Built with the host activity and the dialog style, then shown right
                            // away.
                            dialog = new SalaryDialog(activity, R.style.dialog, schoolSalaryInfoList);
                            dialog.show();
                        } else if ("02".equals(salary.getBzlbm())) {
                            // 人力派遣在校
                            String[] humanAgencySchoolSalaryValueArray = new String[]{
                                    schoolSalary.getNf(), schoolSalary.getYf(), schoolSalary.getXm(), schoolSalary.getJbgz(),
                                    schoolSalary.getGwjt(), schoolSalary.getZbf(), schoolSalary.getNcshbt(),
                                    schoolSalary.getGjj1(), schoolSalary.getLyf(), schoolSalary.getBfgz(),
                                    schoolSalary.getFzbt(), schoolSalary.getYfhj(), schoolSalary.getGjj2(),
                                    schoolSalary.getYlj(), schoolSalary.getYkylj(), schoolSalary.getYknj(),
                                    schoolSalary.getYbj(), schoolSalary.getSyj(), schoolSalary.getGts(),
                                    schoolSalary.getGhf(), schoolSalary.getKfz(), schoolSalary.getBzfz(),
                                    schoolSalary.getBsjgz(), schoolSalary.getKkhj(), schoolSalary.getSfhj()
                            };
                            // Both arrays here have 25 entries, starting with year and month,
                            // which the regular-staff layout does not show.
                            schoolSalaryInfoList = SalaryDialog.generateBeanList(
                                    HUMAN_AGENCY_SCHOOL_SALARY_KEY_NAMES, humanAgencySchoolSalaryValueArray, false);
                            dialog = new SalaryDialog(activity, R.style.dialog, schoolSalaryInfoList);
                            dialog.show();
                        } else {
                            // 临时工在校
                            String[] temporaryWorkerSchoolSalaryValueArray = new String[]{
                                    schoolSalary.getNf(), schoolSalary.getYf(), schoolSalary.getXm(), schoolSalary.getJbgz(),
                                    schoolSalary.getGznxbt(), schoolSalary.getGwbt(), schoolSalary.getJljxjt(),
                                    schoolSalary.getTsgwjt(), schoolSalary.getJtbt(), schoolSalary.getLyf(),
                                    schoolSalary.getLct(), schoolSalary.getXjcfbt(), schoolSalary.getZbf(),
                                    schoolSalary.getBztgt(), schoolSalary.getQt(), schoolSalary.getYfhj(),
                                    schoolSalary.getYlj(), schoolSalary.getYkylj(), schoolSalary.getYknj(),
                                    schoolSalary.getYbj(), schoolSalary.getSyj(), schoolSalary.getFzf(),
                                    schoolSalary.getSdf(), schoolSalary.getGhf(), schoolSalary.getGts(),
                                    schoolSalary.getKkhj(), schoolSalary.getSfhj()
                            };
                            // Both arrays here have 27 entries.
                            schoolSalaryInfoList = SalaryDialog.generateBeanList(
                                    TEMPORARY_WORKER_SCHOOL_SALARY_KEY_NAMES, temporaryWorkerSchoolSalaryValueArray, false);
                            dialog = new SalaryDialog(activity, R.style.dialog, schoolSalaryInfoList);
                            dialog.show();
                        }
                    }
                });
            } else if (getChild(groupPosition, childPosition).getClass().equals(Bonus.class)) {
                final Bonus bonus = (Bonus) getChild(groupPosition, childPosition);
                holder.typeTextView.setText(activity.getResources().getString(R.string.salary_bonus));               // 奖金类型
                holder.shouldPayTextView.setText(bonus.getJjyfhj());                                                        // 应发合计
                holder.deductMoneyTextView.setText(bonus.getJjkkhj());                                                      // 扣款合计
                holder.netPayTextView.setText(bonus.getJjsfhj());                                                           // 实发合计

                // Unlike the salary listener, this one handles only codes "01" and "02"; for any
                // other code a tap does nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalaryDialog dialog;
                        List<GeneralInfoBean> bonusInfoList;
                        if ("01".equals(salary.getBzlbm())) {
                            // 正式职工奖金
                            String[] regularEmpolyeeBonusValueArray = new String[]{
                                    bonus.getGh(), bonus.getNian(), bonus.getYue(), bonus.getBmmc(), bonus.getGwjt(),
                                    bonus.getBzrjt(), bonus.getJjzbf(), bonus.getJjbf(), bonus.getXlxwjt(), bonus.getJxkygzl(),
                                    bonus.getJjjxgzl(), bonus.getJjyfhj(), bonus.getJjkkhj(), bonus.getJjsfhj(), bonus.getJjgzl(),
                                    bonus.getKhjths(), bonus.getJjkqt(), bonus.getJsgzl(), bonus.getKhjtkk(), bonus.getJjgzlkk(),
                                    bonus.getBzrjtbf(), bonus.getJjqt(), bonus.getJjksjt()
                            };
                            // The false flag is passed to generateBeanList in the same way for
                            // every dialog in this adapter.
                            bonusInfoList = SalaryDialog.generateBeanList(
                                    REGULAR_EMPLOYEE_BONUS_KEY_NAMES, regularEmpolyeeBonusValueArray, false);
                            dialog = new SalaryDialog(activity, R.style.dialog, bonusInfoList);
                            dialog.show();
                        } else if ("02".equals(salary.getBzlbm())) {
                            // 人力派遣奖金
                            String[] humanAgencyBonusValueArray = new String[]{
                                    bonus.getGh(), bonus.getNian(), bonus.getYue(), bonus.getBmmc(), bonus.getGwjt(),
                                    bonus.getBzrjt(), bonus.getJjzbf(), bonus.getJjbf(), bonus.getXlxwjt(), bonus.getJxkygzl(),
                                    bonus.getJjjxgzl(), bonus.getJjyfhj(), bonus.getJjkkhj(), bonus.getJjsfhj(),
                                    bonus.getCgzltj2(), bonus.getKbsj(), bonus.getBkbzrjt(), bonus.getZwzcjt(), bonus.getJzbt(),
                                    bonus.getJxcfbt()
                            };
                            bonusInfoList = SalaryDialog.generateBeanList(
                                    HUMAN_AGENCY_BONUS_KEY_NAMES, humanAgencyBonusValueArray, false);
                            dialog = new SalaryDialog(activity, R.style.dialog, bonusInfoList);
                            dialog.show();
                        }
                    }
                });
            }

        }
        // For position 0 this is the untagged header view; for other positions it is the tagged
        // item view.
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the Salary itself, the same object getChildView and getGroupView read.
        return dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Group positions run from 0 to size minus 1; an empty list shows no groups.
        return dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Like child ids, group ids are positions and change if the list is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // ViewHolder 优化
        GroupHolder holder;
        // Group views are never tagged as anything else here, so a recycled one is assumed to
        // carry a GroupHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.salary_exlistview_group_item, null);
            holder = new GroupHolder();

            holder.yearTextView = (TextView) convertView.findViewById(R.id.year_tv);
            holder.MonthTextView = (TextView) convertView.findViewById(R.id.month_tv);
            holder.totalShouldPayTextView = (TextView) convertView.findViewById(R.id.total_should_pay_tv);
            holder.totalDeductMoneyTextView = (TextView) convertView.findViewById(R.id.total_deduct_money_tv);
            holder.totalNetMoneyTextView = (TextView) convertView.findViewById(R.id.total_net_money_tv);
            holder.arrowImageView = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Salary currentSalary = dataList.get(groupPosition);                        // 当前组分配的数据
        // Year and month get their unit characters appended. A null value would show as the text
        // "null" followed by the unit.
        holder.yearTextView.setText(currentSalary.getNf() + "年");                  // 年份
        holder.MonthTextView.setText(currentSalary.getYf() + "月");                 // 月份
        // The three overall totals are shown as the strings the Salary carries, with no number
        // formatting.
        holder.totalShouldPayTextView.setText(currentSalary.getZyyfhj());           // 总应发合计
        holder.totalDeductMoneyTextView.setText(currentSalary.getZykkhj());         // 总扣款合计
        holder.totalNetMoneyTextView.setText(currentSalary.getZysfhj());            // 总实发合计
        // 当前组中的子项数量小于等于0时，需要添加在没有子项时应该显示的箭头指示器
        if (getChildrenCount(groupPosition) <= 0) {
            holder.arrowImageView.setImageResource(com.lysoft.android.lyyd.app.R.drawable.small_right_icon);
        } else if (isExpanded) {// 子项如果被展开
            // The icon is set on every bind because a recycled view keeps the icon of the group it
            // last showed.
            holder.arrowImageView.setImageResource(R.drawable.small_up_icon);
        } else {// 子项如果没有被展开
            holder.arrowImageView.setImageResource(R.drawable.small_down_icon);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions are used as ids, so the list must not treat them as stable across data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable so the item row's click listener can open the detail dialog.
        return true;
    }

    /**
     * @类名 ChildHolder
     * @描述 二级列表中每一项的ViewHolder
     */
    private class ChildHolder {
        TextView typeTextView;
        TextView shouldPayTextView;
        TextView deductMoneyTextView;
        TextView netPayTextView;
    }

    /**
     * @类名 GroupHolder
     * @描述 一级列表中每一项的ViewHolder
     */
    private class GroupHolder {
        TextView yearTextView;
        /**
         * Holds the month view; the capitalised name is used as it stands in getGroupView.
         */
        TextView MonthTextView;
        TextView totalShouldPayTextView;
        TextView totalDeductMoneyTextView;
        TextView totalNetMoneyTextView;
        /**
         * Shows whether the group is expanded; getGroupView picks its image on every bind.
         */
        ImageView arrowImageView;
    }
}
