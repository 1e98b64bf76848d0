/*
 * Fetches one Scientific, or lists of them by type or by keyword, from a parameter map;
 * ScientificBLImpl returns null on failure.
 */
package module.scientific;

import java.util.List;
import java.util.Map;

public interface IScientificBL {
	public Scientific getDetail(Map<String,Object> params);
	public List<Scientific> getListByType(Map<String,Object> params);
	public List<Scientific> getListByKey(Map<String,Object> params);
}
