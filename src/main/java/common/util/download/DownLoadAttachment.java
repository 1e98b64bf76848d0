/*
 * Picks an icon for an attachment's extension and downloads a URL into a local file. download
 * either opens a GET connection or hands the form to BaseRemoteDaoImpl.post. It copies a 200
 * response into a sibling ".part" file and then renames that file onto the target name.
 */
package common.util.download;

import com.lysoft.android.nbchsyd.app.R;

import common.core.BaseRemoteDaoImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 附件: 按类型取图标, 下载到本地文件
 */
public class DownLoadAttachment {

	/**
	 * 附件类型(扩展名, 不带点)对应的图标
	 */
	public int SetAttachmentSource(String extension) {
		// Lowercasing with Locale.ROOT lets "PDF" match without locale-specific case rules
		// changing letters. A null, empty or unknown extension ends at the default icon.
		String type = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
		if (type.equals("doc") || type.equals("docx") || type.equals("wps")) {
			return R.drawable.attach_word;
		} else if (type.equals("xls") || type.equals("xlsx") || type.equals("et")) {
			return R.drawable.attach_excel;
		} else if (type.equals("ppt") || type.equals("pptx") || type.equals("dps")) {
			return R.drawable.attach_ppt;
		} else if (type.equals("pdf")) {
			return R.drawable.attach_pdf;
		} else if (type.equals("jpg") || type.equals("jpeg") || type.equals("png") || type.equals("gif")
				|| type.equals("bmp")) {
			return R.drawable.attach_image;
		} else if (type.equals("zip") || type.equals("rar") || type.equals("7z")) {
			return R.drawable.attach_zip;
		} else if (type.equals("txt")) {
			return R.drawable.attach_txt;
		}
		return R.drawable.attach_default;
	}

	/**
	 * 下载 url 的内容到 file (建好所在目录). params 不为空时以表单 POST 发送, 否则 GET.
	 * @return 文件写成时为 true; 服务器不可达, 非 200 应答或写文件出错时为 false, 不留下残缺的文件
	 */
	public static boolean download(String url, List<NameValuePair> params, File file) {
		HttpURLConnection conn = null;
		try {
			if (params == null) {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
			} else {
				// LinkedHashMap keeps the pairs in list order. A repeated name keeps its first
				// position but takes its last value.
				Map<String, String> form = new LinkedHashMap<String, String>();
				for (NameValuePair pair : params) {
					form.put(pair.getName(), pair.getValue());
				}
				// post has already written the form body, skipping null values, so only the
				// response is left to read.
				conn = BaseRemoteDaoImpl.post(url, form);
			}
			// For the GET branch, getResponseCode is what sends the request. Any status but 200
			// returns false before the file is touched.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File dir = file.getParentFile();
			// Creates missing parent folders. The result is false when the parent exists as a
			// non-directory or cannot be created.
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				return false;
			}
			// Bytes go to "<name>.part" first, so the target name appears only after a complete
			// copy.
			File part = new File(file.getPath() + ".part");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
			} finally {
				// Both streams are closed even when a read or write throws; that exception then
				// reaches the catch below.
				out.close();
				in.close();
			}
			// renameTo signals failure by returning false. The copied .part file is then deleted.
			if (!part.renameTo(file)) {
				part.delete();
				return false;
			}
			return true;
		} catch (IOException e) {
			// Network and file errors both end here as false. The finally block still disconnects.
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
