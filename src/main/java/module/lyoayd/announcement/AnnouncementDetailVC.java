/*
 * Shows the detail of one announcement: onCreate reads the "xlh" and "userName" extras, builds the
 * views, shows a loading dialog and starts GetDetailInfo, which fetches the announcement in the
 * background through AnnouncementBLImpl. The task's result is posted to the handler as message 3,
 * which closes the dialog and either fills title, date, department, HTML body and attachment rows
 * or shows a no-data layout. The same handler is passed to the service, and a message 1000
 * arriving on it shows a toast and the service-error layout. Each attachment row opens an already
 * downloaded local file or starts a download dialog for it.
 */
package module.lyoayd.announcement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lysoft.android.lyyd.app.R;

import common.core.BaseVC;
import common.core.Constants;
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.util.download.DownLoadAttachment;
import common.widget.AttmentDownDialog;
import common.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.announcement.data.AnnouncementBLImpl;
import module.lyoayd.announcement.entity.Announcement;
import module.lyoayd.publicinformation.entity.Attachment;

public class AnnouncementDetailVC extends BaseVC{
	Context context;
	private TextView titleText;
	private TextView fwh_text;
	private TextView timeText;
	private WebView webview;
	private LoadingView loadDialog;
	private WebSettings webSettings;
	private LinearLayout fj_list;
	private LinearLayout none_content;
	private ImageView img_back;
	private LinearLayout fj_layout;
	private List<LinearLayout> attchmentView;
	/**
	 * Set only in handler case 3, then read by setData and initAttment; it stays null until the
	 * fetch returns.
	 */
	Announcement ann;
	/**
	 * Sent as the request key and also used as the prefix of every local attachment file name.
	 */
	String xlh;
	String userName;
	private DownLoadAttachment attachmentOperator;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_detail_oa);
		context=this;
		xlh=this.getIntent().getStringExtra("xlh");
		userName=this.getIntent().getStringExtra("userName");
		attachmentOperator = new DownLoadAttachment();
		
		// initView must run first because setListener and the handler use the views it finds; the
		// dialog is shown before the task starts so closeDialog has something to dismiss.
		initView();
		setListener();
		showLoadDialog();
		initData();
	}
	
	private void setListener(){
		img_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
			
		});
	}
	
	private void showLoadDialog(){
		loadDialog=new LoadingView(context,R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the loading dialog, but taps outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}
	
	protected void closeDialog() {
		// The null and isShowing checks let cases 3 and 1000 both call this without harm.
		if(loadDialog!=null && loadDialog.isShowing()){
			loadDialog.dismiss();
		}
	}
	
	private void initData() {
		GetDetailInfo task = new GetDetailInfo();
		// Argument order matters: doInBackground reads xlh from index 0 and userName from index 1.
		task.execute(xlh,userName);
	}

	@SuppressLint("NewApi")
	private void initView(){
		img_back=(ImageView) findViewById(R.id.img_back);
		scrollView=(ScrollView) findViewById(R.id.scroll);
		titleText=(TextView) findViewById(R.id.title_text);
		fwh_text=(TextView) findViewById(R.id.fwh_text);
		timeText=(TextView) findViewById(R.id.time_text);
		webview=(WebView) findViewById(R.id.webview);
		webview.setVerticalScrollBarEnabled(false);
	    webview.setVerticalScrollbarOverlay(false);
	    webview.setHorizontalScrollBarEnabled(false);
	    webview.setHorizontalScrollbarOverlay(false);
		webSettings=webview.getSettings();
		webSettings.setJavaScriptEnabled(true);//支持javascript
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//使其能够自适应屏幕宽度
		webSettings.setSupportZoom(true);//支持缩放
		webview.getSettings().setDefaultTextEncodingName("utf-8");//避免网页中的汉字出现乱码
		// On KitKat and later this replaces the SINGLE_COLUMN algorithm set above with
		// TEXT_AUTOSIZING; older versions get NORMAL instead, so the earlier setting is always
		// overridden.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);//文字自适应webview
		}else{
			 webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//4.4以下系统
		}
		fj_layout=(LinearLayout) findViewById(R.id.fj_layout);
		none_content = (LinearLayout) findViewById(R.id.none_ann_detail);
	}
	private void setData(){
		titleText.setText(ann.getBt());
		// Only the first 10 characters of a longer value are shown, so a 19-character value is cut
		// to 10; shorter values are shown whole.
		if(ann.getFbsj().length()>10){
			timeText.setText(ann.getFbsj().substring(0,10));
		}else{
			timeText.setText(ann.getFbsj());
		}
		fwh_text.setText(ann.getBmmc());
		// With a null base URL the body has no page address to resolve relative links against.
		webview.loadDataWithBaseURL(null, getHtmlData(ann.getNr()), "text/html", "UTF-8", null);
		initAttment();
		
	}
	
	/**
	 * Wraps the HTML fragment in a page with a device-width viewport, zoom up to 2x, and CSS
	 * capping images at 90% of the width so wide images fit the screen.
	 */
	private String getHtmlData(String bodyHTML) {
	    String head = "<head><meta name=\"viewport\" content=\"width=device-width,"
	            + " initial-scale=1,maximum-scale=2.0 ,user-scalable=yes\"> <style>img{max-width: 90%; width:auto; height:auto;}</style>"
	            + "</head>";
	    return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}

	private void initAttment(){
		  // With no attachments the whole section is hidden; otherwise each attachment adds one
		  // row followed by a divider line.
		  if(ann.getAttachment().size()==0){
			  fj_layout.setVisibility(View.GONE);
		  }else{
			  System.out.println("-----aijofjeiojfioef");
			  attchmentView = new ArrayList<LinearLayout>();
			  fj_layout.setVisibility(View.VISIBLE);
			  fj_list = (LinearLayout)findViewById(R.id.fj_list);
			  LayoutInflater inflater = LayoutInflater.from(context);
			  for(int i=0;i<ann.getAttachment().size();i++){
				  final Attachment att = ann.getAttachment().get(i);   //公告的第i个附件
				  final LinearLayout  att_layout = (LinearLayout) inflater.inflate(R.layout.announcement_attment_item_oa, null);
				  ImageView  fjIcon = (ImageView)att_layout.findViewById(R.id.attment_icon);
				  String typeStr = "";
				  // Keeps only the last path segment and writes it back into the attachment, so
				  // "a/b/report.pdf" becomes "report.pdf" and the extension read below is "pdf"; a
				  // name with no dot yields the whole name as typeStr.
				  String [] typeName =att.getMc().split("/");
			      String typeNameString =typeName[typeName.length-1];
			      att.setMc(typeNameString);
				  String [] strl = att.getMc().split("\\.");
				  if(strl.length>0){
					  typeStr = strl[strl.length-1];
				  }
				   int icon = attachmentOperator.SetAttachmentSource(typeStr);
			       fjIcon.setImageResource(icon);
		          TextView fjText = (TextView)att_layout.findViewById(R.id.attment_title);
		          fjText.setText(att.getMc());  //设置文件标题
		          TextView view = (TextView)att_layout.findViewById(R.id.attment_size);
		          final ImageView  attment_op_icon = (ImageView)att_layout.findViewById(R.id.attment_op_icon);
		          // The local copy lives at ATTMENT_PATH/oa_annoucement/ named xlh plus the
		          // attachment name; the download dialog below writes to the same folder and name
		          // so this File finds it.
		          final String fileName = xlh+att.getMc();
		          final File f= new File(Constants.ATTMENT_PATH+"/oa_annoucement/"+fileName);
		          // Existence is checked here only to pick the row icon; the click handler checks
		          // again so a file downloaded after the row was built is opened.
		          if(f.exists()){
		        	  attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
		          }else{
		        	  attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
		          }
		          att_layout.setOnClickListener(new View.OnClickListener(){
		        	    
						@Override
						public void onClick(View v) {
							StatisticAnalysisUtil.countKeyEvent(context, "lyoa_annoucement_list_detail_click_download");
							if(f.exists()){
								  String mimetype = FileUtil.getFileType(f.getAbsolutePath());
								  try{
									 Intent i = new Intent();
								     // The catch covers failures from startActivity, such as no
								     // installed app that can handle the file's type, and shows a
								     // toast instead.
								     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									 i.setAction(android.content.Intent.ACTION_VIEW);
								     i.setDataAndType(Uri.fromFile(f),mimetype);
									 context.startActivity(i);
								  }catch(Exception e){
									  ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
								  }
							  }else {
								  AttmentDownDialog dialog=new AttmentDownDialog(context,R.style.dialog,"/oa_annoucement/",xlh+att.getMc(),att.getDz());
								  dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {
									public void downResult(boolean  result) {
										// Only a successful download swaps the icon; a failed one
										// leaves the download icon so the next click tries again.
										if(result){
											attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);//下载成功更新图标
										}								  						  
									}
								  });
								  dialog.show();
							  }
						}
		        	  
		          });
		          fj_list.addView(att_layout);
		          attchmentView.add(att_layout);
		          View line = new View(context);
		          // The divider is 2 px high with 10 dp vertical margins converted to pixels and
		          // rounded by adding 0.5; at density 1.5 that is 15.5, cast to 15.
		          LinearLayout.LayoutParams P =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				  P.setMargins(4,(int)(getResources().getDisplayMetrics().density * 10.0f + 0.5f),
						  4,(int)(getResources().getDisplayMetrics().density * 10.0f + 0.5f));
				  line.setLayoutParams(P);
				  line.setBackgroundColor(Color.parseColor("#cccccc"));
				  fj_list.addView(line);
			  }
		   }
	}

	
	protected void addAtt()
	{
		Attachment att =new Attachment();
		att.setMc("附加1");
		for(int i=0;i<3;i++){
			ann.getAttachment().add(att);
		}
		
	}
	
	public class GetDetailInfo extends AsyncTask<Object, Integer, Announcement>{

		@Override
		protected Announcement doInBackground(Object... params) {
			String userName = (String) params[1];
			String xlh=(String) params[0];
			Map<String,Object> param = new HashMap<String, Object>();
			param.put("userName", userName);
			param.put("xlh", xlh);
			// The service receives the activity's handler and context as well as returning the
			// announcement.
			AnnouncementBLImpl service =new AnnouncementBLImpl(handler,context);
			return service.getAnnDetail(param);
		}
		@Override
		protected void onPostExecute(Announcement result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread; forwarding even a null result as what=3 keeps
			// all outcome handling in the handler.
			Message msg =handler.obtainMessage(3,result);
			handler.sendMessage(msg);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(final Message msg) {
			switch(msg.what){
			case 3:
				closeDialog();
				if(msg.obj!=null){
					ann= (Announcement) msg.obj;
					// The announcement counts as empty only when all four text fields are empty
					// and it has no attachments.
					if(TextUtils.isEmpty(ann.getBt()) && TextUtils.isEmpty(ann.getFbsj())  && 
							TextUtils.isEmpty(ann.getBmmc())  && TextUtils.isEmpty(ann.getNr()) &&
							ann.getAttachment().size() <=0){
						scrollView.setVisibility(View.GONE);
						showNoneLayout(none_content, "noneData");
					}else {
						none_content.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						setData();
					}
				}else if (none_content.getVisibility() != View.VISIBLE) {// 请求失败时 1000 已显示服务异常, 不再覆盖
					scrollView.setVisibility(View.GONE);
					showNoneLayout(none_content, "noneData");
				}
				break;
			case 1000:
				closeDialog();
				// A message equal to the load_error string is replaced by load_page_error; any
				// other text is shown as is, and a null object gives no toast, but the error
				// layout is shown in every case.
				if(msg.obj!=null){
					String  connection_err=getResources().getString(R.string.load_error);
					if(connection_err.equals(msg.obj.toString())){
						ToastUtil.showMsg(context, getResources().getString(R.string.load_page_error));
					}else {
						ToastUtil.showMsg(context, msg.obj.toString());
					}
				}
				scrollView.setVisibility(View.GONE);
				showNoneLayout(none_content, "serviceError");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Only "noneData" and "serviceError" set the image and text; any other cmd just makes the
	 * layout visible with whatever it already shows.
	 */
	private void showNoneLayout(View noneDataLayout, String cmd) {
		if("noneData".equals(cmd)){
			//无数据
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.none_content);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.none_data));
		}else if("serviceError".equals(cmd)){
			//服务异常
			((ImageView)findViewById(R.id.none_image)).setBackgroundResource(R.drawable.service_error);
			((TextView)findViewById(R.id.none_text)).setText(getResources().getString(R.string.service_error));
		}
		
		noneDataLayout.setVisibility(View.VISIBLE);
	}
	
	public String getFileType(String url) {
		String mimetype = "*/*";
		String type = url.substring(url.lastIndexOf("."));
		if (".doc".equalsIgnoreCase(type)) {
			mimetype = "application/msword";
		} else if (".ppt".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.ms-powerpoint";
		} else if (".xls".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.ms-excel";
		} else if (".txt".equalsIgnoreCase(type)) {
			mimetype = "text/plain";
		} else if (".pdf".equalsIgnoreCase(type)) {
			mimetype = "application/pdf";
		} else if (".apk".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.android.package-archive";
		} else if (".chm".equalsIgnoreCase(type)) {
			mimetype = "application/x-chm";
		} else if (".vcf".equalsIgnoreCase(type)) {
			mimetype = "text/x-vcard";
		} else if (".swf".equalsIgnoreCase(type)) {
			mimetype = "flash/*";
		} else if (".wps".equalsIgnoreCase(type)) {
			mimetype = "application/msword";
		} 
		return mimetype;
	}

	@Override
	public String getPageName() {
		return "lyoa_announment_detail";
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes with the slide-out animation; repeated events
		// from a held key skip it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		    finish();
		    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
