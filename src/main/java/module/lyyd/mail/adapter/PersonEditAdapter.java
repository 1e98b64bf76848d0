/*
 * Feeds a list view with one row per user id, each row a label and a checkbox whose state lives in
 * the static map PersonEditVC.state, keyed by id. The label comes from userNamesList at the same
 * index, so the two lists run in parallel and userList sets the row count. Every tick or untick
 * writes straight into that map, and rebinding a row reads it back, so choices survive scrolling
 * and row reuse.
 */
package module.lyyd.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import java.util.ArrayList;

import module.lyyd.mail.PersonEditVC;

public class PersonEditAdapter extends BaseAdapter {
    ArrayList<String> userList;
    Context context;
    ArrayList<String> userNamesList;
    LayoutInflater inflater;

    public class ViewHolder {
        public CheckBox box;
        public TextView name;

        public ViewHolder() {
        }
    }

    public PersonEditAdapter(Context context, ArrayList<String> userList, ArrayList<String> userNamesList) {
        this.context = context;
        this.userList = userList;
        this.userNamesList = userNamesList;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.userList.size();
    }

    // Shows the user name when one is known, otherwise falls back to the user id
    public Object getItem(int position) {
        // Example: with three ids and two names, positions 0 and 1 return names and position 2
        // returns its id.
        return position >= this.userNamesList.size() ? this.userList.get(position) : this.userNamesList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mail_user_edit_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
            // This first tick is set before any listener is attached, so it writes nothing to the
            // map; the setChecked further down then replaces it with the stored value.
            holder.box.setChecked(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String user = (String) getItem(position);
        final String userId = this.userList.get(position);
        holder.name.setText(user);
        // The listener is swapped before the box is re-ticked, so the setChecked below writes this
        // row's id with the value just read, never touching the previous row's entry.
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PersonEditVC.state.put(userId, isChecked);
            }
        });
        // A reused row shows this user's recorded choice, not the tick of the user it showed before.
        holder.box.setChecked(PersonEditVC.state.get(userId));
        return convertView;
    }
}
