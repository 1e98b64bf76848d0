/*
 * Business-layer contract for loading one page of notices or one notice's detail.
 */
package module.edunotice;

import java.util.List;
import java.util.Map;

public interface IEdunoticeBL {
	/**
	 * 获取列表
	 */
	public List<Edunotice> getListByType(Map<String, Object> params);
	
	/**
	 * 获取详情
	 * @param params 封装xlh
	 */
	public Edunotice getDetail(Map<String, Object> params);
}
