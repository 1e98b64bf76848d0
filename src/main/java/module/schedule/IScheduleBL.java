/*
 * Business-layer contract for fetching schedule entries from a parameter map.
 */
package module.schedule;

import java.util.List;
import java.util.Map;

public interface IScheduleBL {
	List<Schedule> getScheduleList(Map<String, Object> param)throws Exception ;
}
