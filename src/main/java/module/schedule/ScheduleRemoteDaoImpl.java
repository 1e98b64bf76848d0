/*
 * Remote data access for the schedule list: it sets the action name, fetches rows through the
 * inherited getList, and maps each row's key-value map into a Schedule. Each of the twenty fields
 * is copied by its key. A missing or null value becomes an empty string, and any other value is
 * converted with toString. A null row list from getList is returned as null, while an empty one
 * yields an empty list.
 */
package module.schedule;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleRemoteDaoImpl extends BaseRemoteDaoImpl implements
		IScheduleDao  {
	String moduleId;
	String basePath;
	String actionName;

	public ScheduleRemoteDaoImpl(Handler handle, Context context,
			String module, String basePath, String moduleId) {
		super(handle, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<Schedule> getScheduleList(Map<String, Object> param)throws Exception {
		// The action is placed in base-class state right before getList is called, because getList
		// takes only the parameter map.
		this.setActionName(Constants.ACTION_GET_SCHEDULE_LIST);
		List<Schedule> scheduleList ;
            List<Map<String, Object>> dataList = getList(param);
            // Null and empty stay distinct: a null dataList returns null, and an empty dataList
            // returns an empty ArrayList.
            if (dataList != null) {
            	scheduleList = new ArrayList<Schedule>() ;
	            for(Map<String, Object> objMap : dataList){
	            	Schedule schedule = new Schedule() ;
	            	// Each key is read twice, once for the null check and once for the value; for
	            	// example, a row with no bjhz key or with bjhz set to null gives "", while
	            	// bjhz set to the Integer 3 gives "3".
	            	schedule.setBjhz(objMap.get("bjhz") == null ? "" : objMap.get("bjhz").toString());
	            	schedule.setDjj(objMap.get("djj") == null ? "" : objMap.get("djj").toString());
	            	schedule.setDsz(objMap.get("dsz") == null ? "" : objMap.get("dsz").toString());
	            	schedule.setJsm(objMap.get("jsm") == null ? "" : objMap.get("jsm").toString());
	            	schedule.setJszgh(objMap.get("jszgh") == null ? "" : objMap.get("jszgh").toString());
	            	schedule.setKcdm(objMap.get("kcdm") == null ? "" : objMap.get("kcdm").toString());
	            	schedule.setKcfl(objMap.get("kcfl") == null ? "" : objMap.get("kcfl").toString());
	            	schedule.setKcmc(objMap.get("kcmc") == null ? "" : objMap.get("kcmc").toString());
	            	schedule.setKcxz(objMap.get("kcxz") == null ? "" : objMap.get("kcxz").toString());
	            	schedule.setPx1(objMap.get("px1") == null ? "" : objMap.get("px1").toString());
	            	schedule.setPx2(objMap.get("px2") == null ? "" : objMap.get("px2").toString());
	            	schedule.setQsjsz(objMap.get("qsjsz") == null ? "" : objMap.get("qsjsz").toString());
	            	schedule.setRkls(objMap.get("rkls") == null ? "" : objMap.get("rkls").toString());
	            	schedule.setSkdd(objMap.get("skdd") == null ? "" : objMap.get("skdd").toString());
	            	schedule.setXlh(objMap.get("xlh") == null ? "" : objMap.get("xlh").toString());
	            	schedule.setXn(objMap.get("xn") == null ? "" : objMap.get("xn").toString());
	            	schedule.setXq(objMap.get("xq") == null ? "" : objMap.get("xq").toString());
	            	schedule.setXqj(objMap.get("xqj") == null ? "" : objMap.get("xqj").toString());
	            	schedule.setYhid(objMap.get("yhid") == null ? "" : objMap.get("yhid").toString());
	            	schedule.setYhxm(objMap.get("yhxm") == null ? "" : objMap.get("yhxm").toString());
	            	// Entries are appended in the same order as the rows in dataList.
	            	scheduleList.add(schedule) ;
	            }
            }else{
            	scheduleList = null ;
            }
		return scheduleList;
	}
}
