/*
 * Shows the detail of one announcement. On create it reads the "xlh" and "userName" intent extras,
 * shows a loading dialog, and runs GetDetailInfo, which fetches an Announcement off the main
 * thread and posts it to the handler as message 3. The handler closes the dialog and either shows
 * the empty-content layout or fills the title, time, department text, HTML body and attachment
 * rows. Each attachment row opens a local copy stored under ATTMENT_PATH/oa_annoucement/ when one
 * exists; otherwise it opens a download dialog. Message 1000 replaces the content with the
 * service-error layout.
 */
package module.lyoayd.announcementj;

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
import common.util.FileUtil;
import common.util.StatisticAnalysisUtil;
import common.util.ToastUtil;
import common.util.download.DownLoadAttachment;
import common.widget.AttmentDownDialog;
import common.widget.LoadingView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.announcement.data.AnnouncementBLImpl;
import module.lyoayd.announcement.entity.Announcement;
import module.lyoayd.publicinformation.entity.Attachment;

/**
 * Layout state is split between scrollView (the real content) and none_content (the empty or error
 * panel); the handler keeps exactly one of them visible.
 */
public class AnnouncementDetailVC extends BaseVC {

	/**
	 * The back arrow finishes with the same slide animation as the hardware back key in onKeyDown.
	 */
	private ImageView img_back;
	
	private ScrollView scrollView;
	private TextView titleText;

	private TextView fwh_text;

	private TextView timeText;

	private WebView webview;
	
	/**
	 * Container shown only when the announcement has attachments; fj_list inside it is looked up
	 * in initAttment and receives one row plus one separator per attachment.
	 */
	private LinearLayout fj_layout;
	
	private LinearLayout fj_list;
	
	private WebSettings webSettings;
	
	
	private DownLoadAttachment attachmentOperator;
	
	private LoadingView loadDialog;
	private LinearLayout none_content;
	
	/**
	 * Set by the handler from message 3, so it is null until the fetch returns; setData and
	 * initAttment rely on it being set.
	 */
	Announcement ann;
	Context context;
	
	String userName;
	String xlh;
	
	/**
	 * Holds the inflated attachment rows in display order; rows skipped by the directory check are
	 * not added.
	 */
	private List<LinearLayout> attchmentView;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the main thread, which is why view updates here are allowed even though the data
		// comes from a background task.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 3:
				closeDialog();
				if (msg.obj != null) {
					ann = (Announcement) msg.obj;
					// Counts as empty only when all four text fields are empty and there are no
					// attachments; any one non-empty field shows the content.
					if(TextUtils.isEmpty(ann.getBt()) && TextUtils.isEmpty(ann.getFbsj()) 
							&& TextUtils.isEmpty(ann.getBmmc()) && TextUtils.isEmpty(ann.getNr())
							&& ann.getAttachment().size() <= 0) {
						scrollView.setVisibility(View.GONE);
						showNoneLayout(none_content, "noneData");
					} else {
						none_content.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						setData();
					}
				} else if (none_content.getVisibility() != View.VISIBLE) { // 请求失败时 1000 已显示服务异常, 不再覆盖
					scrollView.setVisibility(View.GONE);
					showNoneLayout(none_content, "noneData");
				}
				break;
			// Nothing in this class sends code 1000; the handler is passed to the service in
			// doInBackground, which is the only shown place that could post it.
			case 1000:
				closeDialog();
				if (msg.obj != null) {

					// When the error text equals the generic load_error string, a load_page_error
					// message is shown in its place; any other text is shown as given.
					String code = AnnouncementDetailVC.this.getResources().getString(R.string.load_error);
					if(!code.equals(msg.obj.toString())) {
						ToastUtil.showMsg(context, msg.obj.toString());
					} else {
						ToastUtil.showMsg(context, AnnouncementDetailVC.this.getResources().getString(R.string.load_page_error));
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_detail_oa);
		// The steps run in a fixed order: extras and the download helper are needed by
		// initAttment, views must be bound before listeners, and the dialog must exist before the
		// task can close it.
		context = this;
		xlh = getIntent().getStringExtra("xlh");
		userName = getIntent().getStringExtra("userName");
		attachmentOperator = new DownLoadAttachment();
		initView();
		setListener();
		showLoadDialog();

		initData();
		
	}
	

