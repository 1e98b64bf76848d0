/*
 * Fixed keys for the salary module: the three strings SalaryBLImpl passes to SalaryRemoteDaoImpl,
 * two request ids, two action names and three employee-type codes.
 */
package module.salary;

public class Constants {

	public static final String MODULE_ID = "salary";
	public static final String MODULE_NORMAL = "mobileapi";
	public static final String BASE_PATH = "protect";

	public static final int REQUEST_GET_SALARY_LIST_ID = 1;
	public static final int REQUEST_GET_YEAR_SUMMARY = 2;

	public static final String ACTION_GET_SALARY_LIST = "getList";
	public static final String ACTION_GET_YEAR_SUMMARY = "getYearSummary";

	/**
	 * 正式职工
	 */
	public static final String REGULAR_EMPLOYEE = "01";

	/**
	 * 人事代理
	 */
	public static final String HUMAN_AGENCY = "02";
	
	/**
	 * 临时工
	 */
	public static final String TEMPORARY_WORKER = "03";
}
