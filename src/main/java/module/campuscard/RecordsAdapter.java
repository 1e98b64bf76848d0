/*
 * Binds a list of Records to list rows and opens a detail dialog when a row is tapped. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, fills four text views from the
 * record at that position, and shades even and odd rows differently. Each tap builds seven
 * key-value GeneralInfoBean entries from that record, in a fixed order, and shows them in a
 * GeneralInfoDialog.
 */
package module.campuscard;

import android.content.Context;
import android.graphics.Color;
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

public class RecordsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private List<Records> dataList;

	public RecordsAdapter(Context context, List<Records> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.one_records_item, null);
			holder.card = (TextView) convertView.findViewById(R.id.card);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			// The holder is stored in the tag so that recycled rows can skip the findViewById
			// lookups in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the listener set below opens this position's record. The listener
		// is replaced on every bind, so a recycled row never opens the record it showed before.
		final Records record = dataList.get(position);

		// 奇偶行交替背景色
		if (position % 2 == 0) {
			// Both branches set a color on every bind because a recycled view still has the
			// previous row's background. Positions 0, 2 and 4 get #f1f1f1, and 1, 3 and 5 get
			// white.
			convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		holder.title.setText(record.getSHH());
		// getJYQB() is dereferenced by equals, so it must be non-null. A value of "2" shows
		// "2号钱包", and an empty string shows nothing.
		holder.card.setText(record.getJYQB().equals("") ? "" : record.getJYQB() + "号钱包");

		holder.money.setText(record.getJYJE());
		holder.time.setText(record.getJYSJ());

		// 点击显示交易详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<GeneralInfoBean> dataList = new ArrayList<GeneralInfoBean>();
				GeneralInfoBean bean = new GeneralInfoBean();
				bean.key = "流  水  号";
				bean.value = Html.fromHtml(record.getJYLSH());
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "商        户";
				bean.value = Html.fromHtml(record.getSHH());
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "钱        包";
				bean.value = Html.fromHtml(record.getJYQB().equals("") ? "" : record.getJYQB() + "号钱包");
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "交易时间";
				bean.value = Html.fromHtml(record.getJYSJ());
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "交易类型";
				bean.value = Html.fromHtml(record.getJYLX());
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "交易金额";
				bean.value = Html.fromHtml(record.getJYJE());
				dataList.add(bean);

				bean = new GeneralInfoBean();
				bean.key = "卡内余额";
				bean.value = Html.fromHtml(record.getKYE());
				dataList.add(bean);

				GeneralInfoDialog dialog = new GeneralInfoDialog(context, R.style.dialog, dataList);
				dialog.show();
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView card;
		public TextView money;
		public TextView title;
		public TextView time;
	}
}
