/*
 * Mutable mail record; its toIds, toDeptIds and toDeptNames fields carry the same keys
 * SendMailActivity puts into its send request, and every value is kept as a string.
 */
package module.lyyd.mail.entity;

import java.util.List;

/**
 * 邮件
 */
public class MailInfo {
	/**
	 * isread, isurgent, pkid and updateTime have setters only, so nothing can read them back
	 * through this class.
	 */
	private String isread;// 是否已读
	private String isurgent;// 是否紧急
	private String mailid;// 邮件id
	private String pkid;// 记录id
	private String senderid;// 发送者id
	private String sendername;// 发送者姓名
	private String sendTime;// 发送时间
	private String title;// 标题
	private String toDeptIds;// 接收部门id
	private String toDeptNames;// 接收部门名称
	private String toIds;// 接收者id
	private String toNames;// 接收者姓名
	private String updateTime;// 修改时间
	private String content;// 内容(HTML)
	/**
	 * Unlike the notice beans, this list is not initialised, so getAttachment returns null until
	 * setAttachment is called.
	 */
	private List<Attachment> attachment;// 附件

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setIsurgent(String isurgent) {
		this.isurgent = isurgent;
	}

	public String getMailid() {
		return mailid;
	}

	public void setMailid(String mailid) {
		this.mailid = mailid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToDeptIds() {
		return toDeptIds;
	}

	public void setToDeptIds(String toDeptIds) {
		this.toDeptIds = toDeptIds;
	}

	public String getToDeptNames() {
		return toDeptNames;
	}

	public void setToDeptNames(String toDeptNames) {
		this.toDeptNames = toDeptNames;
	}

	public String getToIds() {
		return toIds;
	}

	public void setToIds(String toIds) {
		this.toIds = toIds;
	}

	public String getToNames() {
		return toNames;
	}

	public void setToNames(String toNames) {
		this.toNames = toNames;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Attachment> getAttachment() {
		return attachment;
	}

	/**
	 * Keeps the given list itself, so later changes to that list show through getAttachment.
	 */
	public void setAttachment(List<Attachment> attachment) {
		this.attachment = attachment;
	}
}
