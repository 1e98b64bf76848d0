/*
 * Remote DAO for card data. Each method first calls setActionName with its action constant, then
 * asks the base class for a single map or a list of maps and copies every key into a bean as a
 * string. A missing or null value becomes an empty string, and a null response from the base class
 * is returned as null. Exceptions from the base calls propagate to the caller, where CardBLImpl
 * catches them.
 */
package module.campuscard;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardRemoteDaoImpl extends BaseRemoteDaoImpl implements ICardDao {
	
	String basePath ;
	String moduleId ;
	String actionName;

	public CardRemoteDaoImpl(Handler handle, Context context, String moduleName, String basePath, String moduleId) {
		super(handle, context, moduleName, basePath, moduleId);
		// Copies of the path and module id are kept here as well as passed to the base
		// constructor.
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public CardInfo getCardInfoList(Map<String, Object> params) throws Exception {
		// The action is set first on every call, so the two methods can be called alternately on
		// one instance.
		setActionName(Constants.ACTION_GET_CARDINFO_LIST);
		Map<String, Object> dataMap = getObject(params);
		CardInfo result;
		if (dataMap != null) {
			result = new CardInfo();
			// Each present value goes through toString, so a numeric value comes back in its
			// string form, and an absent key gives "".
			result.setXlh((dataMap.get("xlh") == null) ? "" : dataMap.get("xlh").toString());
			result.setXm((dataMap.get("xm") == null) ? "" : dataMap.get("xm").toString());
			result.setKey2((dataMap.get("key2") == null) ? "" : dataMap.get("key2").toString());
			result.setKey3((dataMap.get("key3") == null) ? "" : dataMap.get("key3").toString());
			result.setKje((dataMap.get("kje") == null) ? "" : dataMap.get("kje").toString());
			result.setXgh((dataMap.get("xgh") == null) ? "" : dataMap.get("xgh").toString());
			result.setGdye((dataMap.get("gdye") == null) ? "" : dataMap.get("gdye").toString());
		} else {
			result = null;
		}
		return result;
	}

	@Override
	public List<Records> getRecordsList(Map<String, Object> params) throws Exception {
		setActionName(Constants.ACTION_GET_RECORDS_LIST);
		// Gives one map per record; an empty list yields an empty result, not null.
		List<Map<String, Object>> dataLists = getList(params);
		List<Records> result;
		if (dataLists != null) {
			result = new ArrayList<Records>();
			for (Map<String, Object> dataMap : dataLists) {
				Records rd = new Records();
				// Keys are read in lowercase although the setters use uppercase names; each of the
				// twenty-one keys falls back to "" when it is absent.
				rd.setBZ((dataMap.get("bz") == null) ? "" : dataMap.get("bz").toString());
				rd.setCZYH((dataMap.get("czyh") == null) ? "" : dataMap.get("czyh").toString());
				rd.setDZSJ((dataMap.get("dzsj") == null) ? "" : dataMap.get("dzsj").toString());
				rd.setJYJE((dataMap.get("jyje") == null) ? "" : dataMap.get("jyje").toString());
				rd.setJYLSH((dataMap.get("jylsh") == null) ? "" : dataMap.get("jylsh").toString());
				rd.setJYLX((dataMap.get("jylx") == null) ? "" : dataMap.get("jylx").toString());
				rd.setJYQB((dataMap.get("jyqb") == null) ? "" : dataMap.get("jyqb").toString());
				rd.setJYQH((dataMap.get("jyqh") == null) ? "" : dataMap.get("jyqh").toString());
				rd.setJYSJ((dataMap.get("jysj") == null) ? "" : dataMap.get("jysj").toString());
				rd.setJYZD((dataMap.get("jyzd") == null) ? "" : dataMap.get("jyzd").toString());
				rd.setKFJE((dataMap.get("kfje") == null) ? "" : dataMap.get("kfje").toString());
				rd.setKHBM((dataMap.get("khbm") == null) ? "" : dataMap.get("khbm").toString());
				rd.setKYE((dataMap.get("kye") == null) ? "" : dataMap.get("kye").toString());
				rd.setSHH((dataMap.get("shh") == null) ? "" : dataMap.get("shh").toString());
				rd.setSXFY((dataMap.get("sxfy") == null) ? "" : dataMap.get("sxfy").toString());
				rd.setXLH((dataMap.get("xlh") == null) ? "" : dataMap.get("xlh").toString());
				rd.setXM((dataMap.get("xm") == null) ? "" : dataMap.get("xm").toString());
				rd.setYHJE((dataMap.get("yhje") == null) ? "" : dataMap.get("yhje").toString());
				rd.setYJJE((dataMap.get("yjje") == null) ? "" : dataMap.get("yjje").toString());
				rd.setYKTH((dataMap.get("ykth") == null) ? "" : dataMap.get("ykth").toString());
				rd.setZDBH((dataMap.get("zdbh") == null) ? "" : dataMap.get("zdbh").toString());
				result.add(rd);
			}
		} else {
			result = null;
		}
		return result;
	}

}
