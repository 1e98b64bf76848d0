/*
 * Fetches salary records through the base remote DAO and turns each returned map into typed Salary
 * objects, and also turns one returned map into a SalaryYearSummary. For the list, each row's
 * top-level totals are copied first. Then the nested "zzgz" and "zzjj" JSON objects are converted
 * to maps and copied into SchoolSalary and Bonus, with the fields chosen by the row's "bzlbm"
 * code. Every copied value becomes a String, and an absent or null key is stored as "". Each
 * public method sets its action name immediately before its base-class fetch, and both keep that
 * order.
 */
package module.salary;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements ISalaryDao on top of BaseRemoteDaoImpl; the work done here is choosing action names
 * and converting returned maps into model objects.
 */
public class SalaryRemoteDaoImpl extends BaseRemoteDaoImpl implements
		ISalaryDao {
	String actionName;
	String basePath;
	String moduleId;
	/**
	 * Passes every argument to the base constructor and also keeps basePath and moduleId in this
	 * class's own fields.
	 */
	public SalaryRemoteDaoImpl(Handler handle, Context context,
			String module, String basePath, String moduleId) {
		super( handle, context, module, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId= moduleId;
	}
	
	/**
	 * Returns null when the base fetch yields null, and an empty list when it yields no rows.
	 * Otherwise it returns one Salary per row that produced a SchoolSalary or a Bonus; rows with
	 * neither are left out.
	 */
	@Override
	public List<Salary> getSalaryList(Map<String, Object> params) throws Exception {
		// The action name is set before getList, matching getYearSummary, which sets its name
		// before getObject.
		this.setActionName("getList");
		// Each element is one record as a key/value map; the type checks below expect nested
		// objects as JSONObject values.
		List<Map<String, Object>>  mapList= this.getList(params);
		if(mapList != null){
			// A fresh list is built per call, so the returned list holds only rows that pass the
			// keep-or-drop check at the end of the loop.
			List<Salary> salaryList = new ArrayList<Salary>();
			for(Map<String, Object> map : mapList){
				Salary salary = new Salary();
				// Each copy uses the same rule: a missing or null key becomes "", and anything
				// else becomes its toString, so a numeric 4200.5 arrives as "4200.5". The bzlbm
				// value copied here drives all the branching below.
				salary.setBzlbm(map.get("bzlbm")==null?"":map.get("bzlbm").toString());//工资类别码
				salary.setNf(map.get("nf")==null?"":map.get("nf").toString());//年份
				salary.setYf(map.get("yf")==null?"":map.get("yf").toString());//月份
				salary.setZykkhj(map.get("zykkhj")==null?"":map.get("zykkhj").toString());//总应扣款合计
				salary.setZysfhj(map.get("zysfhj")==null?"":map.get("zysfhj").toString());//总实发合计
				salary.setZyyfhj(map.get("zyyfhj")==null?"":map.get("zyyfhj").toString());//总应发合计
				
				//========总工资情况================
				Object schoolSalaryValue = map.get("zzgz");
				// Only a real JSONObject is used; a missing key or a value of any other type
				// leaves the row without a SchoolSalary.
				JSONObject schoolSalaryJsonObj= schoolSalaryValue instanceof JSONObject ? (JSONObject) schoolSalaryValue : null;
				if(schoolSalaryJsonObj != null){
					// Converted to a map so the nested fields can use the same null-to-empty
					// lookup as the top-level ones.
					Map<String, Object> schoolSalaryMap = JsonUtil.json2Map(schoolSalaryJsonObj);
					SchoolSalary schoolSalary = new SchoolSalary();
					// Identity and period fields are read from the nested object, separately from
					// the row-level nf and yf already copied into Salary.
					schoolSalary.setZgh(schoolSalaryMap.get("zgh")==null?"":schoolSalaryMap.get("zgh").toString());//职工号
					schoolSalary.setXm(schoolSalaryMap.get("xm")==null?"":schoolSalaryMap.get("xm").toString());//姓名
					schoolSalary.setBmmc(schoolSalaryMap.get("bmmc")==null?"":schoolSalaryMap.get("bmmc").toString());//部门名称
					schoolSalary.setNf(schoolSalaryMap.get("nf")==null?"":schoolSalaryMap.get("nf").toString());//年份
					schoolSalary.setYf(schoolSalaryMap.get("yf")==null?"":schoolSalaryMap.get("yf").toString());//月份
					
					schoolSalary.setZbf(schoolSalaryMap.get("zbf")==null?"":schoolSalaryMap.get("zbf").toString());
					schoolSalary.setLyf(schoolSalaryMap.get("lyf")==null?"":schoolSalaryMap.get("lyf").toString());
					schoolSalary.setYlj(schoolSalaryMap.get("ylj")==null?"":schoolSalaryMap.get("ylj").toString());//养老金
					schoolSalary.setYkylj(schoolSalaryMap.get("ykylj")==null?"":schoolSalaryMap.get("ykylj").toString());
					schoolSalary.setYknj(schoolSalaryMap.get("yknj")==null?"":schoolSalaryMap.get("yknj").toString());//预扣年金
					schoolSalary.setSyj(schoolSalaryMap.get("syj")==null?"":schoolSalaryMap.get("syj").toString());//失业金
					schoolSalary.setGhf(schoolSalaryMap.get("ghf")==null?"":schoolSalaryMap.get("ghf").toString());
					
					schoolSalary.setKkhj(schoolSalaryMap.get("kkhj")==null?"":schoolSalaryMap.get("kkhj").toString());//扣款合计
					schoolSalary.setSfhj(schoolSalaryMap.get("sfhj")==null?"":schoolSalaryMap.get("sfhj").toString());//实发合计
					schoolSalary.setYfhj(schoolSalaryMap.get("yfhj")==null?"":schoolSalaryMap.get("yfhj").toString());//应发合计
					//教员
					if("01".equals(salary.getBzlbm())){
						schoolSalary.setBfgz(schoolSalaryMap.get("bfgz")==null?"":schoolSalaryMap.get("bfgz").toString());
						schoolSalary.setBsjgz(schoolSalaryMap.get("bsjgz")==null?"":schoolSalaryMap.get("bsjgz").toString());
						schoolSalary.setQt(schoolSalaryMap.get("qt")==null?"":schoolSalaryMap.get("qt").toString());
						schoolSalary.setSdf(schoolSalaryMap.get("sdf")==null?"":schoolSalaryMap.get("sdf").toString());
						schoolSalary.setYlbx(schoolSalaryMap.get("ylbx")==null?"":schoolSalaryMap.get("ylbx").toString());//养老保险
						schoolSalary.setGts(schoolSalaryMap.get("gts")==null?"":schoolSalaryMap.get("gts").toString());
						schoolSalary.setGjjin(schoolSalaryMap.get("gjjin")==null?"":schoolSalaryMap.get("gjjin").toString());
						schoolSalary.setGwgz(schoolSalaryMap.get("gwgz")==null?"":schoolSalaryMap.get("gwgz").toString());//岗位工资
						schoolSalary.setXjgz(schoolSalaryMap.get("xjgz")==null?"":schoolSalaryMap.get("xjgz").toString());//薪级工资
						schoolSalary.setJxshbt(schoolSalaryMap.get("jxshbt")==null?"":schoolSalaryMap.get("jxshbt").toString());
						schoolSalary.setTzbt(schoolSalaryMap.get("tzbt")==null?"":schoolSalaryMap.get("tzbt").toString());
						schoolSalary.setGjj(schoolSalaryMap.get("gjj")==null?"":schoolSalaryMap.get("gjj").toString());
						schoolSalary.setYlbt(schoolSalaryMap.get("ylbt")==null?"":schoolSalaryMap.get("ylbt").toString());//养老补贴
						schoolSalary.setWsjt(schoolSalaryMap.get("wsjt")==null?"":schoolSalaryMap.get("wsjt").toString());
						schoolSalary.setKsjt(schoolSalaryMap.get("ksjt")==null?"":schoolSalaryMap.get("ksjt").toString());
						schoolSalary.setShbt(schoolSalaryMap.get("shbt")==null?"":schoolSalaryMap.get("shbt").toString());
						schoolSalary.setFz(schoolSalaryMap.get("fz")==null?"":schoolSalaryMap.get("fz").toString());
						schoolSalary.setKskf(schoolSalaryMap.get("kskf")==null?"":schoolSalaryMap.get("kskf").toString());
						schoolSalary.setKqt(schoolSalaryMap.get("kqt")==null?"":schoolSalaryMap.get("kqt").toString());
						schoolSalary.setZntcylbt(schoolSalaryMap.get("zntcylbt")==null?"":schoolSalaryMap.get("zntcylbt").toString());
						schoolSalary.setKzntcyl(schoolSalaryMap.get("kzntcyl")==null?"":schoolSalaryMap.get("kzntcyl").toString());
						schoolSalary.setDkgs(schoolSalaryMap.get("dkgs")==null?"":schoolSalaryMap.get("dkgs").toString());
					}
					//教辅
					else if("02".equals(salary.getBzlbm())){
						schoolSalary.setBfgz(schoolSalaryMap.get("bfgz")==null?"":schoolSalaryMap.get("bfgz").toString());
						schoolSalary.setBsjgz(schoolSalaryMap.get("bsjgz")==null?"":schoolSalaryMap.get("bsjgz").toString());
						schoolSalary.setYbj(schoolSalaryMap.get("ybj")==null?"":schoolSalaryMap.get("ybj").toString());//医保金
						schoolSalary.setGds(schoolSalaryMap.get("gds")==null?"":schoolSalaryMap.get("gds").toString());
						schoolSalary.setJbgz(schoolSalaryMap.get("jbgz")==null?"":schoolSalaryMap.get("jbgz").toString());//基本工资
						schoolSalary.setGjj2(schoolSalaryMap.get("gjj2")==null?"":schoolSalaryMap.get("gjj2").toString());
						schoolSalary.setGwjt(schoolSalaryMap.get("gwjt")==null?"":schoolSalaryMap.get("gwjt").toString());//岗位津贴
						schoolSalary.setNcshbt(schoolSalaryMap.get("ncshbt")==null?"":schoolSalaryMap.get("ncshbt").toString());
						schoolSalary.setGjj1(schoolSalaryMap.get("gjj1")==null?"":schoolSalaryMap.get("gjj1").toString());
						schoolSalary.setFzbt(schoolSalaryMap.get("fzbt")==null?"":schoolSalaryMap.get("fzbt").toString());//服装补贴
						schoolSalary.setKfz(schoolSalaryMap.get("kfz")==null?"":schoolSalaryMap.get("kfz").toString());
						schoolSalary.setBzfz(schoolSalaryMap.get("bzfz")==null?"":schoolSalaryMap.get("bzfz").toString());
					}
					else if("03".equals(salary.getBzlbm())){
						schoolSalary.setQt(schoolSalaryMap.get("qt")==null?"":schoolSalaryMap.get("qt").toString());
						schoolSalary.setSdf(schoolSalaryMap.get("sdf")==null?"":schoolSalaryMap.get("sdf").toString());
						schoolSalary.setYbj(schoolSalaryMap.get("ybj")==null?"":schoolSalaryMap.get("ybj").toString());
						schoolSalary.setGds(schoolSalaryMap.get("gds")==null?"":schoolSalaryMap.get("gds").toString());
						schoolSalary.setJbgz(schoolSalaryMap.get("jbgz")==null?"":schoolSalaryMap.get("jbgz").toString());//基本工资
						schoolSalary.setGznxbt(schoolSalaryMap.get("gznxbt")==null?"":schoolSalaryMap.get("gznxbt").toString());
						schoolSalary.setGwbt(schoolSalaryMap.get("gwbt")==null?"":schoolSalaryMap.get("gwbt").toString());//岗位补贴
						schoolSalary.setJljxjt(schoolSalaryMap.get("jljxjt")==null?"":schoolSalaryMap.get("jljxjt").toString());
						schoolSalary.setTsgwjt(schoolSalaryMap.get("tsgwjt")==null?"":schoolSalaryMap.get("tsgwjt").toString());//特殊岗位津贴
						schoolSalary.setJtbt(schoolSalaryMap.get("jtbt")==null?"":schoolSalaryMap.get("jtbt").toString());//交通补贴
						schoolSalary.setLct(schoolSalaryMap.get("lct")==null?"":schoolSalaryMap.get("lct").toString());
						schoolSalary.setXjcfbt(schoolSalaryMap.get("xjcfbt")==null?"":schoolSalaryMap.get("xjcfbt").toString());
						schoolSalary.setBztgt(schoolSalaryMap.get("bztgt")==null?"":schoolSalaryMap.get("bztgt").toString());
						schoolSalary.setFzf(schoolSalaryMap.get("fzf")==null?"":schoolSalaryMap.get("fzf").toString());
					}
					
					
					// These four keys are copied for every code after the branch chain, so they
					// are filled even when no branch matched.
					schoolSalary.setXlh(schoolSalaryMap.get("xlh")==null?"":schoolSalaryMap.get("xlh").toString());
					schoolSalary.setGzkh(schoolSalaryMap.get("gzkh")==null?"":schoolSalaryMap.get("gzkh").toString());
					schoolSalary.setTbsj(schoolSalaryMap.get("tbsj")==null?"":schoolSalaryMap.get("tbsj").toString());
					schoolSalary.setJxgwjt(schoolSalaryMap.get("jxgwjt")==null?"":schoolSalaryMap.get("jxgwjt").toString());

					// The SchoolSalary is attached only inside this block, and the keep-or-drop
					// check at the end relies on that.
					salary.setSalary(schoolSalary);
				}
				//=============总奖金情况================
				Object bonusValue = map.get("zzjj");
				// Uses the same type test as zzgz: any value other than a JSONObject is ignored.
				JSONObject bonusJsonObj= bonusValue instanceof JSONObject ? (JSONObject) bonusValue : null;
				if(bonusJsonObj != null){
					Map<String, Object> bonusMap = JsonUtil.json2Map(bonusJsonObj);
					// A Bonus is built only for codes "01" and "02". For "03" or any other code
					// the zzjj object is still converted to a map but then discarded, so such rows
					// never get a bonus.
					if("01".equals(salary.getBzlbm()) || "02".equals(salary.getBzlbm())){
						Bonus bonus = new Bonus();
						
						bonus.setBmmc(bonusMap.get("bmmc")==null?"":bonusMap.get("bmmc").toString());//部门名称
						bonus.setGwjt(bonusMap.get("gwjt")==null?"":bonusMap.get("gwjt").toString());//岗位津贴
						bonus.setBzrjt(bonusMap.get("bzrjt")==null?"":bonusMap.get("bzrjt").toString());//班主任津贴
						bonus.setJjzbf(bonusMap.get("jjzbf")==null?"":bonusMap.get("jjzbf").toString());
						bonus.setJjbf(bonusMap.get("jjbf")==null?"":bonusMap.get("jjbf").toString());
						bonus.setXlxwjt(bonusMap.get("xlxwjt")==null?"":bonusMap.get("xlxwjt").toString());
						bonus.setJxkygzl(bonusMap.get("jxkygzl")==null?"":bonusMap.get("jxkygzl").toString());
						bonus.setJjjxgzl(bonusMap.get("jjjxgzl")==null?"":bonusMap.get("jjjxgzl").toString());
						bonus.setJjyfhj(bonusMap.get("jjyfhj")==null?"":bonusMap.get("jjyfhj").toString());
						bonus.setJjkkhj(bonusMap.get("jjkkhj")==null?"":bonusMap.get("jjkkhj").toString());
						bonus.setJjsfhj(bonusMap.get("jjsfhj")==null?"":bonusMap.get("jjsfhj").toString());
						bonus.setYue(bonusMap.get("yue")==null?"":bonusMap.get("yue").toString());
						bonus.setNian(bonusMap.get("nian")==null?"":bonusMap.get("nian").toString());
						// The else side can only be reached with "02", because the outer test
						// already limited the code to these two values.
						if("01".equals(salary.getBzlbm())){
							bonus.setJjgzl(bonusMap.get("jjgzl")==null?"":bonusMap.get("jjgzl").toString());
							bonus.setKhjths(bonusMap.get("khjths")==null?"":bonusMap.get("khjths").toString());
							bonus.setJjkqt(bonusMap.get("jjkqt")==null?"":bonusMap.get("jjkqt").toString());
							bonus.setJsgzl(bonusMap.get("jsgzl")==null?"":bonusMap.get("jsgzl").toString());
							bonus.setKhjtkk(bonusMap.get("khjtkk")==null?"":bonusMap.get("khjtkk").toString());
							bonus.setJjgzlkk(bonusMap.get("jjgzlkk")==null?"":bonusMap.get("jjgzlkk").toString());
							bonus.setBzrjtbf(bonusMap.get("bzrjtbf")==null?"":bonusMap.get("bzrjtbf").toString());
							bonus.setJjqt(bonusMap.get("jjqt")==null?"":bonusMap.get("jjqt").toString());
							bonus.setJjksjt(bonusMap.get("jjksjt")==null?"":bonusMap.get("jjksjt").toString());
						}
						else{
							// These fields are copied only for "02". None of them are set for
							// "01", and the "01"-only fields above are not set here.
							bonus.setCgzltj2(bonusMap.get("cgzltj2")==null?"":bonusMap.get("cgzltj2").toString());
							bonus.setKbsj(bonusMap.get("kbsj")==null?"":bonusMap.get("kbsj").toString());
							bonus.setBkbzrjt(bonusMap.get("bkbzrjt")==null?"":bonusMap.get("bkbzrjt").toString());
							bonus.setZwzcjt(bonusMap.get("zwzcjt")==null?"":bonusMap.get("zwzcjt").toString());
							bonus.setJzbt(bonusMap.get("jzbt")==null?"":bonusMap.get("jzbt").toString());
							bonus.setJxcfbt(bonusMap.get("jxcfbt")==null?"":bonusMap.get("jxcfbt").toString());
						}
						// gh and tbsj are copied for both codes, after the per-code fields.
						bonus.setGh(bonusMap.get("gh")==null?"":bonusMap.get("gh").toString());//工号
						bonus.setTbsj(bonusMap.get("tbsj")==null?"":bonusMap.get("tbsj").toString());
						salary.setBonus(bonus);
					}
					
				}
				// Keeps a row only if it got at least one nested object. For example, a "03" row
				// without zzgz has no salary and, because of the code test above, no bonus, so it
				// is dropped even though its totals were read.
				if(salary.getSalary()!=null || salary.getBonus()!=null){
					salaryList.add(salary);
				}
			}
			// Rows that existed but were all dropped still give an empty list here, not null.
			return salaryList;
		}
		// Null is returned only when the base fetch itself gave no list, so callers can tell that
		// case apart from an empty result.
		return null;
	}

	/**
	 * 年度汇总接口
	 */
	@Override
	public SalaryYearSummary getYearSummary(Map<String, Object> params) throws Exception {
		// Uses the "getYearSummary" action with getObject, which yields a single map rather than a
		// list of rows.
		this.setActionName("getYearSummary");
		Map<String, Object>  map= this.getObject(params);
		// A null map yields null. Otherwise all seven fields are filled, with each missing or null
		// key stored as "", so a returned summary never holds a null field.
		if(map != null){
			SalaryYearSummary  salaryYearSummary= new SalaryYearSummary();
			salaryYearSummary.setBmmc(map.get("bmmc")==null?"":map.get("bmmc").toString());//部门名称
			salaryYearSummary.setNdkkhj(map.get("ndkkhj")==null?"":map.get("ndkkhj").toString());//年度扣款合计
			salaryYearSummary.setNdsfhj(map.get("ndsfhj")==null?"":map.get("ndsfhj").toString());//年度实发合计
			salaryYearSummary.setNdyfhj(map.get("ndyfhj")==null?"":map.get("ndyfhj").toString());//年度应发合计
			salaryYearSummary.setNf(map.get("nf")==null?"":map.get("nf").toString());//年份
			salaryYearSummary.setXlh(map.get("xlh")==null?"":map.get("xlh").toString());//序列号
			salaryYearSummary.setZgh(map.get("zgh")==null?"":map.get("zgh").toString());//职工号
			return salaryYearSummary;
		}
		return null;
	}
}
