/*
 * Bean for a saved receiver group; every field has a setter and none has a getter, so this class
 * lets its values be filled but not read.
 */
package module.lyyd.mail.entity;

/**
 * 用户自定义的收件人分组
 */
public class Group {
	private String createTime;// 创建时间
	private String deleteFlag;// 删除标志
	private String groupId;// 分组id
	private String groupName;// 分组名称
	private String owner;// 所有者
	private String remark;// 备注
	/**
	 * One comma-separated string, the same form SendMailActivity keeps in receiverId and sends as
	 * toIds.
	 */
	private String userIds;// 成员id, 逗号分隔
	private String userNames;// 成员姓名, 逗号分隔

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
