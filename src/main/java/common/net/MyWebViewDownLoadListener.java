/*
 * Passes each download link a WebView reports to whichever installed app can view that URL, and
 * shows a toast when no app can.
 */
package common.net;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import common.util.ToastUtil;

/**
 * 网页中的下载链接交给系统(浏览器或下载器)处理
 */
public class MyWebViewDownLoadListener implements DownloadListener {
	private Context context;

	public MyWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a Context that is not an Activity needs this flag, so any
		// Context can be passed in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showMsg(context, "没有可以处理该下载的应用");
		}
	}
}
