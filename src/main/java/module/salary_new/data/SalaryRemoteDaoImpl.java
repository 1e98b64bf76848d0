/*
 * Fetches the salary list through the inherited getList call and maps each returned record into a
 * Salary. Its nested gz and jj JSON strings are parsed into SalaryObject summaries, each with a
 * SalaryInfo detail list. getNewSalaryList sets the action name before calling getList. Missing
 * keys become empty strings throughout, and JSON parse failures propagate to the caller.
 */
package module.salary_new.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.salary_new.entity.Salary;
import module.salary_new.entity.SalaryInfo;
import module.salary_new.entity.SalaryObject;

public class SalaryRemoteDaoImpl extends BaseRemoteDaoImpl implements ISalaryDao{

	String basePath;
	String moduleId;
	String actionName;
	
	/**
	 * Passes all three path parts to the base class and also keeps basePath and moduleId locally;
	 * SalaryBLImpl supplies mobileapi, protect and salary.
	 */
	public SalaryRemoteDaoImpl(Handler handle, Context context,String module, String basePath, String moduleId) {
		super(handle, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public List<Salary> getNewSalaryList(Map<String, Object> params)
			throws Exception {
		// Sets the action used by the getList call that follows.
		setActionName("getNewList");
		List<Map<String,Object>> jsonMapList = getList(params);
		List<Salary> dataList = null;
		
		// A null response yields null rather than an empty list, while an empty response yields an
		// empty list.
		if(jsonMapList != null){
			dataList = new ArrayList<Salary>();
			for (Map<String,Object> map : jsonMapList) {
				Salary salary = new Salary();
				// Each scalar field falls back to an empty string when its key is absent or null,
				// so these fields receive strings rather than null.
				salary.setYf(map.get("yf") == null ? "" : map.get("yf").toString());
				salary.setKkhj(map.get("kkhj") == null ? "" : map.get("kkhj").toString());
				salary.setSfhk(map.get("sfhk") == null ? "" : map.get("sfhk").toString());
				salary.setNf(map.get("nf") == null ? "" : map.get("nf").toString());
				salary.setYfhj(map.get("yfhj") == null ? "" : map.get("yfhj").toString());
				
				// gz is the salary summary as a JSON object string. An empty or missing value
				// leaves the Salary's gz unset, which removes that child row from the adapter.
				String gz = map.get("gz") == null ? "" : map.get("gz").toString();
				if(!"".equals(gz)){
					Map<String,Object> XqMap = JsonUtil.json2Map(gz);
					SalaryObject object = new SalaryObject();
					object.setJe(XqMap.get("je") == null ? "" : XqMap.get("je").toString());
					object.setKkhj(XqMap.get("kkhj") == null ? "" : XqMap.get("kkhj").toString());
					object.setYf(XqMap.get("yf") == null ? "" : XqMap.get("yf").toString());
					object.setSfhj(XqMap.get("sfhj") == null ? "" : XqMap.get("sfhj").toString());
					object.setGzkh(XqMap.get("gzkh") == null ? "" : XqMap.get("gzkh").toString());
					object.setXm(XqMap.get("xm") == null ? "" : XqMap.get("xm").toString());
					object.setZgh(XqMap.get("zgh") == null ? "" : XqMap.get("zgh").toString());
					object.setNf(XqMap.get("nf") == null ? "" : XqMap.get("nf").toString());
					object.setBzlb(XqMap.get("bzlb") == null ? "" : XqMap.get("bzlb").toString());
					object.setBmmc(XqMap.get("bmmc") == null ? "" : XqMap.get("bmmc").toString());
					
					// Salary details go only into gzmx, which is how the adapter labels this
					// object as salary.
					String gzmx = XqMap.get("gzmx") == null ? "" : XqMap.get("gzmx").toString();
					List<SalaryInfo> infoList = SetInfo(gzmx);
					object.setGzmx(infoList);
					salary.setGz(object);
				}
				
				// The bonus block mirrors the salary block, with its details read from jjmx
				// instead.
				String jj = map.get("jj") == null ? "" : map.get("jj").toString();
				if(!"".equals(jj)){
					Map<String,Object> XqMap = JsonUtil.json2Map(jj);
					SalaryObject object = new SalaryObject();
					object.setJe(XqMap.get("je") == null ? "" : XqMap.get("je").toString());
					object.setKkhj(XqMap.get("kkhj") == null ? "" : XqMap.get("kkhj").toString());
					object.setYf(XqMap.get("yf") == null ? "" : XqMap.get("yf").toString());
					object.setSfhj(XqMap.get("sfhj") == null ? "" : XqMap.get("sfhj").toString());
					object.setGzkh(XqMap.get("gzkh") == null ? "" : XqMap.get("gzkh").toString());
					object.setXm(XqMap.get("xm") == null ? "" : XqMap.get("xm").toString());
					object.setZgh(XqMap.get("zgh") == null ? "" : XqMap.get("zgh").toString());
					object.setNf(XqMap.get("nf") == null ? "" : XqMap.get("nf").toString());
					object.setBzlb(XqMap.get("bzlb") == null ? "" : XqMap.get("bzlb").toString());
					object.setBmmc(XqMap.get("bmmc") == null ? "" : XqMap.get("bmmc").toString());
					
					// Bonus details go only into jjmx, so the adapter labels and opens them as
					// bonus.
					String jjmx = XqMap.get("jjmx") == null ? "" : XqMap.get("jjmx").toString();
					List<SalaryInfo> infoList = SetInfo(jjmx);
					object.setJjmx(infoList);
					salary.setJj(object);

				}
				
				dataList.add(salary);
			}
		}
		
		return dataList;
	}

	/**
	 * Turns a JSON array string into SalaryInfo items, one per element, with each missing key set
	 * to an empty string. An empty string returns null, while an array with no elements returns an
	 * empty list; the adapter treats both as having no details.
	 */
	private List<SalaryInfo> SetInfo(String jsonArray) throws Exception{
		List<SalaryInfo> infoList = new ArrayList<SalaryInfo>();
		if(!"".equals(jsonArray)){
			List<Map<String,Object>> XqListMap = JsonUtil.jsonArray2List(jsonArray);
			for(int i=0;i<XqListMap.size();i++){
				SalaryInfo salaryinfo = new SalaryInfo();
				Map<String,Object> XqMap = XqListMap.get(i);
				salaryinfo.setJe(XqMap.get("je") == null ? "" : XqMap.get("je").toString());
				salaryinfo.setFl(XqMap.get("fl") == null ? "" : XqMap.get("fl").toString());
				salaryinfo.setYf(XqMap.get("yf") == null ? "" : XqMap.get("yf").toString());
				salaryinfo.setZgh(XqMap.get("zgh") == null ? "" : XqMap.get("zgh").toString());
				salaryinfo.setKmmc(XqMap.get("kmmc") == null ? "" : XqMap.get("kmmc").toString());
				salaryinfo.setNf(XqMap.get("nf") == null ? "" : XqMap.get("nf").toString());
				salaryinfo.setBzlb(XqMap.get("bzlb") == null ? "" : XqMap.get("bzlb").toString());
				salaryinfo.setLx(XqMap.get("lx") == null ? "" : XqMap.get("lx").toString());
				infoList.add(salaryinfo);
				
			}
		}else{
			infoList=null;
		}
		
		
		return infoList;
	}
	
	
}
