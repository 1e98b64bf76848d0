/*
 * Department bean whose code and name are readable; the parent code sjbmdm can be set but has no
 * getter.
 */
package module.lyyd.mail.entity;

/**
 * 部门
 */
public class DeptInfo {
	private String bmdm;// 部门代码
	private String bmmc;// 部门名称
	private String sjbmdm;// 上级部门代码

	public String getBmdm() {
		return bmdm;
	}

	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public void setSjbmdm(String sjbmdm) {
		this.sjbmdm = sjbmdm;
	}
}
