/*
 * Fixed values the schedule layer passes to its remote data access: module, base path, module id
 * and the list action name.
 */
package module.schedule;

public class Constants {

	public static final String MODULE_NORMAL = "mobileapi";

	public static final String BASE_PATH = "protect";

	public static final String MODULE_ID = "schedule";

	
	/**
	 * 
	 * 请求id量
	 */

	public static final int REQUEST_GET_SCHEDULE_LIST_ID = 1;
	/**
	 * 
	 * action名
	 */

	public static final String ACTION_GET_SCHEDULE_LIST = "getList";
	
}
