/*
 * Plain holder for one salary record: five string values plus two nested SalaryObject values, each
 * stored and returned unchanged through its own getter and setter, with no checks or conversion.
 */
package module.salary_new.entity;

public class Salary {
	/**
	 * gz and jj have the same SalaryObject type, and each can carry its own gzmx and jjmx lists of
	 * SalaryInfo items; both stay null until their setters are called.
	 */
	private SalaryObject gz;
	private SalaryObject jj;
	private String kkhj;
	private String nf;
	private String sfhk;
	private String yf;
	private String yfhj;
	public String getYf() {
		return yf;
	}
	public void setYf(String yf) {
		this.yf = yf;
	}
	public String getKkhj() {
		return kkhj;
	}
	public void setKkhj(String kkhj) {
		this.kkhj = kkhj;
	}
	public String getSfhk() {
		return sfhk;
	}
	public void setSfhk(String sfhk) {
		this.sfhk = sfhk;
	}
	public String getNf() {
		return nf;
	}
	public void setNf(String nf) {
		this.nf = nf;
	}
	public String getYfhj() {
		return yfhj;
	}
	public void setYfhj(String yfhj) {
		this.yfhj = yfhj;
	}
	public SalaryObject getGz() {
		return gz;
	}
	public void setGz(SalaryObject gz) {
		this.gz = gz;
	}
	public SalaryObject getJj() {
		return jj;
	}
	public void setJj(SalaryObject jj) {
		this.jj = jj;
	}
	
}
