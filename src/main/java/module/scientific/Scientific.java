/*
 * Research notice bean with Edunotice's fields plus sfzd. Its attachment list holds the scientific
 * Attachment subclass, which adds nothing to the education one, so both carry the same wjm and
 * wjdz values.
 */
package module.scientific;

import java.util.ArrayList;
import java.util.List;

/**
 * 科研公告
 */
public class Scientific {
	private String xlh;// 序列号
	private String ggbt;// 标题
	private String ggzw;// 正文
	private String fbsj;// 发布时间
	private String fbdw;// 发布单位
	private String fbr;// 发布人
	private String jsr;// 接收人
	private String yxqx;// 有效期限
	/**
	 * Kept as text; this class never compares it with 1 itself.
	 */
	private String sfzd;// 是否置顶, 1 置顶
	/**
	 * Starts empty rather than null; setAttachment replaces the list by reference.
	 */
	private List<Attachment> attachment = new ArrayList<Attachment>();// 附件

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		this.xlh = xlh;
	}

	public String getGgbt() {
		return ggbt;
	}

	public void setGgbt(String ggbt) {
		this.ggbt = ggbt;
	}

	public String getGgzw() {
		return ggzw;
	}

	public void setGgzw(String ggzw) {
		this.ggzw = ggzw;
	}

	public String getFbsj() {
		return fbsj;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	/**
	 * fbdw, jsr and yxqx have setters only, while fbr has a getter, the reverse of Edunotice,
	 * which exposes fbdw but not fbr.
	 */
	public void setFbdw(String fbdw) {
		this.fbdw = fbdw;
	}

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public void setJsr(String jsr) {
		this.jsr = jsr;
	}

	public void setYxqx(String yxqx) {
		this.yxqx = yxqx;
	}

	public String getSfzd() {
		return sfzd;
	}

	public void setSfzd(String sfzd) {
		this.sfzd = sfzd;
	}

	public List<Attachment> getAttachment() {
		return attachment;
	}

	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
}
