package common.core;

import android.app.Activity;

/**
 * 所有界面的基类
 */
public abstract class BaseVC extends Activity {

	/**
	 * 页面名称, 用于统计
	 */
	public abstract String getPageName();
}
