/*
 * Feeds a list of CardInfo records to a ListView, inflating one_card_item for each row and filling
 * four text views from the record. Rows are recycled through a ViewHolder stored as the view's
 * tag, so findViewById runs only when a row is first inflated. The adapter keeps the caller's list
 * reference, so the caller changes that list and then calls notifyDataSetChanged to refresh.
 */
package module.campuscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import java.util.List;

public class CardAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	
	private List<CardInfo> dataList;
	
	public CardAdapter(Context context, List<CardInfo> list){
		this.context = context;
		this.dataList = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because records carry no key of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means no recycled row is available, so a new row and holder are built
		// and tagged.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.one_card_item, null);
			holder.money1 = (TextView) convertView.findViewById(R.id.card_money);
			holder.money2 = (TextView) convertView.findViewById(R.id.card_money_2);
			holder.money3 = (TextView) convertView.findViewById(R.id.card_money_3);
			holder.money4 = (TextView) convertView.findViewById(R.id.card_money_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CardInfo info = dataList.get(position);
		// money1 to money4 receive kje, key2, key3 and gdye respectively.
		holder.money1.setText(info.getKje());
		holder.money2.setText(info.getKey2());
		holder.money3.setText(info.getKey3());
		holder.money4.setText(info.getGdye());
		return convertView;
	}
	
	public class ViewHolder{
		public TextView money1;
		public TextView money2;
		public TextView money3;
		public TextView money4;
	}

}
