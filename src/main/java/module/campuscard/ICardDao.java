/*
 * Card data access contract; both lookups take a parameter map and may throw.
 */
package module.campuscard;

import java.util.List;
import java.util.Map;

public interface ICardDao {
	
	CardInfo getCardInfoList(Map<String, Object> params) throws Exception;
	List<Records> getRecordsList(Map<String, Object> params) throws Exception;

}
