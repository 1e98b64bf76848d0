/*
 * Adapter for the salary detail dialog's list; each row shows a GeneralInfoBean's key and value
 * fields in two TextViews.
 */
package module.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;

import java.util.List;

/**
 * 工资详情对话框的列表: 每行一个名称和金额
 */
public class SalaryDialogListAdapter extends BaseAdapter {
	private List<GeneralInfoBean> data;
	private LayoutInflater inflater;

	public SalaryDialogListAdapter(Context context, List<GeneralInfoBean> data) {
		// Keeps the caller's list rather than a copy, so the caller must call notifyDataSetChanged
		// after changing it.
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row and looks up its two TextViews once; the holder stored as the view's tag
		// is reused when the ListView recycles the view, which saves repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.salary_dialog_listview_item, parent, false);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.salary_dialog_key_tv);
			holder.value = (TextView) convertView.findViewById(R.id.salary_dialog_value_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GeneralInfoBean bean = data.get(position);
		// Both texts are set on every bind, so a recycled row never keeps the previous entry's
		// values.
		holder.key.setText(bean.key);
		holder.value.setText(bean.value);
		return convertView;
	}

	class ViewHolder {
		TextView key;
		TextView value;
	}
}
