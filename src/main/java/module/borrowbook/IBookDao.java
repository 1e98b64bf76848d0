/*
 * Declares three lookups, each taking a parameter map and allowed to throw: book list, history
 * list and user info.
 */
package module.borrowbook;

import java.util.List;
import java.util.Map;

public interface IBookDao {

	List<BookInfo> getBookInfoList(Map<String, Object> params) throws Exception;
	
	List<BackBook> getHistoryList(Map<String, Object> params) throws Exception;
	
	BaseInfo getUserInfo(Map<String, Object> params) throws Exception;
}
