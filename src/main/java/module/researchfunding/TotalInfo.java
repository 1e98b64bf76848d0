/*
 * Plain data holder for six string values; each setter stores its input unchanged, unlike the
 * salary Bonus bean, whose setters reformat most values.
 */
package module.researchfunding;

public class TotalInfo {

	/**
	 * Every field starts as null until its setter is called.
	 */
	private String ye;
	private String tbsj;
	private String zgh;
	private String xlh;
	private String srhj;
	private String zchj;

	public String getYe() {
		return ye;
	}
	public void setYe(String ye) {
		this.ye = ye;
	}
	public String getTbsj() {
		return tbsj;
	}
	public void setTbsj(String tbsj) {
		this.tbsj = tbsj;
	}
	public String getZgh() {
		return zgh;
	}
	public void setZgh(String zgh) {
		this.zgh = zgh;
	}
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getSrhj() {
		return srhj;
	}
	public void setSrhj(String srhj) {
		this.srhj = srhj;
	}
	public String getZchj() {
		return zchj;
	}
	public void setZchj(String zchj) {
		this.zchj = zchj;
	}
}
