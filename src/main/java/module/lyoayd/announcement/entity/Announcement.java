/*
 * Detail bean filled by AnnouncementRemoteDaoImpl.getAnnDetail; its attachment elements reuse the
 * public-information Attachment type.
 */
package module.lyoayd.announcement.entity;

import java.util.ArrayList;
import java.util.List;

import module.lyoayd.publicinformation.entity.Attachment;

public class Announcement {
	private String bt;// 标题
	private String fbsj;// 发布时间
	private String bmmc;// 发布部门
	private String nr;// 公告内容(HTML)
	private List<Attachment> attachment = new ArrayList<Attachment>();// 公告附件, 没有时为空列表

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	/**
	 * Returns the live list, and there is no setter, so callers add to it directly, as the DAO
	 * does for each attachment element.
	 */
	public List<Attachment> getAttachment() {
		return attachment;
	}
}
