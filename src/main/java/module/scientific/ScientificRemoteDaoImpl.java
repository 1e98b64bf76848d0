/*
 * Turns remote responses into Scientific objects for three requests: a paged list, a single detail
 * record with attachments, and a keyword search. Each method sets its action name, fetches through
 * the inherited getList or getObject with the caller's parameters, and then copies nine string
 * fields. Any missing or null field becomes "". A null response gives null, while an empty array
 * gives an empty list; the list screens toast on null and add nothing on empty.
 */
package module.scientific;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 远程服务 实现类
 *
 */
public class ScientificRemoteDaoImpl extends BaseRemoteDaoImpl implements IScientificDao {

	String actionName;
	String basePath;
	String moduleId;

	/**
	 * basePath and moduleId go to the superclass and are also kept in this class's fields.
	 */
	public ScientificRemoteDaoImpl(Handler handler, Context context,
			String module, String basePath, String moduleId) {
		super(handler, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	public List<Scientific> getListByType(Map<String, Object> param) throws Exception {
		// setActionName is called before each fetch, and the three methods use different names:
		// getList, getDetail and getListBySearch.
		setActionName("getList");
		List<Map<String, Object>> objJsonArray;
		List<Scientific> list;
		objJsonArray = getList(param);
		if (objJsonArray != null) {
			list = new ArrayList<Scientific>();
			// Every field falls back to "", so getSfzd and getFbsj, which the row adapter calls
			// methods on, don't return null for items built here.
			for (Map<String, Object> map : objJsonArray) {
				Scientific news = new Scientific();
				news.setFbdw(map.get("fbdw") == null ? "" : map.get("fbdw")
						.toString());
				news.setFbr(map.get("fbr") == null ? "" : map.get("fbr")
						.toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj")
						.toString());
				news.setGgbt(map.get("ggbt") == null ? "" : map.get("ggbt")
						.toString());
				news.setGgzw(map.get("ggzw") == null ? "" : map.get("ggzw")
						.toString());
				news.setJsr(map.get("jsr") == null ? "" : map.get("jsr")
						.toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh")
						.toString());
				news.setYxqx(map.get("yxqx") == null ? "" : map.get("yxqx")
						.toString());
				news.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd")
						.toString());

				list.add(news);
			}
		} else {
			list = null;
		}

		return list;
	}

	public Scientific getDetail(Map<String, Object> param) throws Exception {
		setActionName("getDetail");
		Map<String, Object> obj;
		Scientific scientific;
		obj = getObject(param);
		if (obj != null) {
			scientific = new Scientific();
			scientific.setFbdw(obj.get("fbdw") == null ? "" : obj.get("fbdw")
					.toString());
			scientific.setFbr(obj.get("fbr") == null ? "" : obj.get("fbr")
					.toString());
			scientific.setFbsj(obj.get("fbsj") == null ? "" : obj.get("fbsj")
					.toString());
			scientific.setGgbt(obj.get("ggbt") == null ? "" : obj.get("ggbt")
					.toString());
			scientific.setGgzw(obj.get("ggzw") == null ? "" : obj.get("ggzw")
					.toString());
			scientific.setJsr(obj.get("jsr") == null ? "" : obj.get("jsr")
					.toString());
			scientific.setXlh(obj.get("xlh") == null ? "" : obj.get("xlh")
					.toString());
			scientific.setYxqx(obj.get("yxqx") == null ? "" : obj.get("yxqx")
					.toString());
			scientific.setSfzd(obj.get("sfzd") == null ? "" : obj.get("sfzd")
					.toString());
			// 附件: a JSON array of {wjm, wjdz}
			if (obj.get("attachment") != null) {
				// The value is parsed from its toString form; a missing wjm or wjdz becomes "",
				// and each entry is added through getAttachment in response order.
				for (Map<String, Object> a : JsonUtil.jsonArray2List(obj.get("attachment").toString())) {
					Attachment att = new Attachment();
					att.setWjm(a.get("wjm") == null ? "" : a.get("wjm").toString());
					att.setWjdz(a.get("wjdz") == null ? "" : a.get("wjdz").toString());
					scientific.getAttachment().add(att);
				}
			}
		} else {
			scientific = null;
		}
		return scientific;
	}

	public List<Scientific> getListByKey(Map<String, Object> param)
			throws Exception {
		// Uses the same field mapping as getListByType; only the action name differs. SearchVC
		// passes its key under "title".
		setActionName("getListBySearch");
		List<Map<String, Object>> objJsonArray;
		List<Scientific> list;
		objJsonArray = getList(param);
		if (objJsonArray != null) {
			list = new ArrayList<Scientific>();
			for (Map<String, Object> map : objJsonArray) {
				Scientific news = new Scientific();
				news.setFbdw(map.get("fbdw") == null ? "" : map.get("fbdw")
						.toString());
				news.setFbr(map.get("fbr") == null ? "" : map.get("fbr")
						.toString());
				news.setFbsj(map.get("fbsj") == null ? "" : map.get("fbsj")
						.toString());
				news.setGgbt(map.get("ggbt") == null ? "" : map.get("ggbt")
						.toString());
				news.setGgzw(map.get("ggzw") == null ? "" : map.get("ggzw")
						.toString());
				news.setJsr(map.get("jsr") == null ? "" : map.get("jsr")
						.toString());
				news.setXlh(map.get("xlh") == null ? "" : map.get("xlh")
						.toString());
				news.setYxqx(map.get("yxqx") == null ? "" : map.get("yxqx")
						.toString());
				news.setSfzd(map.get("sfzd") == null ? "" : map.get("sfzd")
						.toString());

				list.add(news);
			}
		} else {
			list = null;
		}
		return list;
	}
}
