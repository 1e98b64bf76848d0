/*
 * Runs one attachment download off the UI thread through DownLoadAttachment.download. It then
 * toasts whether a file was written.
 */
package common.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lysoft.android.nbchsyd.app.R;

import common.util.download.DownLoadAttachment;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 附件下载任务. execute(下载地址, 文件名, List&lt;NameValuePair&gt; 请求参数): 参数以表单 POST 到下载地址,
 * 应答写入 path 目录下的文件名, 完成后提示是否成功.
 */
public class DownLoadAsyncTask extends AsyncTask<Object, Integer, Boolean> {
	private Context context;
	private String path;

	public DownLoadAsyncTask(Context context, String path) {
		this.context = context;
		this.path = path;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Boolean doInBackground(Object... params) {
		String url = (String) params[0];
		String fileName = (String) params[1];
		// A null third argument makes the download a plain GET instead of a form POST. Fewer than
		// three arguments throw ArrayIndexOutOfBoundsException.
		return DownLoadAttachment.download(url, (List<NameValuePair>) params[2], new File(path, fileName));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the UI thread after doInBackground. A subclass that overrides it must call super
		// to keep this toast.
		ToastUtil.showMsg(context, context.getString(result ? R.string.widget_down_ok : R.string.widget_down_fail));
	}
}
