/*
 * Constants for the salary module; SalaryListVC uses REQUEST_GET_SALARY_NEW_LIST_ID as the message
 * code for a fetched page.
 */
package module.salary_new;

public class Constants {
	public static final String MODULE_ID = "salary";

	public static final String MODULE_NORMAL = "mobileapi";

    public static final String BASE_PATH = "protect";

    public final static String ACTION_GET_SALARY_NEW_LIST = "getNewList";

    public static final int REQUEST_GET_SALARY_NEW_LIST_ID = 12212;
}
