/*
 * Asks whether to download one notice attachment and, on confirmation, starts a DownLoadAsyncTask.
 * The task gets the download URL, built from the shared base URL and this module's constants, the
 * attachment name, and a parameter list. That list combines device details, the user name held by
 * the owning EdunoticeDetailVC, and the attachment's name and address.
 */
package module.edunotice;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lysoft.android.nbchsyd.app.R;

import common.util.DownLoadAsyncTask;
import common.util.PhoneStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AttmentLoadDialog extends Dialog {

	public EdunoticeDetailVC mContext;

	public AttmentLoadDialog(final EdunoticeDetailVC context,
								 int theme,
								 final Attachment att,
								 final String path,
								 final ImageView att_icon) {
		super(context, theme);
		this.mContext = context;
		// This call must come before setContentView, because Android rejects window features that
		// are requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.edunotice_attment_load_tip);

		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The attributes are written back so that the wrap-content width and height take effect.
		this.getWindow().setAttributes(p);

		Button closeBtn = (Button) findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button okBtn = (Button) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownLoadAsyncTask downTask = new DownLoadAsyncTask(mContext, path);
				// The task runs asynchronously, so the icon change and the dismiss below happen
				// immediately, not after the download finishes.
				downTask.execute(getAttmentUrl(),
						att.getWjm(), getParams(att.getWjdz(), att.getWjm()));
				att_icon.setBackgroundResource(R.drawable.app_exit_btn);
				dismiss();
			}
		});
	}


	/**
	 * 附件下载 地址
	 */
	private String getAttmentUrl() {
		String url = common.core.Constants.BASE_URL
				+ "/" + Constants.MODULE_NORMAL
				+ "/" + Constants.BASE_PATH
				+ "/" + Constants.MODULE_ID
				+ "/" + Constants.ACTION_LOADDOWM_ATTMENT
				+ ".do?";
		return url;
	}

	/**
	 * 附件下载的请求参数
	 */
	protected List<NameValuePair> getParams(String wjdz, String wjm) {
		// 封装参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("model", PhoneStateUtil.getPhoneModel()));
		params.add(new BasicNameValuePair("version", PhoneStateUtil.getAppVersion()));
		params.add(new BasicNameValuePair("equipmentSystem", "android" + PhoneStateUtil.getOsVersion()));
		params.add(new BasicNameValuePair("ip", PhoneStateUtil.getLocalIpAddress()));
		params.add(new BasicNameValuePair("imei", PhoneStateUtil.IMEI));

		// mContext.userName comes from the detail screen's intent extra. The first argument is
		// sent as fileUrl and the second as fileName, which matches the call that passes getWjdz
		// and then getWjm.
		params.add(new BasicNameValuePair("userName", mContext.userName));
		params.add(new BasicNameValuePair("fileName", wjm));
		params.add(new BasicNameValuePair("fileUrl", wjdz));
		return params;
	}
}
