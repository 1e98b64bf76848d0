/*
 * Lets the user pick people from one department and returns the choice to the caller. The
 * previously checked ids and names arrive as comma-joined extras and are split into checkedUserIds
 * and checkedUserNames. GetUserListByDept loads the department's people in the background and
 * posts them to the handler under Constants.REQUEST_GET_PERSON_BY_DEPT. setData then installs a
 * PersonPickerAdapter, which is handed this activity along with its public checked lists. Submit
 * joins both lists back into comma strings and returns them as "userId" and "userName" with
 * RESULT_OK.
 */
package module.lyyd.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.adapter.PersonPickerAdapter;
import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.data.PersonInfo;

public class PersonDetailPickerVC extends BaseVC 
{
	private ListView listview;
	String deptName;
	String deptId;
	PersonPickerAdapter adapter;
	private Button submit_btn;
	private ImageView imgBack;
	private String checkedUserName;
	private String checkedUserId;
	/**
	 * Public so the adapter, which holds this activity, can reach them; ids and names are joined
	 * separately at submit.
	 */
	public ArrayList<String> checkedUserIds = new ArrayList<String>();
	public ArrayList<String> checkedUserNames=new ArrayList<String>();
	private TextView dept_name_text;
	private String userName;
	private LoadingView loadDialog;
	private Context context;
	private Handler handler = new Handler()
	{
		public void handleMessage(final android.os.Message msg)
		{
			switch (msg.what)
			{
				// A null list, meaning the load failed, shows a toast, and the list stays empty.
				case Constants.REQUEST_GET_PERSON_BY_DEPT:
					closeDialog();
					if (msg.obj != null)
					{
						List<PersonInfo> userList = (List<PersonInfo>) msg.obj;
						setData(userList);
					}
					else
					{
						ToastUtil.showMsg(context,"获取部门人员数据失败!");
					}
					break;
			}
			
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_mail_detail_user_list);
		deptId=getIntent().getStringExtra("deptId");
		deptName=getIntent().getStringExtra("deptName");
		checkedUserId=getIntent().getStringExtra("checkedUserId");
		checkedUserName=getIntent().getStringExtra("checkedUserName");
		userName=getIntent().getStringExtra("userName");
		
		addUserIds();
		addUserNames();
		// context must be set before showLoadDialog builds the LoadingView from it.
		context = this;
		initView();
		showLoadDialog();
		initData();
		setListener();
	}
	
	private void addUserIds() {
		// A null or empty extra leaves the list empty. "a,b" adds "a" and "b", split drops
		// trailing empties so "a,b," adds the same two, and duplicates are kept.
		if (checkedUserId!=null && !("").equals(checkedUserId)) {
			String[] ids=checkedUserId.split(",");
			for (String string : ids) 
			{
				checkedUserIds.add(string);
			}
		}
	}

	private void addUserNames() {
		if (checkedUserName!=null && !("").equals(checkedUserName)) {
			String[] names=checkedUserName.split(",");
			for (String string : names) 
			{
				checkedUserNames.add(string);
			}
		}
	}
	
	/**
	 * The back arrow finishes without setting a result, which leaves the caller's default result.
	 */
	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
	}

	private void initData()
	{
		GetUserListByDept task = new GetUserListByDept();
		task.execute();
	}
	
	private void initView()
	{
		listview = (ListView) findViewById(R.id.listview);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		dept_name_text = (TextView) findViewById(R.id.dept_name_text);
		dept_name_text.setText(deptName);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		submit_btn.setVisibility(View.VISIBLE);
	}
	
	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog() {
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	/**
	 * The submit listener is attached only here, after the department list has loaded, so before
	 * that submit does nothing.
	 */
	protected void setData(List<PersonInfo> userList)
	{
		adapter=new PersonPickerAdapter(context,userList,PersonDetailPickerVC.this);
		listview.setAdapter(adapter);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (adapter!=null) {
					// Returns only when at least one id is checked; otherwise a toast asks the
					// user to choose someone.
					if (checkedUserIds.size()>0) {
						String ids=getCheckedUserId();
						String names=getCheckedName();
						Intent intent=new Intent();
						intent.putExtra("userId", ids);
						intent.putExtra("userName", names);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}else {
						ToastUtil.showMsg(context,"请选择人员!");
					}
				}
			}
		});
	}

	/**
	 * Joins the names with commas and no trailing comma, so ["a","b","c"] gives "a,b,c"; an empty
	 * list gives "".
	 */
	protected String getCheckedName()
	{
		String str="";
		for (int i = 0 ; i < this.checkedUserNames.size() ; i++) 
		{
			str=str+this.checkedUserNames.get(i);
			if(i != this.checkedUserNames.size()-1)
			{
				str=str+",";
			}
		}
		return str;
	}

	/**
	 * Joins the ids the same way as getCheckedName, so ["1","2"] gives "1,2".
	 */
	protected String getCheckedUserId()
	{
		String str="";
		for (int i = 0 ; i < this.checkedUserIds.size() ; i++) 
		{
			str=str+this.checkedUserIds.get(i);
			if(i != this.checkedUserIds.size()-1)
			{
				str=str+",";
			}
		}
		return str;
	}
	
	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class GetUserListByDept extends AsyncTask<Object, Integer, List<PersonInfo>>
	{
		@Override
		protected List<PersonInfo> doInBackground(Object... params)
		{
			// Requests the people of the department with keys "department" and "userName"; the
			// service also receives the handler.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("department", deptId);
			map.put("userName", userName);
			MailBLImpl service = new MailBLImpl(handler,context);
				return service.getUserByDepartment(map);
		}
		
		@Override
		protected void onPostExecute(List<PersonInfo> result)
		{
				// Forwards the result, null included, to the UI-thread handler, which closes the
				// dialog and fills the list.
				Message msg = handler.obtainMessage(Constants.REQUEST_GET_PERSON_BY_DEPT, result);
				handler.sendMessage(msg);
			super.onPostExecute(result);
		}
	}
}
