/*
 * Start screen: the user types a name, then taps a module in the list to open that module's first
 * screen with the trimmed name and the module's label as extras. MODULE_NAMES and MODULES are
 * parallel arrays indexed by the tapped position, so both must keep the same length and order.
 */
package module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;

/**
 * 启动界面: 输入用户名 (a stand-in for signing in to the school's system, which is an outside
 * service) and open a module's first screen with it.
 */
public class MainVC extends BaseVC {
	private static final String[] MODULE_NAMES = { "工资信息", "我的工资", "教务公告", "科研公告", "科研经费", "课程表", "一卡通", "写邮件" };
	/**
	 * Entry i opens the screen labelled MODULE_NAMES[i]; for example, position 7 opens
	 * SendMailActivity with module_name "写邮件".
	 */
	private static final Class<?>[] MODULES = { module.salary.SalaryListVC.class, module.salary_new.SalaryListVC.class,
			module.edunotice.EdunoticeListVC.class, module.scientific.ScientificListVC.class,
			module.researchfunding.ResearchListVC.class, module.schedule.ScheduleVC.class,
			module.campuscard.CardListVC.class, module.lyyd.mail.SendMailActivity.class };

	private EditText userNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		userNameEdit = (EditText) findViewById(R.id.user_name);
		ListView moduleList = (ListView) findViewById(R.id.module_list);
		moduleList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MODULE_NAMES));
		moduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userName = userNameEdit.getText().toString().trim();
				// A blank or whitespace-only name stops the launch with a toast, so every module
				// receives a non-empty, trimmed userName.
				if (userName.length() == 0) {
					ToastUtil.showMsg(MainVC.this, "请输入用户名");
					return;
				}
				// The position comes from the ArrayAdapter built on MODULE_NAMES, so it is a valid
				// index into MODULES only while the two arrays match in length.
				Intent intent = new Intent(MainVC.this, MODULES[position]);
				intent.putExtra("userName", userName);
				intent.putExtra("module_name", MODULE_NAMES[position]);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	public String getPageName() {
		return "main";
	}
}
