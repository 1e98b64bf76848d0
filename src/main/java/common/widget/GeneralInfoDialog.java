/*
 * Builds one key/value row per bean, in list order, inside a vertical list, and closes when OK is
 * tapped.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.GeneralInfoBean;

import java.util.List;

/**
 * 详细信息对话框: 每行一个名称和值
 */
public class GeneralInfoDialog extends Dialog {

	public GeneralInfoDialog(Context context, int theme, List<GeneralInfoBean> beans) {
		super(context, theme);
		setContentView(R.layout.general_info_dialog);
		LinearLayout list = (LinearLayout) findViewById(R.id.general_info_list);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (GeneralInfoBean bean : beans) {
			// attachToRoot false gives the row the list's layout params while addView does the
			// single attach. The value is set as a CharSequence, so any styling spans stay. An
			// empty list shows no rows; a null list throws.
			View row = inflater.inflate(R.layout.general_info_item, list, false);
			((TextView) row.findViewById(R.id.general_info_key)).setText(bean.key);
			((TextView) row.findViewById(R.id.general_info_value)).setText(bean.value);
			list.addView(row);
		}
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
