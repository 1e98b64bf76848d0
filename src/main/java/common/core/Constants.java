package common.core;

import android.os.Environment;

/**
 * 系统常量
 */
public class Constants {
	/**
	 * 移动接口服务地址. Set by the system property mobileapi.url; it points at this machine unless a
	 * run or a test points it elsewhere.
	 */
	public static String BASE_URL = System.getProperty("mobileapi.url", "http://127.0.0.1:8080");

	/**
	 * 附件下载目录. Each module adds its own folder ("/oa_annoucement/") and the file name.
	 */
	public static final String ATTMENT_PATH = Environment.getExternalStorageDirectory().getPath() + "/lyyd/attachment";
}
