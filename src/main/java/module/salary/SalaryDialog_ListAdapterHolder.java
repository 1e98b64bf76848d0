/*
 * Factory whose create method returns a new SalaryDialogListAdapter over the given list; it keeps
 * no state of its own.
 */
package module.salary;

import android.content.Context;

import common.util.GeneralInfoBean;

import java.util.List;

/**
 * 为工资详情对话框创建列表适配器
 */
public class SalaryDialog_ListAdapterHolder {

	public SalaryDialogListAdapter create(Context context, List<GeneralInfoBean> data) {
		return new SalaryDialogListAdapter(context, data);
	}
}
