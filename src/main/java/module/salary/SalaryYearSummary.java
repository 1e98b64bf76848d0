/*
 * Holds the seven string fields of a yearly salary summary. getYearSummary fills every field,
 * using "" for missing keys, so an instance it returns has no null values. The getters and setters
 * read and write these fields directly, with no checks or conversion.
 */
package module.salary;

public class SalaryYearSummary {
	private String bmmc;//部门名称
	private String ndkkhj;//年度扣款合计
	private String ndsfhj;//年度实发合计
	private String ndyfhj;//年度应发合计
	private String nf;//年份
	private String xlh;//序列号
	private String zgh;//职工号
	
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getBmmc() {
		return bmmc;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public String getNf() {
		return nf;
	}
	public void setNf(String nf) {
		this.nf = nf;
	}
	public String getZgh() {
		return zgh;
	}
	public void setZgh(String zgh) {
		this.zgh = zgh;
	}
	public String getNdyfhj() {
		return ndyfhj;
	}
	public void setNdyfhj(String ndyfhj) {
		this.ndyfhj = ndyfhj;
	}
	public String getNdkkhj() {
		return ndkkhj;
	}
	public void setNdkkhj(String ndkkhj) {
		this.ndkkhj = ndkkhj;
	}
	public String getNdsfhj() {
		return ndsfhj;
	}
	public void setNdsfhj(String ndsfhj) {
		this.ndsfhj = ndsfhj;
	}
}
