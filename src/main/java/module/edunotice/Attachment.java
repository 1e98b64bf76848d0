/*
 * Plain holder for one attachment of a notice: a name string and an address string, both null
 * until their setters run.
 */
package module.edunotice;

/**
 * 公告附件
 */
public class Attachment {
	private String wjm;// 文件名
	private String wjdz;// 文件地址

	public String getWjm() {
		return wjm;
	}

	public void setWjm(String wjm) {
		this.wjm = wjm;
	}

	public String getWjdz() {
		return wjdz;
	}

	public void setWjdz(String wjdz) {
		this.wjdz = wjdz;
	}
}
