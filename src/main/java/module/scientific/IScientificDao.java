package module.scientific;

import java.util.List;
import java.util.Map;

/**
 * Remote queries that each take a request parameter map. Failures are thrown, and ScientificBLImpl
 * turns them into null.
 */
public interface IScientificDao {
	/**
	 * 按消息类型查询
	 * 
	 * @throws Exception
	 */
	public List<Scientific> getListByType(Map<String,Object> params) throws Exception;
	/**
	 * 按关键字查询
	 * 
	 * @throws Exception
	 */
	public List<Scientific> getListByKey(Map<String,Object> params) throws Exception;
	/**
	 * 详细信息查询
	 * 
	 * @throws Exception
	 */
	public Scientific getDetail(Map<String,Object> params) throws Exception;
}
