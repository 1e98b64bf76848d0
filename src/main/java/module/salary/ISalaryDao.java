/*
 * Data-access contract that mirrors ISalaryBL: the same two lookups, and both may throw.
 */
package module.salary;

import java.util.List;
import java.util.Map;

public interface ISalaryDao {

	List<Salary> getSalaryList(Map<String, Object> params) throws Exception;

	SalaryYearSummary getYearSummary(Map<String, Object> params) throws Exception;

}
