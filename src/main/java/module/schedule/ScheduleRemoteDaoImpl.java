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

	/**
	 * module goes only to the superclass. basePath and moduleId are kept here as well.
	 */
	public ScheduleRemoteDaoImpl(Handler handle, Context context,
			String module, String basePath, String moduleId) {
		super(handle, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<Schedule> getScheduleList(Map<String, Object> param)throws Exception {
		// The action is set before getList so that the request is made for the schedule list
		// action.
		this.setActionName(Constants.ACTION_GET_SCHEDULE_LIST);
		List<Schedule> rearList ;
            List<Map<String, Object>> map = getList(param);
            // A null result from getList is passed on as null. An empty result gives an empty
            // list.
            if (map != null) {
            	rearList = new ArrayList<Schedule>() ;
	            for(Map<String, Object> objMap : map){
	            	Schedule overview = new Schedule() ;
	            	// A missing key and a null value both become an empty string, so Schedule
	            	// getters never hand null to setText or Html.fromHtml. Other values are stored
	            	// in their toString form.
	            	overview.setBjhz(objMap.get("bjhz") == null ? "" : objMap.get("bjhz").toString());
	            	overview.setDjj(objMap.get("djj") == null ? "" : objMap.get("djj").toString());
	            	overview.setDsz(objMap.get("dsz") == null ? "" : objMap.get("dsz").toString());
	            	overview.setJsm(objMap.get("jsm") == null ? "" : objMap.get("jsm").toString());
	            	overview.setJszgh(objMap.get("jszgh") == null ? "" : objMap.get("jszgh").toString());
	            	overview.setKcdm(objMap.get("kcdm") == null ? "" : objMap.get("kcdm").toString());
	            	overview.setKcfl(objMap.get("kcfl") == null ? "" : objMap.get("kcfl").toString());
	            	overview.setKcmc(objMap.get("kcmc") == null ? "" : objMap.get("kcmc").toString());
	            	overview.setKcxz(objMap.get("kcxz") == null ? "" : objMap.get("kcxz").toString());
	            	overview.setPx1(objMap.get("px1") == null ? "" : objMap.get("px1").toString());
	            	overview.setPx2(objMap.get("px2") == null ? "" : objMap.get("px2").toString());
	            	overview.setQsjsz(objMap.get("qsjsz") == null ? "" : objMap.get("qsjsz").toString());
	            	overview.setRkls(objMap.get("rkls") == null ? "" : objMap.get("rkls").toString());
	            	overview.setSkdd(objMap.get("skdd") == null ? "" : objMap.get("skdd").toString());
	            	overview.setXlh(objMap.get("xlh") == null ? "" : objMap.get("xlh").toString());
	            	overview.setXn(objMap.get("xn") == null ? "" : objMap.get("xn").toString());
	            	overview.setXq(objMap.get("xq") == null ? "" : objMap.get("xq").toString());
	            	overview.setXqj(objMap.get("xqj") == null ? "" : objMap.get("xqj").toString());
	            	overview.setYhid(objMap.get("yhid") == null ? "" : objMap.get("yhid").toString());
	            	overview.setYhxm(objMap.get("yhxm") == null ? "" : objMap.get("yhxm").toString());
	            	// Rows are added in the order the server returned them.
	            	rearList.add(overview) ;
	            }
            }else{
            	rearList = null ;
            }
		return rearList;
	}
}
