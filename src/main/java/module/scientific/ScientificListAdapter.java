/*
 * Binds a list of Scientific announcements to rows of the scientific_item layout. The list is the
 * caller's own List, so an activity that adds to it or clears it must call notifyDataSetChanged
 * afterwards. Each row shows title, publisher and publish time, and shows the hot icon when sfzd
 * is "1". Rows alternate their background, and a tap opens ScientificDetailVC with the item's xlh
 * and the user name.
 */
package module.scientific;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import java.util.List;

/**
 * Adapter 每个items
 *
 */
public class ScientificListAdapter extends BaseAdapter {
    Activity context;
    LayoutInflater inflater;
    /**
     * The same list object the activity passed in; this adapter only reads it.
     */
    private List<Scientific> dataList;
    String userName;
    /**
     * An Activity is needed rather than a plain Context because the row click calls
     * overridePendingTransition on it.
     */
    public ScientificListAdapter (Activity context, List<Scientific> list, String userName) {
        this.context = context;
        this.dataList = list;
        this.userName = userName;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the ViewHolder stored
        // as its tag avoids the four lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.scientific_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_text);
            holder.depart = (TextView) convertView.findViewById(R.id.depart_text);
            holder.time = (TextView) convertView.findViewById(R.id.time_text);
            holder.sfTop = (ImageView) convertView.findViewById(R.id.sf_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Scientific news = dataList.get(position);
        holder.title.setText(news.getGgbt()==null?"":news.getGgbt());
        holder.depart.setText("发布人:"+ news.getFbr());
        // Visibility is set in both branches because a recycled row may still show the icon from
        // its previous item.
        if (news.getSfzd().equals("1")) {
            holder.sfTop.setVisibility(View.VISIBLE);
            holder.sfTop.setImageResource(R.drawable.hot);
        } else {
            holder.sfTop.setVisibility(View.GONE);
        }
        // A 19-character time string is cut to its first 10 characters; a string of 10 or fewer is
        // shown whole.
        if (news.getFbsj().length() > 10) {
            holder.time.setText(news.getFbsj().substring(0, 10));
        }else{
            holder.time.setText(news.getFbsj());
        }
        // A new listener is set on every bind so a recycled row opens the item now at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //获取科研公告详细信息；
                Intent intent = new Intent(context, ScientificDetailVC.class);
                intent.putExtra("xlh", news.getXlh());
                intent.putExtra("userName", userName);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        //判断位置，每隔一个变色
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }
    public class ViewHolder {
        public TextView depart;
        public ImageView sfTop;
        public TextView title;
        public TextView time;
    }
}
