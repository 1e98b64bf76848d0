/*
 * Shows one education notice. onCreate reads the xlh and userName extras, shows a loading dialog,
 * binds the views and starts MyAsnyTask. The task calls EdunoticeBLImpl.getDetail off the main
 * thread and posts the result to the handler as REQUEST_GET_NOTICE_DETAIL_ID. The handler stores
 * the result in news, fills the title, time, department, HTML body and attachment rows, and then
 * hides the loading dialog. Tapping an attachment row opens AttmentLoadDialog, which reads
 * userName from this activity.
 */
package module.edunotice;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseVC;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通知详情界面
 */
public class EdunoticeDetailVC extends BaseVC {
	public Context context;// 上下文
	private TextView titleText;// 标题
	private TextView timeText;// 时间
	private TextView fwh_text;// 发布部门
	private WebView webview;// 正文
	private WebSettings webSettings;
	private LinearLayout fj_list;// 附件列表
	private LoadingView loadingView;
	private ScrollView scrollView;
	protected Edunotice news;
	private ImageView img_back; // 返回按钮

	public String userName;
	private String xlh;// 实体序列号
	private LinearLayout fj_layout;

	public String ATT_MODULE = "nbchs_notice";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edunotice_detail);
		// context must be set before showDialog, because showDialog builds the LoadingView from
		// it.
		context = EdunoticeDetailVC.this;
		xlh = getIntent().getStringExtra("xlh");
		userName = getIntent().getStringExtra("userName");
		// The loading dialog is shown before the views are bound. Only the handler hides it, when
		// a detail result or a 1000 message arrives.
		this.showDialog();
		initViews();
		fillData();
		setListener();
	}

	public void initViews() {
		img_back = (ImageView) findViewById(R.id.img_back);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleText = (TextView) findViewById(R.id.title_text);
		fwh_text = (TextView) findViewById(R.id.fwh_text);
		timeText = (TextView) findViewById(R.id.time_text);
		webview = (WebView) findViewById(R.id.webview);
		webSettings = webview.getSettings();
		/**
		 * 支持javaScript
		 */
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false); // 关闭缩放控件
		// 自适应屏幕方式
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		fj_layout = (LinearLayout) findViewById(R.id.fj_layout);
	}

	/**
	 * 显示Dialog
	 */
	private void showDialog() {
		loadingView = new LoadingView(context, R.style.dialog);

		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}

	/**
	 * 隐藏Dialog
	 */
	private void stopDialog() {
		if (null != loadingView && loadingView.isShowing()) {
			loadingView.dismiss();
		}
	}

	/**
	 * 事件的实现
	 */
	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// 退场
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
	}

	/**
	 * 数据实现
	 * 异步加载,返回
	 */
	public void fillData() {
		task = new MyAsnyTask();
		task.execute();
	}

	/**
	 * 数据实现
	 */
	private void setData() {
		titleText.setText(news.getGgbt());
		timeText.setText(news.getFbsj());
		fwh_text.setText("发布部门:" + news.getFbdw());
		// The body is HTML text loaded with no base URL, so relative links in it have nothing to
		// resolve against. initAttment follows, so news must already hold the result.
		webview.loadDataWithBaseURL(null, news.getGgzw(), "text/html", "UTF-8", null);
		initAttment();
	}

	/**
	 * 初始化附件
	 */
	private void initAttment(){
		// getAttachment() is dereferenced, so the detail result must carry a non-null list. An
		// empty list hides the whole attachment section.
		if (news.getAttachment().size() == 0) {
			fj_layout.setVisibility(View.GONE);
			return;
		}
		fj_layout.setVisibility(View.VISIBLE);
		fj_list = (LinearLayout) findViewById(R.id.fj_list);
		// 下载到本模块的附件目录
		final String path = common.core.Constants.ATTMENT_PATH + "/" + ATT_MODULE + "/";
		for (final Attachment att : news.getAttachment()) {
			View row = LayoutInflater.from(context).inflate(R.layout.notice_attment_item, fj_list, false);
			((TextView) row.findViewById(R.id.attment_title)).setText(att.getWjm());
			final ImageView icon = (ImageView) row.findViewById(R.id.attment_op_icon);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// att, path and icon are captured per row, so each dialog downloads its own
					// file and changes the icon of its own row.
					new AttmentLoadDialog(EdunoticeDetailVC.this, R.style.dialog, att, path, icon).show();
				}
			});
			fj_list.addView(row);
		}
	}

	/**
	 * 组织附件下载参数
	 */
	protected List<NameValuePair> getParams(String wjdz,String wjm) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("model", PhoneStateUtil
				.getPhoneModel()));
		params.add(new BasicNameValuePair("version", PhoneStateUtil
				.getAppVersion()));
		params.add(new BasicNameValuePair("equipmentSystem", "android"
				+ PhoneStateUtil.getOsVersion()));
		params.add(new BasicNameValuePair("ip", PhoneStateUtil
				.getLocalIpAddress()));
		params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));

		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("fileName", wjm));
		params.add(new BasicNameValuePair("fileUrl", wjdz));
		return params;
	}
	private String getAttmentUrl(){
		// For example, this yields BASE_URL + "/mobileapi/protect/educationNotice/download.do?".
		String url = common.core.Constants.BASE_URL
				+ "/" + Constants.MODULE_NORMAL
				+ "/" + Constants.BASE_PATH
				+ "/" + Constants.MODULE_ID
				+ "/" + Constants.ACTION_LOADDOWM_ATTMENT
				+ ".do?";
		return url;
	}
	/**
	 * handler 接收消息
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.REQUEST_GET_NOTICE_DETAIL_ID:
					// The result is null when EdunoticeBLImpl catches an exception from the DAO.
					// That case shows a load-failure toast, and news keeps its previous value.
					if (msg.obj == null) {
						ToastUtil.showMsg(context, "加载失败!");
					} else {
						news = (Edunotice) msg.obj;
						setData();
					}
					stopDialog();
					break;
				// Messages whose what is 1000 carry error text in obj. The loading dialog is
				// closed first, and the toast is shown only when text is present.
				case 1000: // 获取错误信息
					stopDialog();
					if (null != msg.obj) {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private MyAsnyTask task;

	public class MyAsnyTask extends AsyncTask<Object, Integer, Edunotice> {

		@Override
		protected Edunotice doInBackground(Object... params) {
			Map<String, Object> map = new HashMap<String, Object>();
			// These two keys make up the request map for getDetail. If an extra was missing, its
			// key is stored with a null value.
			map.put("xlh", xlh);
			map.put("userName", userName);

			// A new service is created for each request and is given this activity's handler, so
			// the data layer can post messages to it.
			EdunoticeBLImpl service =new EdunoticeBLImpl(
					handler, context);
			return service.getDetail(map);
		}

		@Override
		protected void onPostExecute(Edunotice result) {
			super.onPostExecute(result);
			// onPostExecute already runs on the main thread, but the result is still sent through
			// the handler so that success and error handling share one path.
			Message msg = handler
					.obtainMessage(Constants.REQUEST_GET_NOTICE_DETAIL_ID, result);
			handler.sendMessage(msg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first back-press event is acted on. super still runs,
		// and its return value is what this method returns.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			// 退场
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return null;
	}
}
