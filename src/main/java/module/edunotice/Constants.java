package module.edunotice;

public class Constants {

	public static final String MODULE_ID = "educationNotice"; // 模块ID
	public static final String MODULE_NORMAL = "mobileapi"; // 普通模块方法
	public static final String BASE_PATH = "protect";

	public static final String ACTION_GET_NOTICE_LIST_BY_TYPE = "getListByUser"; // 查询方法
	public static final String ACTION_GET_NOTICE_DETAIL = "getDetail";  // 查看详细内容
	public static final String ACTION_LOADDOWM_ATTMENT = "download";  // 下载附件


	/**
	 * These are the msg.what values the list and detail screens switch on. Keep them different from 1000.
	 */
	public static final int REQUEST_GET_NOTICE_LIST = 2; // 查询按状态分类的列表
	public static final int REQUEST_GET_NOTICE_DETAIL_ID = 3; // 查询详细内容

}
