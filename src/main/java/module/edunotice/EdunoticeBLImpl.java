/*
 * Notice business layer that wraps an EdunoticeRemoteDaoImpl built with the caller's Handler and
 * this module's path constants. Both methods pass the params map to the DAO. Any exception is
 * turned into a printed stack trace and a null result.
 */
package module.edunotice;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class EdunoticeBLImpl extends BaseBLImpl implements IEdunoticeBL {

	private EdunoticeRemoteDaoImpl daoImpl;

	public EdunoticeBLImpl(Handler handle, Context context) {
		this.daoImpl = new EdunoticeRemoteDaoImpl(handle, context,
				Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	@Override
	public Edunotice getDetail(Map<String, Object> params) {
		try {
			return daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Edunotice> getListByType(Map<String, Object> params) {
		try {
			return daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
