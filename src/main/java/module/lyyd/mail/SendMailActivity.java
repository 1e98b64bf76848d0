/*
 * Compose-or-reply screen. onCreate reads its flags, ids, names, title and content from the
 * Intent; tapping the receiver line opens PersonEditVC, and the chosen ids and names return
 * through onActivityResult. The send button validates, shows a loading dialog and runs
 * SendMailTask, which builds the request map off the main thread, calls MailBLImpl.replyMail or
 * sendEmail, and posts the result to the handler as what 10. The handler also handles what 1000,
 * closing the dialog and showing an error message.
 */
package module.lyyd.mail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.ToastUtil;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.data.OpResultBean;

/**
 * 类说明：写邮件, 回复邮件 (isReply, emailId)
 */
public class SendMailActivity extends BaseVC
{
	/**
	 * Request code passed to startActivityForResult for PersonEditVC and checked again in
	 * onActivityResult.
	 */
	protected static final int SELECT_USER_ACTION = 1;
	private CommonViewTitle head;
	private TextView receiverView;
	private EditText titleEdit, contentEdit;
	private Button sendBtn;
	private LoadingView loadDialog;
	private Context context;
	private boolean isReply;
	private String emailId, userName;
	// 收件人id和姓名, 逗号分隔; 接收部门
	private String receiverId, receiverName, deptId, deptName;
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// Both cases close the loading dialog first, so it never stays open after a reply
			// arrives.
			case 10:
				closeDialog();
				// A null result keeps the screen open with no toast so the user can try again; a
				// non-null result shows the server's message and finishes the screen.
				if (msg.obj != null)
				{
					ToastUtil.showMsg(context, ((OpResultBean) msg.obj).getMsg());
					finish();
				}
				break;
			case 1000:
				closeDialog();
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					// When the error text equals the load_error string, the broader
					// load_page_error message is shown instead; any other text is shown unchanged.
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = SendMailActivity.this;
		setContentView(R.layout.mail_send);
		// Missing extras give false for isReply and null for the strings; null receiver and
		// department values are then treated as empty by showReceivers and by the send check.
		isReply = getIntent().getBooleanExtra("isReply", false);
		emailId = getIntent().getStringExtra("emailId");
		userName = getIntent().getStringExtra("userName");
		receiverId = getIntent().getStringExtra("receiverId");
		receiverName = getIntent().getStringExtra("receiverName");
		deptId = getIntent().getStringExtra("deptId");
		deptName = getIntent().getStringExtra("deptName");
		initViews();
		setListener();
	}

	private void initViews()
	{
		head = (CommonViewTitle) findViewById(R.id.mail_send_Title);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		// The header text depends on isReply, which onCreate reads before calling initViews.
		head.addCenterText(0, 21, R.id.none, isReply ? "回复邮件" : "写邮件");
		receiverView = (TextView) findViewById(R.id.mail_send_receiver);
		titleEdit = (EditText) findViewById(R.id.mail_send_title);
		contentEdit = (EditText) findViewById(R.id.mail_send_content);
		sendBtn = (Button) findViewById(R.id.mail_send_btn);
		showReceivers();
		// A missing title extra passes null, which the EditText shows as empty.
		titleEdit.setText(getIntent().getStringExtra("title"));
		String content = getIntent().getStringExtra("content");
		if (content != null) {
			// Content arrives as HTML and is shown as styled text; the step is skipped when there
			// is no content extra.
			contentEdit.setText(Html.fromHtml(content));
		}
	}

	/**
	 * 显示收件人和接收部门
	 */
	private void showReceivers()
	{
		// Builds the receiver line from receiverName, then deptName after a comma; for example,
		// "A,B" and "X" give "A,B,X", while no names and "X" give just "X".
		String names = receiverName == null ? "" : receiverName;
		if (deptName != null && !"".equals(deptName)) {
			names += ("".equals(names) ? "" : ",") + deptName;
		}
		receiverView.setText(names);
	}

	private void setListener()
	{
		receiverView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Passes the current selection so the picker can start from it; the chosen values
				// come back in onActivityResult.
				Intent intent = new Intent(context, PersonEditVC.class);
				intent.putExtra("checkedUserId", receiverId);
				intent.putExtra("checkedUserName", receiverName);
				intent.putExtra("userName", userName);
				startActivityForResult(intent, SELECT_USER_ACTION);
			}
		});
		sendBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Sending needs a non-empty receiverId or deptId and a title that is not blank
				// after trimming; the content may be empty.
				if ((receiverId == null || "".equals(receiverId)) && (deptId == null || "".equals(deptId))) {
					ToastUtil.showMsg(context, "请选择收件人!");
				} else if ("".equals(titleEdit.getText().toString().trim())) {
					ToastUtil.showMsg(context, "请输入邮件标题!");
				} else {
					showLoadDialog();
					new SendMailTask().execute();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK from the picker replaces receiverId and receiverName; a cancel keeps the
		// old selection, and deptId and deptName are never changed here.
		if (requestCode == SELECT_USER_ACTION && resultCode == RESULT_OK)
		{
			receiverId = data.getStringExtra("userIds");
			receiverName = data.getStringExtra("userNames");
			showReceivers();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showLoadDialog() {
		// A new dialog is made on each send; it is cancelable, so the back key can dismiss it
		// while the task keeps running.
		loadDialog = new LoadingView(this, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	protected void closeDialog() {
		// Guards against no dialog having been shown and against one that is already dismissed.
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	public class SendMailTask extends AsyncTask<Object, Integer, OpResultBean>
	{

		@Override
		protected OpResultBean doInBackground(Object... params)
		{
			// Null ids or names go into the request as null values.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", userName);
			map.put("toIds", receiverId);
			map.put("toDeptIds", deptId);
			map.put("toDeptNames", deptName);
			// The title is trimmed; the content on the next line is HTML-escaped first and its
			// newlines then become <br/>, so "a<b" followed by a line break and "c" is sent as
			// "a&lt;b<br/>c".
			map.put("title", titleEdit.getText().toString().trim());
			// 正文按 HTML 发送, 与邮件详情的显示一致
			map.put("content", TextUtils.htmlEncode(contentEdit.getText().toString()).replace("\n", "<br/>"));
			MailBLImpl service = new MailBLImpl(handler, context);
			// A reply adds emailId and goes to replyMail; otherwise sendEmail receives the same
			// map without it.
			if (isReply) {
				map.put("emailId", emailId);
				return service.replyMail(map);
			}
			return service.sendEmail(map);
		}

		@Override
		protected void onPostExecute(OpResultBean result)
		{
			// Forwarded as what 10 so the handler closes the dialog; a null result reaches it as
			// well.
			Message msg = handler.obtainMessage(10, result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	@Override
	public String getPageName() {
		return null;
	}
}
