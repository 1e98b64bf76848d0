/*
 * Holds the message text of a mail operation, which SendMailActivity shows as a toast before
 * closing.
 */
package module.lyyd.mail.data;

/**
 * 邮件操作的结果: 服务器返回的提示
 */
public class OpResultBean {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
