package common.core;

import android.content.Context;
import android.os.Handler;

import com.lysoft.android.nbchsyd.app.R;

import common.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 所有远程数据层的基类. Posts the params as a form to
 * BASE_URL/module/basePath/moduleId/action.do; the server answers 200 with a JSON array or object,
 * or another status with its error text. A failure returns null and sends the handler a message
 * with what 1000 and the failure text in obj: load_error when the server can't be reached.
 */
public class BaseRemoteDaoImpl {
	protected Handler handler;
	protected Context context;
	private String module;
	private String basePath;
	private String moduleId;
	private String actionName;

	public BaseRemoteDaoImpl(Handler handler, Context context, String module, String basePath, String moduleId) {
		this.handler = handler;
		this.context = context;
		this.module = module;
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * 获取列表数据, null on failure
	 */
	public List<Map<String, Object>> getList(Map<String, Object> params) throws Exception {
		String result = request(params);
		return result == null ? null : JsonUtil.jsonArray2List(result);
	}

	/**
	 * 获取单个对象数据, null on failure
	 */
	public Map<String, Object> getObject(Map<String, Object> params) throws Exception {
		String result = request(params);
		return result == null ? null : JsonUtil.json2Map(result);
	}

	private String request(Map<String, Object> params) {
		String url = Constants.BASE_URL + "/" + module + "/" + basePath + "/" + moduleId + "/" + actionName + ".do";
		HttpURLConnection conn = null;
		try {
			conn = post(url, params);
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				return read(conn.getInputStream());
			}
			sendError(read(conn.getErrorStream()));
		} catch (IOException e) {
			sendError(context.getString(R.string.load_error));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 以表单 POST params (值为 null 的不发) 到 url, 返回已发出请求的连接. 附件下载也用它.
	 */
	public static HttpURLConnection post(String url, Map<String, ?> params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (e.getValue() != null) {
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
							.append("=").append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
				}
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return conn;
	}

	private void sendError(String text) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1000, text));
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
