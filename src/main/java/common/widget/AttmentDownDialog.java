/*
 * A confirmation dialog for one attachment. Cancel only closes it. OK closes it and starts a
 * DownLoadAsyncTask into the target file's folder, and on completion the task toasts the result
 * and calls the optional listener.
 */
package common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lysoft.android.nbchsyd.app.R;

import common.core.Constants;
import common.util.DownLoadAsyncTask;

import java.io.File;

/**
 * 询问是否下载附件; 确定后把 url 下载到 ATTMENT_PATH + folder + fileName, 提示并回调结果
 */
public class AttmentDownDialog extends Dialog {
	private File file;
	private AttmentDownListener listener;

	public interface AttmentDownListener {
		/**
		 * @param result 文件已下载时为 true
		 */
		void downResult(boolean result);
	}

	public AttmentDownDialog(Context context, int theme, String folder, String fileName, String url) {
		super(context, theme);
		// folder and fileName are joined as given, so folder needs its own leading and trailing
		// slashes. For example, "/x/" with "a.doc" gives ATTMENT_PATH/x/a.doc.
		this.file = new File(Constants.ATTMENT_PATH + folder + fileName);
		setContentView(R.layout.attment_down_dialog);
		((TextView) findViewById(R.id.down_tip_text)).setText(context.getString(R.string.widget_down_ask, fileName));
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The null parameters make the task fetch with GET. The task rebuilds the same
				// path from the parent folder and the file name.
				new DownLoadAsyncTask(context, file.getParent()) {
					@Override
					protected void onPostExecute(Boolean result) {
						// Calling super keeps the task's toast. The listener is read only at
						// completion, so one set after the click is still called.
						super.onPostExecute(result);
						if (listener != null) {
							listener.downResult(result);
						}
					}
				}.execute(url, file.getName(), null);
			}
		});
	}

	public void setAttmentDownListener(AttmentDownListener listener) {
		this.listener = listener;
	}
}
