/*
 * Mutable bean for one timetable entry. Every field is a string, so values such as the period, the
 * weekday or the week range arrive as text and are not checked here. Only bjhz, djj, kcmc, qsjsz,
 * rkls and skdd have getters.
 */
package module.schedule;

/**
 * 一节课的安排. ScheduleRemoteDaoImpl fills every field with the response text (empty when absent);
 * ScheduleAdapter shows it.
 */
public class Schedule {
	//班级汇总
	private String bjhz;
	//第几节
	private String djj;
	//单双周
	private String dsz;
	//教室名
	private String jsm;
	//教师职工号
	private String jszgh;
	//课程代码
	private String kcdm;
	//课程分类
	private String kcfl;
	//课程名称
	private String kcmc;
	//课程性质
	private String kcxz;
	//排序1
	private String px1;
	//排序2
	private String px2;
	//起始结束周
	private String qsjsz;
	//任课老师
	private String rkls;
	//上课地点
	private String skdd;
	//序列号
	private String xlh;
	//学年
	private String xn;
	//学期
	private String xq;
	//星期几
	private String xqj;
	//用户id
	private String yhid;
	//用户姓名
	private String yhxm;

	public String getBjhz() {
		return bjhz;
	}

	public void setBjhz(String bjhz) {
		this.bjhz = bjhz;
	}

	public String getDjj() {
		return djj;
	}

	public void setDjj(String djj) {
		this.djj = djj;
	}

	/**
	 * dsz, jsm, jszgh, kcdm, kcfl, kcxz, px1 and px2 can be set but not read back through this
	 * class.
	 */
	public void setDsz(String dsz) {
		this.dsz = dsz;
	}

	public void setJsm(String jsm) {
		this.jsm = jsm;
	}

	public void setJszgh(String jszgh) {
		this.jszgh = jszgh;
	}

	public void setKcdm(String kcdm) {
		this.kcdm = kcdm;
	}

	public void setKcfl(String kcfl) {
		this.kcfl = kcfl;
	}

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}

	public void setKcxz(String kcxz) {
		this.kcxz = kcxz;
	}

	public void setPx1(String px1) {
		this.px1 = px1;
	}

	public void setPx2(String px2) {
		this.px2 = px2;
	}

	public String getQsjsz() {
		return qsjsz;
	}

	public void setQsjsz(String qsjsz) {
		this.qsjsz = qsjsz;
	}

	public String getRkls() {
		return rkls;
	}

	public void setRkls(String rkls) {
		this.rkls = rkls;
	}

	public String getSkdd() {
		return skdd;
	}

	public void setSkdd(String skdd) {
		this.skdd = skdd;
	}

	/**
	 * xlh, xn, xq, xqj, yhid and yhxm are also write-only, so a screen can show none of them
	 * through this bean.
	 */
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public void setXn(String xn) {
		this.xn = xn;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

	public void setXqj(String xqj) {
		this.xqj = xqj;
	}

	public void setYhid(String yhid) {
		this.yhid = yhid;
	}

	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}
}
