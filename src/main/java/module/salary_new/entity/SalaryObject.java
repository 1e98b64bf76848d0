/*
 * Plain holder grouping ten string values with two lists of SalaryInfo items, nested twice inside
 * Salary through its gz and jj fields. The accessors store and return references as given, with no
 * copying or validation.
 */
package module.salary_new.entity;

import java.util.List;

public class SalaryObject {
	private String bmmc;
	private String bzlb;
	private String gzkh;
	/**
	 * The list is kept by reference: the setter stores the caller's list and the getter returns
	 * that same list, so a change made through either side shows up in both.
	 */
	private List<SalaryInfo> gzmx;
	private String je;
	private List<SalaryInfo> jjmx;
	private String kkhj;
	private String nf;
	private String sfhj;
	private String xm;
	private String yf;
	private String zgh;
	public String getJe() {
		return je;
	}
	public void setJe(String je) {
		this.je = je;
	}
	public String getKkhj() {
		return kkhj;
	}
	public void setKkhj(String kkhj) {
		this.kkhj = kkhj;
	}
	public String getYf() {
		return yf;
	}
	public void setYf(String yf) {
		this.yf = yf;
	}
	public String getSfhj() {
		return sfhj;
	}
	public void setSfhj(String sfhj) {
		this.sfhj = sfhj;
	}
	public String getGzkh() {
		return gzkh;
	}
	public void setGzkh(String gzkh) {
		this.gzkh = gzkh;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getZgh() {
		return zgh;
	}
	public void setZgh(String zgh) {
		this.zgh = zgh;
	}
	public String getNf() {
		return nf;
	}
	public void setNf(String nf) {
		this.nf = nf;
	}
	public String getBzlb() {
		return bzlb;
	}
	public void setBzlb(String bzlb) {
		this.bzlb = bzlb;
	}
	public String getBmmc() {
		return bmmc;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public List<SalaryInfo> getJjmx() {
		return jjmx;
	}
	public void setJjmx(List<SalaryInfo> jjmx) {
		this.jjmx = jjmx;
	}
	public List<SalaryInfo> getGzmx() {
		return gzmx;
	}
	public void setGzmx(List<SalaryInfo> gzmx) {
		this.gzmx = gzmx;
	}
	

}
