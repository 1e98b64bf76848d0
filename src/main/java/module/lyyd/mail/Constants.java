/*
 * Shared keys for department lookups: three request codes (6, 7 and 8) that pair with three server
 * action names, plus module id, module name and base path strings.
 */
package module.lyyd.mail;

public class Constants {

	public static final int REQUEST_GET_ROOT_DEPT = 6;
	public static final int REQUEST_GET_DEPT_LIST = 7;
	public static final int REQUEST_GET_PERSON_BY_DEPT = 8;
	public static final String MODULE_ID = "department";
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";
	
	public static final String ACTION_GET_ROOT_DEPT = "getRootDepartment";
	public static final String ACTION_GET_DEPT_LIST = "getDepartmentByParent";
	public static final String ACTION_GET_PERSON_BY_DEPT = "getUserByDepartment";
}
