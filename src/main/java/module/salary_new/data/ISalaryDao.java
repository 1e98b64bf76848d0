/*
 * Data-access contract that fetches the month-by-month salary list.
 */
package module.salary_new.data;

import java.util.List;
import java.util.Map;

import module.salary_new.entity.Salary;

public interface ISalaryDao {

	public List<Salary> getNewSalaryList(Map<String,Object> params) throws Exception;
	
}
