/*
 * Mutable holder of one month's salary record. Amounts, year and month all stay strings, so any
 * arithmetic or formatting is left to the reader, and the nested SchoolSalary and Bonus objects
 * are kept by reference.
 */
package module.salary;

/**
 * 一个月的工资记录: 工资类别码, 年月, 三项总计, 以及在校工资和奖金两部分 (没有的部分为null)
 */
public class Salary {
	private String bzlbm;//工资类别码
	private String nf;//年份
	private String yf;//月份
	private String zyyfhj;//总应发合计
	private String zykkhj;//总扣款合计
	private String zysfhj;//总实发合计
	/**
	 * Callers must null-check this field and bonus before reading either part.
	 */
	private SchoolSalary salary;//在校工资
	private Bonus bonus;//奖金
	
	public String getBzlbm() {
		return bzlbm;
	}
	public void setBzlbm(String bzlbm) {
		this.bzlbm = bzlbm;
	}
	public String getNf() {
		return nf;
	}
	public void setNf(String nf) {
		this.nf = nf;
	}
	public String getYf() {
		return yf;
	}
	public void setYf(String yf) {
		this.yf = yf;
	}
	public String getZyyfhj() {
		return zyyfhj;
	}
	public void setZyyfhj(String zyyfhj) {
		this.zyyfhj = zyyfhj;
	}
	public String getZykkhj() {
		return zykkhj;
	}
	public void setZykkhj(String zykkhj) {
		this.zykkhj = zykkhj;
	}
	public String getZysfhj() {
		return zysfhj;
	}
	public void setZysfhj(String zysfhj) {
		this.zysfhj = zysfhj;
	}
	public SchoolSalary getSalary() {
		return salary;
	}
	public void setSalary(SchoolSalary salary) {
		this.salary = salary;
	}
	public Bonus getBonus() {
		return bonus;
	}
	public void setBonus(Bonus bonus) {
		this.bonus = bonus;
	}
}
