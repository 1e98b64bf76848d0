/*
 * Asks before downloading one attachment of a ScientificDetailVC item. Cancel only dismisses the
 * dialog. Confirming starts a DownLoadAsyncTask into the given path, changes the row's icon
 * background and then dismisses. The request goes to the module's download URL with a list of
 * device, user and file pairs, and the userName comes from the owning screen.
 */
package module.scientific;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
	public ScientificDetailVC mContext;
	public AttmentLoadDialog(final ScientificDetailVC context, int theme,final Attachment att,final String path,final ImageView att_icon) {
		super(context, theme);
		mContext = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		this.setContentView(R.layout.scientific_attment_load_tip);
		WindowManager.LayoutParams params =this.getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Wrap-content width and height size the window to its layout.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);
		Button closeBtn = (Button)this.findViewById(R.id.cancel_btn);
		closeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				AttmentLoadDialog.this.dismiss();				
			}
			
		});
		Button okBtn = (Button)this.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener(){

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				DownLoadAsyncTask asyncTask = new DownLoadAsyncTask(mContext,path); 
				// Arguments in order are the URL, the name from getWjm() and the pair list;
				// getWjm() also fills fileName and getWjdz() fills fileUrl.
				asyncTask.execute(getAttmentUrl(),
						att.getWjm(),getParams(att.getWjdz(),att.getWjm()));
				att_icon.setBackgroundResource(R.drawable.app_exit_btn);
				AttmentLoadDialog.this.dismiss();	
			}
			
		});
	}
	
	private String getAttmentUrl(){
		// Joins the base URL with MODULE_NORMAL, BASE_PATH, MODULE_ID and the download action,
		// ending in .do?.
		String url = common.core.Constants.BASE_URL
		+ "/" + Constants.MODULE_NORMAL
		+ "/" + Constants.BASE_PATH
		+ "/" +  Constants.MODULE_ID
		+ "/" + Constants.ACTION_LOADDOWM_ATTMENT+".do?";
		return url;
	}
	
	protected List<NameValuePair> getParams(String wjdz,String wjm) {
		// 设置请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("model", PhoneStateUtil.getPhoneModel()));
		params.add(new BasicNameValuePair("version" , PhoneStateUtil.getAppVersion()));
		params.add(new BasicNameValuePair("equipmentSystem","android" + PhoneStateUtil.getOsVersion()));
		params.add(new BasicNameValuePair("ip", PhoneStateUtil.getLocalIpAddress()));
		params.add(new BasicNameValuePair("imei" , PhoneStateUtil.IMEI));
		params.add(new BasicNameValuePair("userName" , mContext.userName));
		params.add(new BasicNameValuePair("fileName" , wjm));
		params.add(new BasicNameValuePair("fileUrl" , wjdz));
		return params;
	}
}
