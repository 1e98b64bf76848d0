/*
 * Data-access contract turning a parameter map into Schedule entries.
 */
package module.schedule;

import java.util.List;
import java.util.Map;

public interface IScheduleDao{
		
	List<Schedule> getScheduleList(Map<String, Object> param)throws Exception;
}
