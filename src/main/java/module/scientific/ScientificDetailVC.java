/*
 * Shows one item's detail, looked up by the xlh and userName intent extras. onCreate binds the
 * views, shows a loading dialog, starts MyAsnyTask and wires the listeners. The task fetches
 * through ScientificBLImpl in the background and posts the result as REQUEST_GET_NOTICE_DETAIL_ID.
 * The handler closes the dialog, shows a toast on null, and otherwise stores the result in news
 * and fills the title, date, publisher, HTML body and attachment rows. Each attachment row opens
 * an AttmentLoadDialog that downloads into this module's folder.
 */
package module.scientific;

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
import common.net.MyWebViewDownLoadListener;
import common.util.PhoneStateUtil;
import common.util.ToastUtil;
import common.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unused")
public class ScientificDetailVC extends BaseVC {

	private ImageView img_back;

	private LoadingView loadingView;

	private String xlh;
	public String userName;

	private TextView titleText, timeText, fwh_text;
	private WebView webview;
	private ScrollView scrollView;
	private WebSettings webSettings;
	private LinearLayout fj_layout;
	private LinearLayout fj_list;
	protected Scientific news;

	/**
	 * Subfolder under the shared attachment path that receives this screen's downloads.
	 */
	public String ATT_MODULE = "nbchs_notice";

	public Context context;
	private MyAsnyTask task;

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constants.REQUEST_GET_NOTICE_DETAIL_ID:

				stopDialog();
				// A null result is how ScientificBLImpl reports a failed fetch.
				if (msg.obj == null) {
					ToastUtil.showMsg(context, "加载失败!");
					break;
				}
				news = (Scientific) msg.obj;
				setData();

				break;
			// What 1000 shows its object's text as a toast when it has one.
			case 1000:
				if (msg.obj != null)
					ToastUtil.showMsg(context, msg.obj.toString());
				break;
			default:
				break;

			}

			super.handleMessage(msg);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scientific_detail);
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		userName = getIntent().getStringExtra("userName");

		// The views must exist before fillData, since the handler's setData writes into them.
		initViews();
		showDialog();
		fillData();
		setListener();

	}

	public void initViews() {
		img_back = (ImageView) this.findViewById(R.id.img_back);

		scrollView = (ScrollView) this.findViewById(R.id.scroll);

		titleText = (TextView) this.findViewById(R.id.title_text);
		fwh_text = (TextView) this.findViewById(R.id.fwh_text);
		timeText = (TextView) this.findViewById(R.id.time_text);

		webview = (WebView) this.findViewById(R.id.webview);

		webSettings = webview.getSettings();
		// JavaScript is enabled and the single-column layout fits the HTML body to the screen
		// width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);// 不显示缩放控制
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕

		fj_layout = (LinearLayout) this.findViewById(R.id.fj_layout);

	}

	private void showDialog() {
		loadingView = new LoadingView(context, R.style.dialog);
		loadingView.setCanceledOnTouchOutside(false);
		loadingView.startAnim();
		loadingView.show();
	}

	private void stopDialog() {
		if (loadingView != null && loadingView.isShowing())
			loadingView.dismiss();
	}

	private void setListener() {

		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScientificDetailVC.this.finish();
				ScientificDetailVC.this.overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		// Downloads started from links in the body go to MyWebViewDownLoadListener.
		webview.setDownloadListener(new MyWebViewDownLoadListener(context));
	}

	public void fillData() {

		task = new MyAsnyTask();
		task.execute();
	}

	private void setData() {
		titleText.setText(news.getGgbt());

		// Keeps only the first 10 characters when the value is longer; a 19-character value shows
		// just its first 10.
		if (news.getFbsj().length() > 10) {
			timeText.setText(news.getFbsj().substring(0, 10));
		} else
			timeText.setText(news.getFbsj());
		fwh_text.setText("发布人:" + news.getFbr());
		// Loads the HTML body from a string with a null base URL.
		webview.loadDataWithBaseURL(null, news.getGgzw(), "text/html", "UTF-8", null);
		initAttment();

	}

	private void initAttment() {
		// An empty attachment list hides the whole attachment section.
		if (news.getAttachment().size() == 0) {
			fj_layout.setVisibility(View.GONE);
			return;
		}
		fj_layout.setVisibility(View.VISIBLE);
		fj_list = (LinearLayout) findViewById(R.id.fj_list);
		// 下载到本模块的附件目录
		final String path = common.core.Constants.ATTMENT_PATH + "/" + ATT_MODULE + "/";
		for (final Attachment att : news.getAttachment()) {
			// Inflating with fj_list as parent but not attaching gives the row its layout params;
			// the row is added after its listener is set.
			View row = LayoutInflater.from(context).inflate(R.layout.notice_attment_item, fj_list, false);
			((TextView) row.findViewById(R.id.attment_title)).setText(att.getWjm());
			final ImageView icon = (ImageView) row.findViewById(R.id.attment_op_icon);
			// Each row captures its own att and icon, so its dialog downloads that file and
			// changes that row's icon.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AttmentLoadDialog(ScientificDetailVC.this, R.style.dialog, att, path, icon).show();
				}
			});
			fj_list.addView(row);
		}
	}

	/**
	 * Builds the same pairs as AttmentLoadDialog.getParams, taking userName from this screen.
	 */
	protected List<NameValuePair> getParams(String wjdz, String wjm) {
		// 设置请求参数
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

	/**
	 * Builds the same download URL as AttmentLoadDialog.getAttmentUrl.
	 */
	private String getAttmentUrl() {
		String url = common.core.Constants.BASE_URL
				+ "/"
				+ Constants.MODULE_NORMAL
				+ "/"
				+ Constants.BASE_PATH
				+ "/"
				+ Constants.MODULE_ID
				+ "/"
				+ Constants.ACTION_LOADDOWM_ATTMENT
				+ ".do?";
		return url;
	}

	public class MyAsnyTask extends AsyncTask<Object, Integer, Scientific> {

		@Override
		protected Scientific doInBackground(Object... params) {
			// The item is looked up by xlh together with the userName.
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("xlh", xlh);
			param.put("userName", userName);
			ScientificBLImpl service = new ScientificBLImpl(handler, context);
			return service.getDetail(param);
		}

		@Override
		protected void onPostExecute(Scientific result) {
			super.onPostExecute(result);
			// Posts the result even when it is null, so the handler always closes the loading
			// dialog and can report the failure.
			Message msg = handler.obtainMessage(Constants.REQUEST_GET_NOTICE_DETAIL_ID, result);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 重写回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat closes the screen with the slide animation; the key event still goes
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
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