	private void setListener() {
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnnouncementDetailVC.this.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}


	private void showLoadDialog() {
		loadDialog = new LoadingView(context, R.style.dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog, but touches outside it cannot.
		loadDialog.setCancelable(true);
		loadDialog.startAnim();
		loadDialog.show();
	}

	/**
	 * Checks for null and for a visible dialog, because both handler cases call this and the
	 * dialog may already be gone.
	 */
	protected void closeDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}
	
	private void initData() {
		GetDetailInfo task = new GetDetailInfo();
		// Arguments go in the order xlh, userName; doInBackground reads them by the same
		// positions.
		task.execute(xlh,userName);
	}
	@SuppressLint("NewApi")
	private void initView() {
		img_back = (ImageView) this.findViewById(R.id.img_back);
		scrollView = (ScrollView) this.findViewById(R.id.scroll);
		titleText = (TextView) this.findViewById(R.id.title_text);
		fwh_text = (TextView) this.findViewById(R.id.fwh_text);
		timeText = (TextView) this.findViewById(R.id.time_text);
		webview = (WebView) this.findViewById(R.id.webview);
		// 滚动条
		webview.setVerticalScrollBarEnabled(false);
		webview.setVerticalScrollbarOverlay(false);
		// 关闭横向滚动条
		webview.setHorizontalScrollBarEnabled(false);
		// 横向滚动条
		webview.setHorizontalScrollbarOverlay(false);
		// 支持运行JavaScript
		webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		//坏境调整
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//双指捏入屏幕的时候，可以允许放大或则缩小
		webSettings.setSupportZoom(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// Whichever branch runs replaces the SINGLE_COLUMN algorithm set above, so only
		// TEXT_AUTOSIZING or NORMAL stays in effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
		fj_layout = (LinearLayout) this.findViewById(R.id.fj_layout);
		none_content = (LinearLayout) this.findViewById(R.id.none_ann_detail);
	}

	private void setData() {
		titleText.setText(ann.getBt());
		// Keeps only the first 10 characters of a longer value; for example, a 16-character value
		// is cut to its first 10, and shorter values are shown unchanged.
		if (ann.getFbsj().length() > 10) {
			timeText.setText(ann.getFbsj().substring(0, 10));
		} else {
			timeText.setText(ann.getFbsj());
		}
		fwh_text.setText(ann.getBmmc());
		
		// A null base URL and UTF-8 encoding are passed so that the wrapped body renders as an
		// in-memory HTML page.
		webview.loadDataWithBaseURL(null,getHtmlData(ann.getNr()), "text/html", "UTF-8", null);
		initAttment();

	}
	
	/**
	 * Wraps the body fragment in a page with a device-width viewport, zoom allowed up to 2x, and
	 * images capped at 90% width so they fit the screen.
	 */
	private String getHtmlData(String bodyHTML) {  
	    String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=2.0 ,user-scalable=yes\"> <style>img{max-width: 90%; width:auto; height:auto;}</style></head>";  
	    return "<html>" + head + "<body>" + bodyHTML + "</body></html>";  
	}  

	/**
	 * 初始化附件列表
	 */

	private void initAttment() {
		if (ann.getAttachment().size() == 0) {
			fj_layout.setVisibility(View.GONE);
		} else {
			System.out.println("-----aijofjeiojfioef");
			attchmentView = new ArrayList<LinearLayout>();
			fj_layout.setVisibility(View.VISIBLE);
			fj_list = (LinearLayout) this.findViewById(R.id.fj_list);

			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < ann.getAttachment().size(); i++) {
				final Attachment att = ann.getAttachment().get(i);
				// 动态加载item
				final LinearLayout att_layout = (LinearLayout) inflater.inflate(
						R.layout.announcement_attment_item_oa, null);

				ImageView fjIcon = (ImageView) att_layout.findViewById(R.id.attment_icon);
				String typeStr = "";
				// Keeps only the last path segment and writes it back into the Attachment, so
				// later uses see the short name; for example, "docs/report.pdf" becomes
				// "report.pdf".
				String[] typeName = att.getMc().split("/");
				String typeNameString = typeName[typeName.length - 1];
				att.setMc(typeNameString);
				
				// Takes the text after the last dot as the type, so "a.b.pdf" gives "pdf"; a name
				// with no dot yields the whole name as the type.
				String[] strl = att.getMc().split("\\.");
				if(strl.length > 0) {
					typeStr = strl[strl.length - 1];
				}
				int icon =  attachmentOperator.SetAttachmentSource(typeStr);
				fjIcon.setImageResource(icon);
				TextView fjText = (TextView) att_layout.findViewById(R.id.attment_title);
				fjText.setText(att.getMc());


				final TextView view = (TextView) att_layout.findViewById(R.id.attment_size);
				final ImageView attment_op_icon = (ImageView) att_layout.findViewById(R.id.attment_op_icon);
				// Prefixing xlh gives files from different announcements distinct local names,
				// even when their attachment names are the same.
				final String fileName = xlh + att.getMc();
				final File f = new File(common.core.Constants.ATTMENT_PATH
						+ "/oa_annoucement/" + fileName);
				// Rows whose resolved path falls outside the attachment folder are skipped
				// entirely: they are not shown, not given a listener and not added to
				// attchmentView.
				if (!isInsideDir(new File(common.core.Constants.ATTMENT_PATH
						+ "/oa_annoucement/"), f)) {
					continue;
				}
				// The icon reflects whether a local copy exists when the row is built; the click
				// handler checks f.exists() again at tap time.
				if (f.exists()) {
                    attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
                }else {
                	attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
                }
				
				  att_layout.setOnClickListener(new View.OnClickListener() {

	                    @Override
	                    public void onClick(View v) {
	                        StatisticAnalysisUtil.countKeyEvent(context, "lyoa_annoucement_list_detail_click_download");
	                        // Opens the file through an ACTION_VIEW intent using the MIME type
	                        // from FileUtil; if no app can handle it, the exception is caught and
	                        // a toast is shown instead.
	                        if (f.exists()) {
	                            String mimetype = FileUtil.getFileType(f
	                                    .getAbsolutePath());
	                            try {
	                                Intent intent = new Intent();
	                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                                intent.setAction(Intent.ACTION_VIEW);
	                                intent.setDataAndType(Uri.fromFile(f), mimetype);
	                                context.startActivity(intent);
	                            } catch (Exception e) {
	                                ToastUtil.showMsg(context,
	                                        "请安装可以打开该文件格式的第三方应用");
	                            }
	                        } else {
	                            // The dialog receives the same folder and fileName used to build
	                            // f, so a successful download lands at the path that f.exists()
	                            // later finds.
	                            AttmentDownDialog dialog = new AttmentDownDialog(
	                                    context, R.style.dialog,
	                                    "/oa_annoucement/", fileName,
	                                    att.getDz());
	                            dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {
	                                @Override
	                                public void downResult(boolean result) {
	                                    // Only a successful download switches the icon to the open
	                                    // state; on failure the download icon stays.
	                                    if(result) {
	                                        attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
	                                    }
	                                }
	                            });
	                            dialog.show();
	                            
	                        }
	                    }
	                });
				fj_list.addView(att_layout);
				attchmentView.add(att_layout);
				// 附件之间的分隔线
				View line = new View(context);
				// The separator is 2 px high with 10 dp above and below, converted to pixels with
				// rounding; at density 2.0 this gives (int)(20.5) = 20 px. A separator follows
				// every row, including the last one.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				layoutParams.setMargins(4, (int)(getResources().getDisplayMetrics().density * 10.0f + 0.5f), 4, (int)(getResources().getDisplayMetrics().density * 10.0f + 0.5f));
				line.setLayoutParams(layoutParams);
				line.setBackgroundColor(Color.parseColor("#cccccc"));
				fj_list.addView(line);
			}
			
			
		}
		

	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The trailing separator stops a sibling such as "oa_annoucement2" from matching
	 * "oa_annoucement/". An IOException is treated as outside.
	 */
	private boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Appends the same Attachment object three times, so all three list entries share one instance
	 * and one name.
	 */
	protected void addAtt() {
		Attachment att = new Attachment();
		att.setMc("附加1");
		for (int i = 0; i < 3; i++) {
			ann.getAttachment().add(att);
		}
		
	}
	
