/*
 * Fetches notices from the remote service and turns raw field maps into Edunotice objects. Each
 * method first sets its action name on the base class, then calls the inherited getList or
 * getObject with the caller's params. Any missing field becomes an empty string, and a null base
 * result is passed on as null. The detail call also parses an attachment JSON array into
 * Attachment entries.
 */
package module.edunotice;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EdunoticeRemoteDaoImpl extends
		BaseRemoteDaoImpl implements IEdunoticeDao {
	/**
	 * 基本url地址
	 */
	String basePath;
	/**
	 * 模块id
	 */
	String moduleId;
	
	/**
	 * 操作名
	 */
	String actionName;

	public EdunoticeRemoteDaoImpl(Handler handler, Context context,String module, String basePath,String moduleId) {
		super(handler, context,module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Edunotice> getListByType(Map<String, Object> params) throws Exception {
		// Set before the request so the inherited getList targets the list-by-user action.
		setActionName("getListByUser");
		List<Map<String,Object>> list = getList(params);
		// A null base result returns null, unlike an empty result, which returns an empty list.
		if (list!=null) {
			List<Edunotice> temp = new ArrayList<Edunotice>();
			for (Map<String,Object> m : list) {
				Edunotice obj = new Edunotice();
				obj.setFbdw(m.get("fbdw")==null?"":m.get("fbdw").toString());
				obj.setFbr(m.get("fbr")==null?"":m.get("fbr").toString());
				obj.setFbsj(m.get("fbsj")==null?"":m.get("fbsj").toString());
				obj.setGgbt(m.get("ggbt")==null?"":m.get("ggbt").toString());
				obj.setGgzw(m.get("ggzw")==null?"":m.get("ggzw").toString());
				obj.setJsr(m.get("jsr")==null?"":m.get("jsr").toString());
				obj.setXlh(m.get("xlh")==null?"":m.get("xlh").toString());
				obj.setYxqx(m.get("yxqx")==null?"":m.get("yxqx").toString());
				temp.add(obj);
			}
			return temp;
		} else {
			return null;
		}

	}

	@Override
	public Edunotice getDetail(Map<String, Object> params) throws Exception {
		// Set before getObject so the inherited call targets the detail action.
		setActionName("getDetail");
		Map<String,Object> m = getObject(params);
		Edunotice obj;
		if (m!=null) {
			obj = new Edunotice();
			obj.setFbdw(m.get("fbdw")==null?"":m.get("fbdw").toString());
			obj.setFbr(m.get("fbr")==null?"":m.get("fbr").toString());
			obj.setFbsj(m.get("fbsj")==null?"":m.get("fbsj").toString());
			obj.setGgbt(m.get("ggbt")==null?"":m.get("ggbt").toString());
			obj.setGgzw(m.get("ggzw")==null?"":m.get("ggzw").toString());
			obj.setJsr(m.get("jsr")==null?"":m.get("jsr").toString());
			obj.setXlh(m.get("xlh")==null?"":m.get("xlh").toString());
			obj.setYxqx(m.get("yxqx")==null?"":m.get("yxqx").toString());
			// 附件: a JSON array of {wjm, wjdz}
			if (m.get("attachment")!=null) {
				// The attachment value is read as a JSON string; each entry's wjm and wjdz are
				// added, as Attachment objects, to the notice's attachment list.
				for (Map<String,Object> a : JsonUtil.jsonArray2List(m.get("attachment").toString())) {
					Attachment att = new Attachment();
					att.setWjm(a.get("wjm")==null?"":a.get("wjm").toString());
					att.setWjdz(a.get("wjdz")==null?"":a.get("wjdz").toString());
					obj.getAttachment().add(att);
				}
			}
			return obj;
		} else{
			return null;
		}
	}
}
