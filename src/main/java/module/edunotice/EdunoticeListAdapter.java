/*
 * Binds each Edunotice in a caller-owned list to a recycled row view and installs a click listener
 * that carries the row's xlh and the user name fixed at construction into EdunoticeDetailVC, then
 * plays a slide animation.
 */
package module.edunotice;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import java.util.List;

/**
 * 教务公告列表适配器: a row per notice; a tap opens its detail with xlh and userName.
 */
public class EdunoticeListAdapter extends BaseAdapter {
	private Activity context;
	private List<Edunotice> dataList;
	private String userName;

	/**
	 * The list is held by reference, so pages the screen adds show after notifyDataSetChanged.
	 */
	public EdunoticeListAdapter(Activity context, List<Edunotice> list, String userName) {
		this.context = context;
		this.dataList = list;
		this.userName = userName;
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
		// The row id is just the position, so an id moves with the item whenever the list's order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the ListView offers no recycled view; a recycled one still
		// shows its old texts until the three setText calls below overwrite them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.edunotice_list_item, parent, false);
		}
		// Final so the listener below captures this row's notice; each bind sets a new listener
		// that replaces the one a recycled view held, so a tap never opens the notice previously
		// shown in that view.
		final Edunotice notice = dataList.get(position);
		((TextView) convertView.findViewById(R.id.title_text)).setText(notice.getGgbt());
		((TextView) convertView.findViewById(R.id.depart_text)).setText(notice.getFbdw());
		((TextView) convertView.findViewById(R.id.time_text)).setText(notice.getFbsj());
		// 点击查看详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EdunoticeDetailVC.class);
				intent.putExtra("xlh", notice.getXlh());
				intent.putExtra("userName", userName);
				context.startActivity(intent);
				// Called after startActivity so the push-left animations apply to this transition.
				context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return convertView;
	}
}
