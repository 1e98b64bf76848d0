/*
 * Card business calls without checked exceptions, unlike ICardDao.
 */
package module.campuscard;

import java.util.List;
import java.util.Map;

public interface ICardBL {
	
	CardInfo getCardInfoList(Map<String, Object> params);
	List<Records> getRecordsList(Map<String, Object> params);

}
