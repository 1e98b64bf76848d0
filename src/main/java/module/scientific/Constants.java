/*
 * Path segments and request ids for this module. The segments are joined in the order
 * MODULE_NORMAL, BASE_PATH, MODULE_ID, and REQUEST_GET_NOTICE_DETAIL_ID is the message what that
 * ScientificDetailVC's handler waits for.
 */
package module.scientific;

/**
 * 系统常量
 *
 */
public class Constants {
	/**
	 * 之网地址
	 */
	public static final String BASE_PATH = "protect";
	/**
	 * 公告信息服务地址
	 */
	public static final String MODULE_ID = "researchAnnouncement";
	/**
	 * 按消息类型查询方法
	 */
	public static final String ACTION_GET_NOTICE_LIST_BY_TYPE = "getList";
	/**
	 * 按消息类型查询ID
	 */
	public static final int REQUEST_GET_NOTICE_LIST_BY_TYPE_ID = 1;
	/**
	 * 按关键字查询方法
	 */
	public static final String ACTION_GET_NOTICE_LIST_BY_KEY = "getListBySearch";
	/**
	 * 按关键字查询ID
	 */
	public static final int REQUEST_GET_NOTICE_LIST_BY_KEY_ID = 2;
	/**
	 * 详细信息查询方法
	 */
	public static final String ACTION_GET_NOTICE_DETAIL = "getDetail";
	/**
	 * 详细信息查询ID
	 */
	public static final int REQUEST_GET_NOTICE_DETAIL_ID = 3;
	/**
	 * First segment after the base URL, placed before BASE_PATH in both the dao path and the
	 * download URL.
	 */
	public static final String MODULE_NORMAL = "mobileapi";
	/**
	 * 附件下载
	 */
	public static final String ACTION_LOADDOWM_ATTMENT = "download";

}
