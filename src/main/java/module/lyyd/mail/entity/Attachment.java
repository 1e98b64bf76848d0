/*
 * Mail attachment bean that holds a download address and a file name, both plain strings set and
 * read through accessors.
 */
package module.lyyd.mail.entity;

/**
 * 邮件附件
 */
public class Attachment {
	private String downloadUrl;// 下载地址
	private String fileName;// 文件名

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
