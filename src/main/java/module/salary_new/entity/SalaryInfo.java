/*
 * Plain holder for one line item: eight string fields, each with a getter and setter that store
 * and return the value as given.
 */
package module.salary_new.entity;

/**
 * Instances of this class are what SalaryObject keeps in its gzmx and jjmx lists, so one
 * SalaryObject can hold many of them.
 */
public class SalaryInfo {
	private String bzlb;
	private String fl;
	private String je;
	private String kmmc;
	private String lx;
	private String nf;
	private String yf;
	private String zgh;
	public String getFl() {
		return fl;
	}
	public void setFl(String fl) {
		this.fl = fl;
	}
	public String getJe() {
		return je;
	}
	public void setJe(String je) {
		this.je = je;
	}
	public String getYf() {
		return yf;
	}
	public void setYf(String yf) {
		this.yf = yf;
	}
	public String getZgh() {
		return zgh;
	}
	public void setZgh(String zgh) {
		this.zgh = zgh;
	}
	public String getKmmc() {
		return kmmc;
	}
	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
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
	public String getLx() {
		return lx;
	}
	public void setLx(String lx) {
		this.lx = lx;
	}
	
}
