/*
 * Maps mail-module operations onto remote calls through the inherited base DAO. Each interface
 * method first passes a fixed action name to setActionName and then calls the inherited getList or
 * getObject with the caller's parameter map, always in that order. List results arrive as maps and
 * are converted row by row into MailInfo, DeptInfo, PersonInfo or Group objects. Single results
 * become a MailInfo, a raw map, or an OpResultBean that carries only the msg field. Mail rows all
 * go through getMailInfo, which also parses the attachment array, and a null fetch result makes
 * each interface method return null rather than an empty result.
 */
package module.lyyd.mail.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.Attachment;
import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;

/**
 * Missing mail fields become empty strings, while missing department, person and group fields stay
 * null, so callers must null-check those entity kinds but not mail fields.
 */
public class MailRemoteDaoIpml extends BaseRemoteDaoImpl implements
		IMailDao {
	String basePath;
	String moduleId;
	String actionName;

	/**
	 * All five arguments go to the base constructor; basePath and moduleId are also kept in this
	 * class's own fields.
	 */
	public MailRemoteDaoIpml(Handler handler, Context context, String path,
							 String basePath, String moduleId) {
		super(handler, context, path, basePath, moduleId);
		this.basePath = basePath;
		this.moduleId = moduleId;
	}

	@Override
	public Map<String, Object> getCount(Map<String, Object> param)
			throws Exception {
		// The map from getObject is returned unconverted, so the caller reads the count keys
		// itself and gets null when the fetch yields nothing.
		String methodName = "getCount";
		setActionName(methodName);

		return this.getObject(param);
	}

	@Override
	public List<MailInfo> getReceiveMail(Map<String, Object> param)
			throws Exception {
		String methodName = "getReceiveEmailList";
		setActionName(methodName);

		// Stays null when getList returns null, so a missing response can be told apart from an
		// empty folder, which gives an empty list.
		List<MailInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<MailInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();
			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				// Each row goes through getMailInfo in turn, so the result keeps the server's row
				// order one to one.
				MailInfo mi = getMailInfo(temp);
				list.add(mi);
			}
		}

		return list;
	}

	@Override
	public List<MailInfo> getSendMail(Map<String, Object> param)
			throws Exception {
		// Same conversion as getReceiveMail; only the action name differs.
		String methodName = "getSendMailList";
		setActionName(methodName);

		List<MailInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<MailInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();
			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				MailInfo mi = getMailInfo(temp);
				list.add(mi);
			}
		}

		return list;
	}

	@Override
	public List<MailInfo> getDraftMail(Map<String, Object> param)
			throws Exception {
		// The action name is getDraftList, not the method's own name.
		String methodName = "getDraftList";
		setActionName(methodName);

		List<MailInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<MailInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();
			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				MailInfo mi = getMailInfo(temp);
				list.add(mi);
			}

		}

		return list;
	}

	@Override
	public List<MailInfo> getDeleteMail(Map<String, Object> param)
			throws Exception {
		// Deleted mail rows use the same MailInfo mapping as the other folders.
		String methodName = "getDeleteEmailList";
		setActionName(methodName);

		List<MailInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<MailInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();
			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				MailInfo mi = getMailInfo(temp);
				list.add(mi);
			}
		}

		return list;
	}

	@Override
	public List<DeptInfo> getDepart(Map<String, Object> param) throws Exception {
		String methodName = "getDepartmentByParent";
		setActionName(methodName);

		List<DeptInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<DeptInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();

			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				DeptInfo deptInfo = new DeptInfo();

				// A missing or null key leaves the field null; any other value is stored via
				// toString, so a numeric code 12 becomes "12".
				deptInfo.setBmdm(temp.get("bmdm") == null ? null : temp.get(
						"bmdm").toString());
				deptInfo.setBmmc(temp.get("bmmc") == null ? null : temp.get(
						"bmmc").toString());
				deptInfo.setSjbmdm(temp.get("sjbmdm") == null ? null : temp
						.get("sjbmdm").toString());

				list.add(deptInfo);
			}
		}

		return list;
	}

	@Override
	public List<DeptInfo> getRootDepartment(Map<String, Object> param)
			throws Exception {
		// Builds DeptInfo exactly as getDepart does and differs only in the action name, so a
		// change to one mapping should be mirrored in the other.
		String methodName = "getRootDepartment";
		setActionName(methodName);

		List<DeptInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<DeptInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();

			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				DeptInfo rd = new DeptInfo();

				rd.setBmdm(temp.get("bmdm") == null ? null : temp.get("bmdm")
						.toString());
				rd.setBmmc(temp.get("bmmc") == null ? null : temp.get("bmmc")
						.toString());
				rd.setSjbmdm(temp.get("sjbmdm") == null ? null : temp.get(
						"sjbmdm").toString());

				list.add(rd);
			}
		}

		return list;
	}

	@Override
	public List<PersonInfo> getUserByDepartment(Map<String, Object> param)
			throws Exception {
		String methodName = "getUserByDepartment";
		setActionName(methodName);

		List<PersonInfo> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			list = new ArrayList<PersonInfo>();
			Iterator<Map<String, Object>> iter = tempList.iterator();

			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				PersonInfo person = new PersonInfo();

				// Six fields are copied, each left null when its key is absent or null.
				person.setBmdm(temp.get("bmdm") == null ? null : temp
						.get("bmdm").toString());
				person.setBmmc(temp.get("bmmc") == null ? null : temp
						.get("bmmc").toString());
				person.setSjhm(temp.get("sjhm") == null ? null : temp
						.get("sjhm").toString());
				person.setXb(temp.get("xb") == null ? null : temp.get("xb")
						.toString());
				person.setYhm(temp.get("yhm") == null ? null : temp.get("yhm")
						.toString());
				person.setYhxm(temp.get("yhxm") == null ? null : temp
						.get("yhxm").toString());
				list.add(person);
			}
		}

		return list;
	}

	@Override
	public MailInfo getDetail(Map<String, Object> param) throws Exception {
		String methodName = "getDetail";
		setActionName(methodName);

		MailInfo mi = null;
		// A null map gives a null MailInfo; otherwise getMailInfo fills every text field,
		// defaulting absent ones to empty strings.
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			mi = getMailInfo(m);
		}

		return mi;
	}

	@Override
	public OpResultBean sendEmail(Map<String, Object> param) throws Exception {
		String methodName = "sendEmail";
		setActionName(methodName);

		// Null when getObject returns null; otherwise an OpResultBean whose msg is the response's
		// msg, or "" when absent, since msg is the only key read.
		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean replyMail(Map<String, Object> param) throws Exception {
		// Same result handling as sendEmail; only the action name differs.
		String methodName = "replyMail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean sendDraftEmail(Map<String, Object> param)
			throws Exception {
		// Same result handling as sendEmail.
		String methodName = "sendDraftEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean saveEditEmail(Map<String, Object> param)
			throws Exception {
		// The action name saveInnerMail differs from the method name; the result is reduced to msg
		// as in sendEmail.
		String methodName = "saveInnerMail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean editDraftUpdateEmail(Map<String, Object> param)
			throws Exception {
		// The action name editDraftUpdate differs from the method name; the result handling
		// matches sendEmail.
		String methodName = "editDraftUpdate";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean delReceiveEmail(Map<String, Object> param)
			throws Exception {
		// A null response gives null, and a response without msg gives an empty message.
		String methodName = "delReceiveEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean emptyDelEmail(Map<String, Object> param)
			throws Exception {
		// Result handling matches sendEmail.
		String methodName = "emptyDelEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean delSendEmail(Map<String, Object> param)
			throws Exception {
		// Result handling matches sendEmail.
		String methodName = "delSendEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean delDel(Map<String, Object> param) throws Exception {
		// Result handling matches sendEmail; only msg is taken from the response.
		String methodName = "delDel";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean rebackDelEmail(Map<String, Object> param)
			throws Exception {
		// Result handling matches sendEmail.
		String methodName = "rebackDelEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public OpResultBean delDraftEmail(Map<String, Object> param)
			throws Exception {
		// Result handling matches sendEmail.
		String methodName = "delDraftEmail";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	/**
	 * Builds one MailInfo from a server row. Every text field defaults to an empty string when its
	 * key is absent or null, and any other value is taken via toString, so an isread of 1 becomes
	 * "1". The attachment list is always set, and it is empty when the row has none.
	 */
	public MailInfo getMailInfo(Map<String, Object> map) {
		MailInfo mi = new MailInfo();
		mi.setIsread(map.get("isread") == null ? "" : map.get("isread")
				.toString());
		mi.setIsurgent(map.get("isurgent") == null ? "" : map.get(
				"isurgent").toString());
		mi.setMailid(map.get("mailid") == null ? "" : map.get("mailid")
				.toString());
		mi.setPkid(map.get("pkid") == null ? "" : map.get("pkid")
				.toString());
		mi.setSenderid(map.get("senderid") == null ? "" : map
				.get("senderid").toString());
		mi.setSendername(map.get("sendername") == null ? "" : map.get(
				"sendername").toString());
		mi.setSendTime(map.get("sendTime") == null ? "" : map
				.get("sendTime").toString());
		mi.setTitle(map.get("title") == null ? "" : map.get("title")
				.toString());
		mi.setToDeptIds(map.get("toDeptIds") == null ? "" : map.get(
				"toDeptIds").toString());
		mi.setToDeptNames(map.get("toDeptNames") == null ? "" : map.get(
				"toDeptNames").toString());
		mi.setToIds(map.get("toIds") == null ? "" : map.get("toIds")
				.toString());
		mi.setToNames(map.get("toNames") == null ? "" : map.get("toNames")
				.toString());
		mi.setUpdateTime(map.get("updateTime") == null ? "" : map.get(
				"updateTime").toString());
		mi.setContent(map.get("content") == null ? "" : map.get("content")
				.toString());

		// Created before any parsing, so an absent, blank or unparsable attachment value still
		// leaves a non-null empty list on the MailInfo.
		List<Attachment> attList = new ArrayList<Attachment>();

		// The attachment field holds a JSON array of {downloadUrl, fileName}
		if (map.get("attachment") != null
				&& !"".equals(map.get("attachment").toString().trim())) {
			// Blank or whitespace-only text was skipped above, so only non-empty text reaches the
			// parser.
			try {
				// Each map in the parsed list becomes one Attachment; two maps yield two
				// attachments, and a map lacking fileName gives an empty file name.
				List<Map<String, Object>> list = JsonUtil
						.jsonArray2List(map.get("attachment").toString());
				Iterator<Map<String, Object>> attIter = list.iterator();
				Map<String, Object> temp = null;
				while (attIter.hasNext()) {
					temp = attIter.next();
					Attachment att = new Attachment();
					att.setDownloadUrl(temp.get("downloadUrl") == null ? "" : temp.get("downloadUrl").toString());
					att.setFileName(temp.get("fileName") == null ? "" : temp.get("fileName").toString());
					attList.add(att);
				}
			} catch (Exception e) {
				// A parse or conversion failure is only logged. Attachments added before it stay
				// in the list, and the rest of the MailInfo is still returned.
				e.printStackTrace();
			}
		}
		mi.setAttachment(attList);

		return mi;
	}

	@Override
	public OpResultBean getChangeRead(Map<String, Object> param)
			throws Exception {
		// The action name changeReadFlag differs from the method name; the result is reduced to
		// msg as in sendEmail.
		String methodName = "changeReadFlag";
		setActionName(methodName);

		OpResultBean gr = null;
		Map<String, Object> m = this.getObject(param);

		if (m != null) {
			gr = new OpResultBean();
			gr.setMsg(m.get("msg") == null ? "" : m.get("msg").toString());
		}

		return gr;
	}

	@Override
	public List<Group> getGroupsList(Map<String, Object> param)
			throws Exception {
		// The action name is the generic getList, which matches the name of the inherited fetch
		// method called below.
		String methodName = "getList";
		setActionName(methodName);

		List<Group> list = null;
		List<Map<String, Object>> tempList = this.getList(param);

		if (tempList != null) {
			// One variable is reused, but a new Group is created for each row, so the list entries
			// are distinct objects.
			Group m = null;
			list = new ArrayList<Group>();
			Iterator<Map<String, Object>> iter = tempList.iterator();
			while (iter.hasNext()) {
				Map<String, Object> temp = iter.next();
				m = new Group();
				// Absent keys leave fields null; userIds and userNames are stored as single
				// strings exactly as received, without splitting.
				m.setCreateTime(temp.get("createTime") == null ? null : temp
						.get("createTime").toString());
				m.setDeleteFlag(temp.get("deleteFlag") == null ? null : temp
						.get("deleteFlag").toString());
				m.setGroupId(temp.get("groupId") == null ? null : temp
						.get("groupId").toString());
				m.setGroupName(temp.get("groupName") == null ? null : temp.get(
						"groupName").toString());
				m.setOwner(temp.get("owner") == null ? null : temp.get("owner")
						.toString());
				m.setRemark(temp.get("remark") == null ? null : temp
						.get("remark").toString());
				m.setUserIds(temp.get("userIds") == null ? null : temp.get(
						"userIds").toString());
				m.setUserNames(temp.get("userNames") == null ? null : temp.get(
						"userNames").toString());
				list.add(m);
			}
		}

		return list;
	}
}
