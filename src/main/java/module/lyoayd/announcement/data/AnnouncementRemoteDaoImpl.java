/*
 * Builds an Announcement from the getDetail response: the action name is set, the base class's
 * getObject yields a map, and each field and attachment is copied as text.
 */
package module.lyoayd.announcement.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.Map;

import module.lyoayd.announcement.entity.Announcement;
import module.lyoayd.publicinformation.entity.Attachment;

public class AnnouncementRemoteDaoImpl extends BaseRemoteDaoImpl {

	public AnnouncementRemoteDaoImpl(Handler handler, Context context, String moduleName, String basePath,
			String moduleId) {
		super(handler, context, moduleName, basePath, moduleId);
	}

	/**
	 * 公告详情(xlh); 请求失败时为 null. 缺少的字段为空串, 附件取 attachment 数组的 mc, dz
	 */
	public Announcement getAnnDetail(Map<String, Object> params) throws Exception {
		this.setActionName("getDetail");
		Map<String, Object> map = getObject(params);
		// A null map ends the call with null before any Announcement is created.
		if (map == null) {
			return null;
		}
		Announcement ann = new Announcement();
		ann.setBt(text(map, "bt"));
		ann.setFbsj(text(map, "fbsj"));
		ann.setBmmc(text(map, "bmmc"));
		ann.setNr(text(map, "nr"));
		if (map.get("attachment") != null) {
			// The attachment value is turned back into a string and parsed as a JSON array; each
			// element map adds one Attachment, so an empty array leaves the list empty.
			for (Map<String, Object> item : JsonUtil.jsonArray2List(map.get("attachment").toString())) {
				Attachment att = new Attachment();
				att.setMc(text(item, "mc"));
				att.setDz(text(item, "dz"));
				ann.getAttachment().add(att);
			}
		}
		return ann;
	}

	private static String text(Map<String, Object> map, String key) {
		// An absent or null value gives an empty string, so no text field of the result is null;
		// for example, a map without bmmc sets bmmc to "".
		return map.get(key) == null ? "" : map.get(key).toString();
	}
}
