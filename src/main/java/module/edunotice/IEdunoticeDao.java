/*
 * Data-access contract for notice list and detail; both methods may throw on failure.
 */
package module.edunotice;

import java.util.List;
import java.util.Map;

public interface IEdunoticeDao {

	public Edunotice getDetail(Map<String, Object> params) throws Exception;
	
	public List<Edunotice> getListByType(Map<String, Object> params) throws Exception;

}
