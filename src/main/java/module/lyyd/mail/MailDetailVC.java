/*
 * Shows one mail. It reads the mail id, the box type and the names from the launching Intent,
 * builds the title bar and views, then runs GetMailDetail on a background thread. That task asks
 * MailBLImpl for the detail and posts the MailInfo to the handler as message 9. The handler uses
 * showNoneLayout to switch between the content views and the empty or error layout, stores the
 * mail in mi and calls initData. initData fills the title, the sender or receiver line, the time,
 * the HTML body and one tappable row per attachment. A row opens a local copy under
 * Constants.ATTMENT_PATH plus ATT_MODULE, or offers to download it.
 */
package module.lyyd.mail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.util.DensityUtil;
import common.util.FileUtil;
import common.util.ToastUtil;
import common.util.download.DownLoadAttachment;
import common.widget.AttmentDownDialog;
import common.widget.CommonViewTitle;
import common.widget.LoadingView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;
import module.lyyd.mail.entity.Attachment;
import module.lyyd.mail.entity.MailInfo;

/**   
* 类说明：邮件详情
*/

public class MailDetailVC extends BaseVC 
{
	private TextView title, person,time;
	private WebView webView;
	private WebSettings webSettings;
	private CommonViewTitle head;
	private ImageView replyView;
	private LoadingView loadDialog;
	/**
	 * Sent as the key of the detail request and forwarded to the reply screen.
	 */
	private String emailId;
	/**
	 * Selects the person line in initData ("rec", "send", "dra" or "del"); any value other than
	 * "rec" hides the forward button.
	 */
	private String mail_type;
	/**
	 * Stays null until message 9 arrives with a non-null object; the reply listener and initData
	 * read it.
	 */
	private MailInfo mi;
	private String userName;
    private String sendName;
	private LinearLayout mNoneLinearLayout;
	private ImageView mNoneImage;
	private TextView mNoneText;
	private ScrollView mailScrollview;
	private LinearLayout des_layout;
	private Context context;
	private String receiveName;
	private String recName;
	/**
	 * Used only to map a file extension to an attachment icon resource.
	 */
	private DownLoadAttachment attachmentOperator;
	//附件存储目录
	public String ATT_MODULE = "/LYOA_INNERMAIL/";
	/**
	 * Created during field initialisation on the activity's thread, so every message, including
	 * the task's result, is handled on the UI thread.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// Posted by GetMailDetail.onPostExecute; a null object leaves the layout as it is and
			// only closes the loading dialog.
			case 9:
				if (msg.obj != null)
				{
					showNoneLayout(des_layout, mailScrollview,
							mNoneLinearLayout, "Data");
					mi = (MailInfo) msg.obj;
					initData();
				}
				closeDialog();
				break;
			// Switches to the service-error layout; when the message text equals the load_error
			// string, a general page-load message is shown instead of it, and any other text is
			// shown as it is.
			case 1000:
				showNoneLayout(des_layout, mailScrollview, mNoneLinearLayout,
						"serviceError");
				if (msg.obj != null) {
					String code = getResources().getString(R.string.load_error);
					if (!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context,msg.obj.toString());
					} else {
						ToastUtil.showMsg(context,getResources().getString(R.string.load_page_error));
					}
				}
				closeDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = MailDetailVC.this;
		setContentView(R.layout.mail_detail);
		// The extras must be read before initViews, which compares mail_type.
		emailId = getIntent().getStringExtra("emailId");
		mail_type = getIntent().getStringExtra("emailType");
		sendName = getIntent().getStringExtra("sendName");
		userName = getIntent().getStringExtra("userName");
		receiveName = getIntent().getStringExtra("receiveName");
		this.attachmentOperator = new DownLoadAttachment();
		initViews();
		setListener();
		// The task starts before the dialog is shown, but its result is posted to this thread's
		// queue, so closeDialog cannot run until onCreate has returned and the dialog exists.
		fillData();
		showLoadDialog();
	}
	
	private void showLoadDialog() {
		// Back can cancel the dialog, but a touch outside it cannot.
		loadDialog = new LoadingView(this, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog() {
		// Guarded so a second result message, or one arriving after the dialog was cancelled, does
		// nothing.
		if (null != loadDialog && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	private void initViews()
	{
		head = (CommonViewTitle) findViewById(R.id.mail_Title);
		head.addLeftText(0, 0, R.drawable.common_back, 1, "");
		head.addCenterText(0, 21, R.id.none,
				"\u90ae\u4ef6\u8be6\u60c5");
		head.addRightBtn1(R.drawable.mail_forward);

		title = (TextView) findViewById(R.id.mail_title);
		person = (TextView) findViewById(R.id.mail_person);
		time = (TextView) findViewById(R.id.mail_time);
		webView = (WebView) findViewById(R.id.mail_content);
		// The forward button is the title bar's first right button and doubles as the reply
		// action.
		replyView = head.getRightBtn1();
		if (!mail_type.equals("rec")) {
			replyView.setVisibility(View.GONE);
		}
		webSettings = webView.getSettings();
		// Mail bodies are shown as HTML with scripts turned off.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setBuiltInZoomControls(false);
		mNoneLinearLayout = (LinearLayout) findViewById(R.id.none_mail_detail);
		mNoneImage = (ImageView) findViewById(R.id.common_none_image);
		mNoneText = (TextView) findViewById(R.id.common_none_text);
		mailScrollview = (ScrollView) findViewById(R.id.mail_scrollview);
		des_layout = (LinearLayout) findViewById(R.id.des_layout);
		
	}

	private void setListener()
	{
		// Opens SendMailActivity in reply mode ("isReply" true, "Type" "resend"), with the
		// original sender as receiver and the original title and content passed along.
		replyView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Nothing to reply to until the mail has come.
				if (mi == null) return;
				Intent intent = new Intent(MailDetailVC.this,SendMailActivity.class);
				intent.putExtra("isReply", true);
				intent.putExtra("receiverId", mi.getSenderid());
				intent.putExtra("deptName", mi.getToDeptNames());
				intent.putExtra("deptId", mi.getToDeptIds());
				intent.putExtra("userName", userName);
				intent.putExtra("content", mi.getContent());
				intent.putExtra("title", mi.getTitle());
				intent.putExtra("emailId", emailId);
				intent.putExtra("receiverName",  mi.getSendername());
				
				
				intent.putExtra("Type","resend");
				startActivity(intent);
			}
		});

	}
	
	private void fillData()
	{
		GetMailDetail task = new GetMailDetail();
		task.execute();
	}
	
	protected void initData()
	{
		// The "rec" and "del" boxes show the sender from the Intent; "send" and "dra" show
		// receiveName. Commas are stripped, so "A,B," is shown as "AB".
		title.setText(mi.getTitle());
		if (mail_type.equals("rec")) {
			if (sendName == null) {
				person.setText("发送者:"+sendName);
			}else {
				person.setText("发送者:"+sendName.replace(",",""));
			}
		}else if (mail_type.equals("send")) {
			if (mi.getToDeptNames()==null) {
				person.setText("接收者:"+mi.getToDeptNames());
			}else {
				person.setText("接收者:"+receiveName.replace(",",""));
			}
		}else if (mail_type.equals("dra")) {
			if (mi.getToDeptNames()==null) {
				person.setText("接收者:"+mi.getToDeptNames());
			}else {
				person.setText("接收者:"+receiveName.replace(",",""));
			}
		}else if (mail_type.equals("del")) {
			if (sendName==null) {
				person.setText("发送者:"+sendName);
			}else {
				person.setText("发送者:"+sendName.replace(",",""));
			}
		}
		// The send time is shown without its last three characters, so a value such as "10:05:30"
		// is displayed as "10:05".
		time.setText(formatDateTime(mi.getSendTime()));
		// A null base URL and explicit MIME type and encoding make the WebView render the string
		// as HTML.
		webView.loadDataWithBaseURL(null, mi.getContent(),
				"text/html", "utf-8", null);
		
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 8, 20, 8);
		// Rows are appended here and nothing clears this layout first, so each call to initData
		// adds another full set.
		LinearLayout fujian_layout = (LinearLayout) this.findViewById(R.id.fujian_layout);
		// The "attachment list" header row is added only when the mail has at least one
		// attachment.
		if (mi.getAttachment().size() != 0) {
			LinearLayout fjTabLayout = new LinearLayout(context);
			fjTabLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView imageView = new ImageView(context);
			LayoutParams lp3 = new LayoutParams(DensityUtil.dip2px(context, 26), DensityUtil.dip2px(context, 26));
			imageView.setLayoutParams(lp3);
			imageView.setImageResource(R.drawable.mail_detail_attach_icon);
			imageView.setPadding(8, 8, 8, 8);
			fjTabLayout.addView(imageView);
			TextView v = new TextView(context);
			v.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			v.setText("附件列表");
			v.setPadding(8, 8, 8, 8);
			fjTabLayout.addView(v);
			fujian_layout.addView(fjTabLayout);
			for (final Attachment att : mi.getAttachment()) {
				LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				layout.setPadding(10, 20, 0, 0);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				ImageView fjIcon  = new ImageView(context);
				int icon;
				String typeStr = "";
				// Splits on a literal dot and keeps the last piece, so "report.final.pdf" yields
				// "pdf". A name made only of dots splits to an empty array, hence the length
				// check.
				String[] strl = att.getFileName().split("\\.");
				if(strl.length>0){
					//获取最后一个
					typeStr = strl[strl.length-1];
				}
				icon = attachmentOperator.SetAttachmentSource(typeStr);
				LayoutParams fjIconLP = new LayoutParams(DensityUtil.dip2px(context, 26), DensityUtil.dip2px(context, 26));
				fjIconLP.gravity = Gravity.CENTER_VERTICAL;
				fjIcon.setLayoutParams(fjIconLP);
				fjIcon.setImageResource(icon);
				layout.addView(fjIcon);
				TextView fjText = new TextView(context);
				// Zero width with weight 1 lets the file name take all the space between the two
				// icons.
				LayoutParams lpForTextView = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
				lpForTextView.gravity = Gravity.CENTER_VERTICAL;
				lpForTextView.weight = 1.0f;
				fjText.setLayoutParams(lpForTextView);
				fjText.setTextSize(16);
				fjText.setTextColor(Color.BLUE);
				fjText.setText(att.getFileName());
				layout.addView(fjText);
				final ImageView downIcon  = new ImageView(context);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				downIcon.setLayoutParams(params);
				layout.addView(downIcon);
				fujian_layout.addView(layout);
				// Keeps only the base name, so "x/y/a.doc" is looked for at ATTMENT_PATH +
				// "/LYOA_INNERMAIL/" + "a.doc".
				final String fileName = new File(att.getFileName()).getName();
				final File f = new File(common.core.Constants.ATTMENT_PATH+ATT_MODULE+fileName);
				// The icon reflects whether the file existed when the row was built.
				if(f.exists()){
					downIcon.setBackgroundResource(R.drawable.app_exit_btn);
				}else {
					downIcon.setBackgroundResource(R.drawable.app_download_btn);
				}
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Existence is checked again on each click, so a file downloaded after the
						// row was built is opened rather than fetched again.
						if(f.exists()){
							// The MIME type comes from FileUtil, not from this class's
							// getFileType.
							String mimetype = FileUtil.getFileType(f.getAbsolutePath());
							try{
								Intent intent = new Intent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(android.content.Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(f), mimetype);
								context.startActivity(intent);
							}catch (Exception e) {
								// Reached when no installed app accepts the view intent for this
								// type.
								ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
							}
						}else {
							// The dialog is given the same module folder and base name that f was
							// built from, plus the server URL; on success only the icon changes,
							// and the next click checks f again.
							AttmentDownDialog dialog = new AttmentDownDialog(context,R.style.dialog,ATT_MODULE,fileName,att.getDownloadUrl());
							dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {
								@Override
								public void downResult(boolean result) {
									if (result) {
										downIcon.setBackgroundResource(R.drawable.app_exit_btn);
									}
								}
							});
							dialog.show();
						}
					}
				}); 
			}
		}
	}
	
	private static String formatDateTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A null or empty time gives an empty string.
		if (null == time || "".equals(time)) {
			return "";
		}
		return time.substring(0, time.length() - 3);
	}
	
	public String getFileType(String url) {
		String type = url.substring(url.lastIndexOf("."));
		String s;
		if(".doc".equalsIgnoreCase(type)) {
			s = "application/msword";
		} else if(".ppt".equalsIgnoreCase(type)) {
			s = "application/vnd.ms-powerpoint";
		} else if(".xls".equalsIgnoreCase(type)) {
			s = "application/vnd.ms-excel";
		} else if(".txt".equalsIgnoreCase(type)) {
			s = "text/plain";
		} else if(".pdf".equalsIgnoreCase(type)) {
			s = "application/pdf";
		} else if(".apk".equalsIgnoreCase(type)) {
			s = "application/vnd.android.package-archive";
		} else if(".chm".equalsIgnoreCase(type)) {
			s = "application/x-chm";
		} else if(".vcf".equalsIgnoreCase(type)) {
			s = "text/x-vcard";
		} else if(".swf".equalsIgnoreCase(type)) {
			s = "flash/*";
		} else if(".wps".equalsIgnoreCase(type)) {
			s = "application/msword";
		} else {
			s = "*/*";
		}
		return s;
	}
	
	/**
	 * Fetches the detail off the UI thread. The service also receives the handler and the context.
	 */
	public class GetMailDetail extends AsyncTask<Object, Integer, MailInfo>
	{

		@Override
		protected MailInfo doInBackground(Object... params)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("emailId", emailId);
			map.put("userName", userName);
			MailBLImpl service = new MailBLImpl(handler, context);
			return service.getDetail(map);
		}

		@Override
		protected void onPostExecute(MailInfo result)
		{

			// Posts message 9 even when result is null, so the loading dialog always gets closed.
			Message msg = handler.obtainMessage(9,
					result);
			handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}

	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held Back key finishes the activity with the slide-right
		// animation; the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Both data views are shown or hidden together, and the placeholder gets the opposite state. A
	 * cmd other than "noneData", "serviceError" or "Data" changes nothing.
	 */
	private void showNoneLayout(View DataLayout, View DataLayout1, View noneDataLayout, String cmd) {
		if ("noneData".equals(cmd)) {
			mNoneImage.setBackgroundResource(R.drawable.none_content);
			mNoneText.setText(getResources().getString(R.string.none_data));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
			DataLayout1.setVisibility(View.GONE);
		} else if ("serviceError".equals(cmd)) {
			mNoneImage.setBackgroundResource(R.drawable.service_error);
			mNoneText.setText(getResources().getString(R.string.service_error));
			noneDataLayout.setVisibility(View.VISIBLE);
			DataLayout.setVisibility(View.GONE);
			DataLayout1.setVisibility(View.GONE);
		} else if ("Data".equals(cmd)) {
			noneDataLayout.setVisibility(View.GONE);
			DataLayout.setVisibility(View.VISIBLE);
			DataLayout1.setVisibility(View.VISIBLE);
		}
	}
}
