/*
 * Business layer for the schedule module: it builds the remote DAO from Constants, registers it as
 * the base class's remoteDao, and forwards list requests to it.
 */
package module.schedule;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ScheduleBLImpl extends BaseBLImpl implements IScheduleBL {
	private ScheduleRemoteDaoImpl daoImpl;

	public ScheduleBLImpl(Handler handle, Context context) {
		daoImpl = new ScheduleRemoteDaoImpl(handle, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		this.remoteDao = daoImpl;
	}

	/**
	 * 课表列表
	 */
	@Override
	public List<Schedule> getScheduleList(Map<String, Object> param){
		// Any exception from the DAO is printed and swallowed, so a caller gets null both on
		// failure and when the DAO itself returns null, and must check for null.
		List<Schedule> resultBean=null;
		try {
			resultBean = this.daoImpl.getScheduleList(param) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
}
