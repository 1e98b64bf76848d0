/*
 * Renders each ResearchInfo from the activity's shared list as a row and opens a detail dialog
 * when a row is tapped. getView reuses recycled views through ViewHolder, fills zy and pzrq,
 * colours the state label and amount by lx, and alternates row backgrounds. Because the list is
 * held by reference, the activity's clear and addAll followed by notifyDataSetChanged is what
 * refreshes the rows.
 */
package module.researchfunding;

import android.app.Activity;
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

public class ResearchListViewAdapter extends BaseAdapter {
    /**
     * The same list object the activity mutates; the constructor stores it without copying.
     */
    List<ResearchInfo> chargeList;
    LayoutInflater inflater;
    Activity context;

    public ResearchListViewAdapter(Activity context, List<ResearchInfo> chargeList) {
        this.context = context;
        this.chargeList = chargeList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return chargeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the four TextViews only for new views; recycled ones reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing null as the parent means the root layout parameters of the item layout are
            // not applied.
            convertView = inflater.inflate(R.layout.research_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.charge_name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.state = (TextView) convertView.findViewById(R.id.pay_state);
            holder.jine = (TextView) convertView.findViewById(R.id.pay_jine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResearchInfo chargeInfo = chargeList.get(position);
        // A null field shows as empty text rather than the word null.
        holder.name.setText(chargeInfo.getZy() == null ? "" : chargeInfo.getZy());
        holder.money.setText(chargeInfo.getPzrq() == null ? "" : chargeInfo.getPzrq());
        // Only lx '1' gets the income label in blue; every other value, including '' for a missing
        // lx, shows the pay label in red.
        if ("1".equals(chargeInfo.getLx())) {
            holder.state.setTextColor(context.getResources().getColor(com.lysoft.android.lyyd.app.R.color.lyyd_blue));
            holder.jine.setTextColor(context.getResources().getColor(com.lysoft.android.lyyd.app.R.color.lyyd_blue));
            holder.state.setText(context.getResources().getString(R.string.nbchs_researchfunding_list_project_income));//收入
            holder.jine.setText(chargeInfo.getFsje());
        } else {
            holder.state.setTextColor(context.getResources().getColor(R.color.lyyd_red));
            holder.jine.setTextColor(context.getResources().getColor(R.color.lyyd_red));
            holder.state.setText(context.getResources().getString(R.string.nbchs_researchfunding_list_project_pay));//支出
            holder.jine.setText(chargeInfo.getFsje());
        }
        // Odd positions get one background and even positions the other, so rows 0 and 2 match and
        // row 1 differs; both branches set a colour, so a recycled view never keeps its old one.
        if ((position) % 2 != 0) {

            convertView.setBackgroundColor(0xffeeeeee);
        } else {
            convertView.setBackgroundColor(0xffffffff);
        }

        // A new listener is set on each bind and captures this position's chargeInfo, so a
        // recycled view never opens the previous row's details.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<GeneralInfoBean> beans = new ArrayList<GeneralInfoBean>();
                GeneralInfoBean bean = new GeneralInfoBean();
                bean.key = "凭证日期";
                // Values pass through Html.fromHtml, so markup in the server text is rendered and
                // entities are decoded.
                bean.value = Html.fromHtml(chargeInfo.getPzrq());
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "凭证编号";
                bean.value = Html.fromHtml(chargeInfo.getPzbh());
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "科目编号";
                bean.value = Html.fromHtml(chargeInfo.getKmbh());
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "摘        要";
                bean.value = Html.fromHtml(chargeInfo.getZy());
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "类        型";
                // Follows the same lx rule as the row colour: '1' gives 到账 and anything else gives
                // 支出.
                if ("1".equals(chargeInfo.getLx())) {
                    bean.value = Html.fromHtml("到账");
                } else {
                    bean.value = Html.fromHtml("支出");
                }
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "金        额";
                bean.value = Html.fromHtml(chargeInfo.getFsje());
                beans.add(bean);

                bean = new GeneralInfoBean();
                bean.key = "余        额";
                bean.value = Html.fromHtml(chargeInfo.getYe());
                beans.add(bean);

                // Each tap opens a new GeneralInfoDialog showing the seven pairs in this fixed
                // order.
                GeneralInfoDialog dialog = new GeneralInfoDialog(context, R.style.dialog, beans);
                dialog.show();

            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView money;
        private TextView state;
        private TextView jine;
    }

}
