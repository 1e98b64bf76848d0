/*
 * Shows one public-information record and lets the user open or download its attachments. onCreate
 * reads xlh and userName from the launching Intent, binds views, shows a loading dialog and starts
 * GetDetailInfo, which loads the record off the main thread through PublicInfoBLImpl and posts it
 * to the handler as message 2. The handler closes the dialog and, for a non-null record, calls
 * setData, which fills the title, HTML body and shortened publish time. initFileData then adds one
 * row per attachment whose tap opens a stored file or starts a download dialog.
 */
package module.lyoayd.publicinformationj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.data.PublicInfoBLImpl;
import module.lyoayd.publicinformation.entity.Attachment;
import module.lyoayd.publicinformation.entity.PublicInfo;

/**
 * 公告通知详情界面
 *
 */
public class PublicInfoDetailVC extends BaseVC {
    String xlh;
    String userName;
    PublicInfo info;
    TextView titleText;
    private WebView webview;
    private WebSettings webSettings;
    private ImageView img_back;
    private DownLoadAttachment attachmentOperator;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    closeDialog();
                    if (msg.obj != null) {
                        info = (PublicInfo) msg.obj;
                        setData();
                    }
                    break;
            }
        }
    };
    private LoadingView loadDialog;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_info_detail);
        context = this;
        userName = getIntent().getStringExtra("userName");
        attachmentOperator = new DownLoadAttachment();

        xlh = getIntent().getStringExtra("xlh");
        // initView must run before setListener because it assigns img_back, and showLoadDialog
        // must run before initData so the dialog exists when the result arrives and closeDialog
        // dismisses it.
        initView();
        setListener();
        showLoadDialog();
        initData();
    }

    private void setListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PublicInfoDetailVC.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });

    }

    private void showLoadDialog() {
        loadDialog = new LoadingView(context, R.style.dialog);
        loadDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but touching outside it cannot.
        loadDialog.setCancelable(true);
        loadDialog.startAnim();
        loadDialog.show();
    }
    protected void closeDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
    /**
     * 数据加载
     */
    private void initData() {
        // An AsyncTask instance runs only once, so each load creates a new one; the two arguments
        // reach doInBackground in this order.
        GetDetailInfo task = new GetDetailInfo();
        task.execute(xlh, userName);
    }

    /**
     * 绑定控件
     */
    private void initView() {

        img_back = (ImageView) findViewById(R.id.img_back1);
        titleText = (TextView) findViewById(R.id.title_layout);
        webview = (WebView) findViewById(R.id.webview);
        //支持javascript
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    private void setData() {
        titleText.setText(info.getBt());

        //设置内容区域
        webview.loadDataWithBaseURL(null, info.getNr(), "text/html", "UTF-8", null);

        // Values longer than ten characters keep only their first ten, so a nineteen-character
        // publish time shows its first ten characters; shorter values are shown whole.
        if (info.getFbsj().length() > 10)
            ((TextView) findViewById(R.id.time_text)).setText(info
                    .getFbsj().substring(0, 10));
        else
            ((TextView) findViewById(R.id.time_text)).setText(info.getFbsj());
        // The attachment section stays hidden unless the record has at least one attachment.
        if ((info.getAttachment() != null) && (info.getAttachment().size() > 0))
            initFileData(info.getAttachment());
    }

    /**
     * 附件资源
     */
    private void initFileData(List<Attachment> attachments){
        findViewById(R.id.public_info_attachment_layout).setVisibility(View.VISIBLE);
        LinearLayout fujian_layout = (LinearLayout) findViewById(R.id.attachment_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final Attachment att : attachments) {
            LinearLayout att_layout = (LinearLayout) inflater.inflate(
                    R.layout.info_attment_item, null);
            ImageView fjIcon = (ImageView) att_layout
                    .findViewById(R.id.attment_icon);

            String typeStr = ""; //文件类型
            // Only the last "/" segment is kept, so "files/report.final.pdf" becomes
            // "report.final.pdf", and this shortened name is written back into the Attachment.
            String[] typeName = att.getMc().split("/");
            //剔除名字中的路径
            String typeNameString = typeName[typeName.length - 1];
            att.setMc(typeNameString);

            // The text after the last dot selects the icon: "report.final.pdf" gives "pdf", while
            // a name with no dot such as "readme" yields the whole name as its type.
            String[] strl = att.getMc().split("\\.");
            if (strl.length > 0) {
                typeStr = strl[strl.length - 1];
            }
            int icon = attachmentOperator.SetAttachmentSource(typeStr);

            fjIcon.setImageResource(icon);
            TextView fjText = (TextView) att_layout
                    .findViewById(R.id.attment_title);

            fjText.setText(att.getMc());
            final ImageView attment_op_icon = (ImageView) att_layout
                    .findViewById(R.id.attment_op_icon);
            // The local name is xlh followed by the attachment name, so equal names in different
            // records map to different files; the same folder and name are passed to the download
            // dialog below.
            String fileName = xlh + att.getMc();
            final File f = new File(Constants.ATTMENT_PATH
                    + "/SDU_PUBLISHINFO/" + fileName);
            if (f.exists()) {
                attment_op_icon.setBackgroundResource(R.drawable.app_exit_btn);
            } else {
                attment_op_icon.setBackgroundResource(R.drawable.app_download_btn);
            }

            fujian_layout.addView(att_layout);
            View line = new View(context);
            LinearLayout.LayoutParams P = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            line.setLayoutParams(P);
            line.setBackgroundColor(getResources().getColor(
                    R.color.lyyd_light_gray));
            fujian_layout.addView(line);
            att_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticAnalysisUtil.countKeyEvent(context, "lyoa_public_list_detail_click_download");
                    // f is checked again at tap time, so a file downloaded after the row was built
                    // opens on the next tap instead of downloading again.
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
                            // Any exception from starting the viewer, such as no installed app for
                            // the MIME type, shows a toast instead of ending the screen.
                            ToastUtil.showMsg(context, "请安装可以打开该文件格式的第三方应用");
                        }
                    } else {
                        AttmentDownDialog dialog = new AttmentDownDialog(
                                context, R.style.dialog,
                                "/SDU_PUBLISHINFO/", xlh + att.getMc(),
                                att.getDz());
                        dialog.setAttmentDownListener(new AttmentDownDialog.AttmentDownListener() {

                            @Override
                            public void downResult(boolean success) {
                                // Only a successful download switches the icon; after a failure
                                // the row keeps its download icon.
                                if (success) {
                                    attment_op_icon
                                            .setBackgroundResource(R.drawable.app_exit_btn);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Expects two String arguments, xlh then userName, which become request parameters of the same
     * names.
     */
    public class GetDetailInfo extends AsyncTask<Object, Integer, PublicInfo> {

        @Override
        protected PublicInfo doInBackground(Object... arg0) {
            String xlh = (String) arg0[0];
            String userName = (String) arg0[1];
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("xlh", xlh);
            params.put("userName", userName);
            PublicInfoBLImpl service = new PublicInfoBLImpl(handler, context);
            return service.getInfo(params);
        }

        @Override
        protected void onPostExecute(PublicInfo result) {
            super.onPostExecute(result);
            Message msg = handler.obtainMessage(2, result);
            handler.sendMessage(msg);
        }

    }

    @Override
    public String getPageName() {
        return "lyoa_public_detail";
    }

    /**
     * A first back press, not a key repeat, finishes with the same slide animation as the back
     * icon, and the event is still passed to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
