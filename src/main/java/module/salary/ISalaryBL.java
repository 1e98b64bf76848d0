/*
 * Contract for loading a salary list and a yearly salary summary from request parameters.
 */
package module.salary;

import java.util.List;
import java.util.Map;

public interface ISalaryBL {

	List<Salary> getSalaryList(Map<String, Object> params) throws Exception;

	SalaryYearSummary getYearSummary(Map<String, Object> params) throws Exception;
}
