/*
 * Wraps a ScientificRemoteDaoImpl, built from the caller's handler, the context and the three path
 * constants, and also stores it as the inherited remoteDao. Each method passes its parameter map
 * straight to the dao. Any exception is turned into a printed stack trace and a null result, so
 * callers must treat null as failure, as ScientificDetailVC's handler does.
 */
package module.scientific;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class ScientificBLImpl extends BaseBLImpl implements IScientificBL{
	private ScientificRemoteDaoImpl daoImpl;
	public ScientificBLImpl(Handler handler,Context context){
		daoImpl = new ScientificRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH, Constants.MODULE_ID);
		this.remoteDao = daoImpl ;
	}
	@Override
	public Scientific getDetail(Map<String, Object> params) {
		Scientific result = null ;
		try {
			result = daoImpl.getDetail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public List<Scientific> getListByType(Map<String, Object> params) {
		List<Scientific> result = null ;
		try {
			result = daoImpl.getListByType(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public List<Scientific> getListByKey(Map<String, Object> params) {
		List<Scientific> result = null ;
		try {
			result = daoImpl.getListByKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

}
