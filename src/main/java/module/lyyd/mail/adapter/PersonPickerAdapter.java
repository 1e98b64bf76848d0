/*
 * Lists PersonInfo entries as rows showing getYhxm(), either read-only or, when built with a
 * PersonDetailPickerVC, with checkboxes that edit that picker's checkedUserIds and
 * checkedUserNames. The constructor chosen fixes mode for the adapter's life. In selectable mode
 * each bind first sets the box from whether the row's getYhm() is in checkedUserIds. It then
 * installs a listener that adds or removes the id and the name together, keeping the two
 * collections in step.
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

import java.util.List;

import module.lyyd.mail.PersonDetailPickerVC;
import module.lyyd.mail.data.PersonInfo;

public class PersonPickerAdapter extends BaseAdapter {
    Context context;
    // 0: plain list without checkboxes, 1: selectable list backed by userPickerVC
    int mode;
    PersonDetailPickerVC userPickerVC;
    List<PersonInfo> userList;

    public class ViewHolder {
        public CheckBox box;
        public TextView name;

        public ViewHolder() {
        }
    }

    /**
     * Read-only form: userPickerVC stays null, which the code allows because only mode 1 paths
     * touch it.
     */
    public PersonPickerAdapter(Context context, List<PersonInfo> userList) {
        this.context = context;
        this.userList = userList;
        this.mode = 0;
    }

    /**
     * Selectable form; the picker passed here owns the checked collections that rows read and
     * write.
     */
    public PersonPickerAdapter(Context context, List<PersonInfo> userList, PersonDetailPickerVC userPickerVC) {
        this.context = context;
        this.userList = userList;
        this.mode = 1;
        this.userPickerVC = userPickerVC;
    }

    public int getCount() {
        return this.userList.size();
    }

    public Object getItem(int position) {
        return this.userList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mail_user_picker_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.user_item_name);
            holder.box = (CheckBox) convertView.findViewById(R.id.user_item_checkbox);
            // Visibility is set once per inflated view; this
            // is enough because mode never changes.
            if (this.mode == 0) {
                holder.box.setVisibility(View.GONE);
            } else {
                holder.box.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonInfo info = this.userList.get(position);
        holder.name.setText(info.getYhxm());
        if (this.mode == 1) {
            // Detaching the old listener first stops the setChecked calls below from firing a
            // reused row's listener, which would add or remove the previous person's id.
            holder.box.setOnCheckedChangeListener(null);
            if (this.userPickerVC.checkedUserIds.contains(info.getYhm())) {
                holder.box.setChecked(true);
            } else {
                holder.box.setChecked(false);
            }
            holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both branches test the id first, so a repeated tick or untick changes
                    // nothing; the id decides, and the name is added or removed alongside it.
                    if (isChecked) {
                        if (!PersonPickerAdapter.this.userPickerVC.checkedUserIds.contains(info.getYhm())) {
                            PersonPickerAdapter.this.userPickerVC.checkedUserIds.add(info.getYhm());
                            PersonPickerAdapter.this.userPickerVC.checkedUserNames.add(info.getYhxm());
                        }
                    } else if (PersonPickerAdapter.this.userPickerVC.checkedUserIds.contains(info.getYhm())) {
                        PersonPickerAdapter.this.userPickerVC.checkedUserIds.remove(info.getYhm());
                        PersonPickerAdapter.this.userPickerVC.checkedUserNames.remove(info.getYhxm());
                    }
                }
            });
        }
        return convertView;
    }
}
