/*
 * Bean for one person in a department listing; only yhm and yhxm can be read back, while bmdm,
 * bmmc, sjhm and xb are set through setters that have no matching getters.
 */
package module.lyyd.mail.data;

/**
 * 部门人员
 */
public class PersonInfo {
	private String bmdm;// 部门代码
	private String bmmc;// 部门名称
	private String sjhm;// 手机号码
	private String xb;// 性别
	private String yhm;// 用户名
	private String yhxm;// 用户姓名

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getYhxm() {
		return yhxm;
	}

	public void setYhxm(String yhxm) {
		this.yhxm = yhxm;
	}
}