	/**
	 * cmd chooses the image and text: "noneData" or "serviceError". Any other value leaves the
	 * current image and text unchanged but still makes the panel visible.
	 */
	private void showNoneLayout(View noneDataLayout, String cmd) {
		if("noneData".equals(cmd)) {
			ImageView image = (ImageView) findViewById(R.id.none_image);
			image.setBackgroundResource(R.drawable.none_content);
			TextView text = (TextView) findViewById(R.id.none_text);
			text.setText(getResources().getString(R.string.none_data));
		} else if("serviceError".equals(cmd)) {
			ImageView image = (ImageView) findViewById(R.id.none_image);
			image.setBackgroundResource(R.drawable.service_error);
			TextView text = (TextView) findViewById(R.id.none_text);
			text.setText(getResources().getString(R.string.service_error));
		}
		noneDataLayout.setVisibility(View.VISIBLE);
	}

	// 根据文件后缀名获得对应的MIME类型。
	public String getFileType(String url) {
		String type = url.substring(url.lastIndexOf("."));
		String mimetype = "";
		// 微软办公文件
		if (".doc".equalsIgnoreCase(type)) {
			mimetype = "application/msword";
		} else if (".ppt".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.ms-powerpoint";
		} else if (".xls".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.ms-excel";
		}

		// 文本文档
		else if (".txt".equalsIgnoreCase(type)) {
			mimetype = "text/plain";
		}

		// adobe pdf
		else if (".pdf".equalsIgnoreCase(type)) {
			mimetype = "application/pdf";
		}

		// androidapp文件
		else if (".apk".equalsIgnoreCase(type)) {
			mimetype = "application/vnd.android.package-archive";
		}

		// other
		else if (".chm".equalsIgnoreCase(type)) {
			mimetype = "application/x-chm";
		} else if (".vcf".equalsIgnoreCase(type)) {
			mimetype = "text/x-vcard";
		} else if (".swf".equalsIgnoreCase(type)) {
			mimetype = "flash/*";
		} else if (".wps".equalsIgnoreCase(type)) {
			mimetype = "application/msword";
		} else { // 相当于打开文件管理器
			mimetype = "*/*";
		}
		return mimetype;
	}
	
	/**
	 * The service call runs in doInBackground. The result, which may be null, is returned to the
	 * main thread in onPostExecute and forwarded to the handler as message 3, so success and
	 * emptiness are both handled in one place.
	 */
	public class GetDetailInfo extends AsyncTask<Object, Integer, Announcement> {

		@Override
		protected Announcement doInBackground(Object... params) {
			String userName = (String) params[1];
			String xlh = (String) params[0];

			Map<String, Object> mapParam = new HashMap<String, Object>();
			mapParam.put("userName", userName);
			mapParam.put("xlh", xlh);

			AnnouncementBLImpl service = new AnnouncementBLImpl(handler,
					context);
			return service.getAnnDetail(mapParam);
		}

		@Override
		protected void onPostExecute(Announcement result) {
			super.onPostExecute(result);
			Message msg = handler.obtainMessage(3,
					result);
			handler.sendMessage(msg);
		}

	}


	@Override
	public String getPageName() {
		return "lyoa_announment_detail";
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a back press finishes the activity with the slide animation;
		// the event is still passed to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
