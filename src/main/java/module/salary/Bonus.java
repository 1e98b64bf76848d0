/*
 * Holds one row of salary detail as strings. Most setters pass their input through
 * DataFormat.to2Decimal, so the getters return two-decimal text such as "12.50" rather than the
 * raw value. The five fields yue, tbsj, gh, nian and bmmc are stored exactly as given. Because
 * formatting happens only when a setter runs, a field that is never set stays null rather than
 * "0.00".
 */
package module.salary;

/**
 * 工资明细
 * 
 */
public class Bonus {

	/**
	 * Once set, the amount fields hold formatted text: empty or null input becomes "0.00", and
	 * text that is not a plain unsigned number is kept as it is.
	 */
	private String cgzltj2;
	private String kbsj;
	private String bkbzrjt;
	private String zwzcjt;
	private String jzbt;
	private String jxcfbt;
	private String khjths;
	private String jxkygzl;
	private String jjbf;
	private String khjtkk;
	private String jjkkhj;
	private String jjkqt;
	private String jjqt;
	private String jjzbf;
	private String jjgzlkk;
	/**
	 * Stored verbatim, because setYue does not call to2Decimal, so a value like "3" stays "3"
	 * rather than becoming "3.00".
	 */
	private String yue;
	private String bzrjt;
	private String tbsj; // 同步时间
	private String jjyfhj;
	private String jjjxgzl;
	private String gh; // 工号
	private String bzrjtbf;
	private String jjsfhj;
	private String xlxwjt;
	private String gwjt;
	private String nian; // 年
	private String jsgzl;
	private String jjksjt;
	private String bmmc; // 部门名称
	private String jjgzl;

	public String getCgzltj2() {
		return cgzltj2;
	}

	public void setCgzltj2(String cgzltj2) {
		// Example: setCgzltj2("7") stores "7.00", setCgzltj2("12.5") stores "12.50",
		// setCgzltj2(null) stores "0.00", and setCgzltj2("-3") stores "-3" because the minus sign
		// fails the number pattern.
		this.cgzltj2 = DataFormat.to2Decimal(cgzltj2);
	}

	public String getKbsj() {
		return kbsj;
	}

	public void setKbsj(String kbsj) {
		this.kbsj = DataFormat.to2Decimal(kbsj);
	}

	public String getBkbzrjt() {
		return bkbzrjt;
	}

	public void setBkbzrjt(String bkbzrjt) {
		this.bkbzrjt = DataFormat.to2Decimal(bkbzrjt);
	}

	public String getZwzcjt() {
		return zwzcjt;
	}

	public void setZwzcjt(String zwzcjt) {
		this.zwzcjt = DataFormat.to2Decimal(zwzcjt);
	}

	public String getJzbt() {
		return jzbt;
	}

	public void setJzbt(String jzbt) {
		this.jzbt = DataFormat.to2Decimal(jzbt);
	}

	public String getJxcfbt() {
		return jxcfbt;
	}

	public void setJxcfbt(String jxcfbt) {
		this.jxcfbt = DataFormat.to2Decimal(jxcfbt);
	}

	public String getKhjths() {
		return khjths;
	}

	public void setKhjths(String khjths) {
		this.khjths = DataFormat.to2Decimal(khjths);
	}

	public String getJxkygzl() {
		return jxkygzl;
	}

	public void setJxkygzl(String jxkygzl) {
		this.jxkygzl = DataFormat.to2Decimal(jxkygzl);
	}

	public String getJjbf() {
		return jjbf;
	}

	public void setJjbf(String jjbf) {
		this.jjbf = DataFormat.to2Decimal(jjbf);
	}

	public String getKhjtkk() {
		return khjtkk;
	}

	public void setKhjtkk(String khjtkk) {
		this.khjtkk = DataFormat.to2Decimal(khjtkk);
	}

	public String getJjkkhj() {
		return jjkkhj;
	}

	public void setJjkkhj(String jjkkhj) {
		this.jjkkhj = DataFormat.to2Decimal(jjkkhj);
	}

	public String getJjkqt() {
		return jjkqt;
	}

	public void setJjkqt(String jjkqt) {
		this.jjkqt = DataFormat.to2Decimal(jjkqt);
	}

	public String getJjqt() {
		return jjqt;
	}

	public void setJjqt(String jjqt) {
		this.jjqt = DataFormat.to2Decimal(jjqt);
	}

	public String getJjzbf() {
		return jjzbf;
	}

	public void setJjzbf(String jjzbf) {
		this.jjzbf = DataFormat.to2Decimal(jjzbf);
	}

	public String getJjgzlkk() {
		return jjgzlkk;
	}

	public void setJjgzlkk(String jjgzlkk) {
		this.jjgzlkk = DataFormat.to2Decimal(jjgzlkk);
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getBzrjt() {
		return bzrjt;
	}

	public void setBzrjt(String bzrjt) {
		this.bzrjt = DataFormat.to2Decimal(bzrjt);
	}

	public String getTbsj() {
		return tbsj;
	}

	public void setTbsj(String tbsj) {
		// Kept verbatim, since to2Decimal would turn an empty value into "0.00" and an all-digit
		// value into one ending in ".00".
		this.tbsj = tbsj;
	}

	public String getJjyfhj() {
		return jjyfhj;
	}

	public void setJjyfhj(String jjyfhj) {
		this.jjyfhj = DataFormat.to2Decimal(jjyfhj);
	}

	public String getJjjxgzl() {
		return jjjxgzl;
	}

	public void setJjjxgzl(String jjjxgzl) {
		this.jjjxgzl = DataFormat.to2Decimal(jjjxgzl);
	}

	public String getGh() {
		return gh;
	}

	public void setGh(String gh) {
		// The staff number stays raw, so an all-digit number keeps its exact text with no ".00"
		// suffix.
		this.gh = gh;
	}

	public String getBzrjtbf() {
		return bzrjtbf;
	}

	public void setBzrjtbf(String bzrjtbf) {
		this.bzrjtbf = DataFormat.to2Decimal(bzrjtbf);
	}

	public String getJjsfhj() {
		return jjsfhj;
	}

	public void setJjsfhj(String jjsfhj) {
		this.jjsfhj = DataFormat.to2Decimal(jjsfhj);
	}

	public String getXlxwjt() {
		return xlxwjt;
	}

	public void setXlxwjt(String xlxwjt) {
		this.xlxwjt = DataFormat.to2Decimal(xlxwjt);
	}

	public String getGwjt() {
		return gwjt;
	}

	public void setGwjt(String gwjt) {
		this.gwjt = DataFormat.to2Decimal(gwjt);
	}

	public String getNian() {
		return nian;
	}

	public void setNian(String nian) {
		this.nian = nian;
	}

	public String getJsgzl() {
		return jsgzl;
	}

	public void setJsgzl(String jsgzl) {
		this.jsgzl = DataFormat.to2Decimal(jsgzl);
	}

	public String getJjksjt() {
		return jjksjt;
	}

	public void setJjksjt(String jjksjt) {
		this.jjksjt = DataFormat.to2Decimal(jjksjt);
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		// The department name is stored unchanged; only the amount fields go through to2Decimal.
		this.bmmc = bmmc;
	}

	public String getJjgzl() {
		return jjgzl;
	}

	public void setJjgzl(String jjgzl) {
		// As with every amount setter, the value read back may differ from the one passed in, so
		// compare formatted values, not raw input.
		this.jjgzl = DataFormat.to2Decimal(jjgzl);
	}

}
