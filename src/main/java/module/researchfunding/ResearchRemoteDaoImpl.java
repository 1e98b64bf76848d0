/*
 * Turns server responses into the map and the count that the business layer returns. Each method
 * sets an action name, calls the inherited getObject with the caller's params and reads the
 * returned map. getChargeList builds a TotalInfo from the top-level totals and a ResearchInfo list
 * from the fundsList JSON text, while getTypeCount parses the count. Exceptions are not caught
 * here; ResearchBLImpl turns them into null or 0.
 */
package module.researchfunding;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ResearchRemoteDaoImpl extends BaseRemoteDaoImpl implements IChargeDao {

    String basePath;
    String actionName;
    String moduleId;

    public ResearchRemoteDaoImpl(Handler handler, Context context, String moduleNormal, String basePath, String moduleId) {
        super(handler, context, moduleNormal, basePath, moduleId);
        this.basePath = basePath;
        this.moduleId = moduleId;
    }

    @Override
    public Map<String, Object> getChargeList(Map<String, Object> params) throws Exception {
        // Both methods run on this one instance, so each sets its own action name before calling
        // getObject.
        this.setActionName(Constants.ACTION_GET_CHARGE_LIST);
        Map<String, Object> omap = new HashMap<String, Object>();

        // Missing totals become ''; the object is built even when no data came back, but it is
        // then dropped along with omap.
        TotalInfo t = new TotalInfo();
        Map<String, Object> dataMap = getObject(params);
        //收入
        t.setSrhj(dataMap == null || dataMap.get("srhj") == null ? "" : dataMap.get("srhj").toString());
        t.setTbsj(dataMap == null || dataMap.get("tbsj") == null ? "" : dataMap.get("tbsj").toString());
        t.setXlh(dataMap == null || dataMap.get("xlh") == null ? "" : dataMap.get("xlh").toString());
        t.setYe(dataMap == null || dataMap.get("ye") == null ? "" : dataMap.get("ye").toString());
        t.setZchj(dataMap == null || dataMap.get("zchj") == null ? "" : dataMap.get("zchj").toString());
        t.setZgh(dataMap == null || dataMap.get("zgh") == null ? "" : dataMap.get("zgh").toString());
        // The keys 't' and 'r' are the ones GetChargeList.onPostExecute reads.
        omap.put("t", t);
        if (dataMap != null) {
            Object data = dataMap.get("fundsList");
            // fundsList arrives as JSON text, and each \r or \n becomes a space (\r\n becomes two)
            // because org.json rejects raw line breaks inside quoted values; a missing fundsList
            // throws here, which ResearchBLImpl turns into null.
            JSONArray jsonArray = new JSONArray(data.toString().replaceAll("\r|\n", " "));
            List<Map<String, Object>> dataRows = JsonUtil.jsonArray2List(jsonArray);

            List<ResearchInfo> chargeList = new ArrayList<ResearchInfo>();
            // Each row sets all eleven ResearchInfo fields, and a missing key becomes ''.
            for (Map<String, Object> map : dataRows) {
                ResearchInfo newChargeInfo = new ResearchInfo();
                //金额
                newChargeInfo.setFsje(map.get("fsje") == null ? "" : map.get("fsje").toString());
                newChargeInfo.setKmbh(map.get("kmbh") == null ? "" : map.get("kmbh").toString());
                newChargeInfo.setLx(map.get("lx") == null ? "" : map.get("lx").toString());
                newChargeInfo.setPzbh(map.get("pzbh") == null ? "" : map.get("pzbh").toString());
                newChargeInfo.setPzrq(map.get("pzrq") == null ? "" : map.get("pzrq").toString());
                newChargeInfo.setRn(map.get("rn") == null ? "" : map.get("rn").toString());
                newChargeInfo.setTbsj(map.get("tbsj") == null ? "" : map.get("tbsj").toString());
                newChargeInfo.setXlh(map.get("xlh") == null ? "" : map.get("xlh").toString());
                newChargeInfo.setYe(map.get("ye") == null ? "" : map.get("ye").toString());
                newChargeInfo.setZgh(map.get("zgh") == null ? "" : map.get("zgh").toString());
                newChargeInfo.setZy(map.get("zy") == null ? "" : map.get("zy").toString());
                chargeList.add(newChargeInfo);
            }

            omap.put("r", chargeList);
        } else {
            // No data at all yields null, the same value the activity gets when the request
            // throws, so both cases lead to the empty state.
            omap = null;
        }
        return omap;
    }

    @Override
    public int getTypeCount(Map<String, Object> params) throws Exception {
        this.setActionName(Constants.ACTION_GET_TYPE_COUNT);
        int intValue = 0;
        Map<String, Object> dataMap = getObject(params);
        // Missing data or a missing count gives 0; for example, count '25' gives 25, while
        // non-numeric text throws NumberFormatException, which ResearchBLImpl also turns into 0.
        if (dataMap != null && dataMap.get("count") != null) {
            intValue = Integer.parseInt(dataMap.get("count").toString());
        }
        return intValue;
    }
}
