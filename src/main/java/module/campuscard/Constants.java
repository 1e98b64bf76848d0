/*
 * Request settings for the card module: the module name, base path and module id used to build the
 * DAO, an action name per request, and the message ids that CardListVC's handler switches on.
 */
package module.campuscard;

public class Constants {
	
	// 模块ID 用于请求的模块入口
		public static final String MODULE_ID = "oneCard";
		
		// 模块名 用于请求的模块入口
		public static final String MODULE_NORMAL = "mobileapi";
		// 基本路径
		public static final String BASE_PATH = "protect";
		
		// 获取一卡通用户信息
		public static final String ACTION_GET_CARDINFO_LIST = "getCountByUser";
		public static final int REQUEST_GET_CARDINFO_LIST_ID = 0;
		
		// 获取一卡通明细信息
		public static final String ACTION_GET_RECORDS_LIST = "getListByUser";
		public static final int REQUEST_GET_RECORDS_LIST_ID = 1;
}
