/*
 * Holds one card summary record filled by CardRemoteDaoImpl.getCardInfoList. That method stores
 * every field as a string and uses an empty string for absent keys. CardAdapter displays kje,
 * key2, key3 and gdye.
 */
package module.campuscard;

public class CardInfo {
	private String xlh;
	private String xm;
	private String key2;
	private String key3;
	private String kje;
	private String xgh;
	private String gdye;
	public String getKey3() {
		return key3;
	}
	public void setKey3(String key3) {
		this.key3 = key3;
	}
	public String getKey2() {
		return key2;
	}
	public void setKey2(String key2) {
		this.key2 = key2;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public String getXlh() {
		return xlh;
	}
	public void setXlh(String xlh) {
		this.xlh = xlh;
	}
	public String getXgh() {
		return xgh;
	}
	public void setXgh(String xgh) {
		this.xgh = xgh;
	}
	public String getKje() {
		return kje;
	}
	public void setKje(String kje) {
		this.kje = kje;
	}
	public String getGdye() {
		return gdye;
	}
	public void setGdye(String gdye) {
		this.gdye = gdye;
	}
}
