/*
 * Announcement business layer that builds one AnnouncementRemoteDaoImpl for mobileapi, protect and
 * lyoa_announcement and wraps its calls.
 */
package module.lyoayd.announcement.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

import module.lyoayd.announcement.entity.Announcement;

/**
 * 公告业务层. A failed call gives null (the DAO has sent the handler what 1000).
 */
public class AnnouncementBLImpl extends BaseBLImpl {

	private AnnouncementRemoteDaoImpl daoImpl;

	public AnnouncementBLImpl(Handler handler, Context context) {
		daoImpl = new AnnouncementRemoteDaoImpl(handler, context, "mobileapi", "protect", "lyoa_announcement");
		// The same DAO is also stored in the inherited remoteDao field; daoImpl keeps its concrete
		// type for getAnnDetail.
		remoteDao = daoImpl;
	}

	/**
	 * 公告详情
	 */
	public Announcement getAnnDetail(Map<String, Object> params) {
		// Any exception is printed and becomes null, so callers test for null instead of catching.
		try {
			return daoImpl.getAnnDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
