/*
 * Salary business layer that forwards each call to one SalaryRemoteDaoImpl built in the
 * constructor. Any exception from the DAO is turned into a printed stack trace and a null result,
 * so callers must handle null.
 */
package module.salary;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class SalaryBLImpl extends BaseBLImpl implements ISalaryBL {

	private SalaryRemoteDaoImpl daoImpl;

    public SalaryBLImpl(Handler handle, Context context) {
        daoImpl = new SalaryRemoteDaoImpl(handle, context,
                Constants.MODULE_NORMAL,
                Constants.BASE_PATH, Constants.MODULE_ID);
        // The same DAO is also stored in the inherited remoteDao field, so BaseBLImpl works with
        // this same instance.
        remoteDao = daoImpl;
    }

	@Override
	public List<Salary> getSalaryList(Map<String, Object> params) {
		List<Salary> list = null;
		try {
			list = daoImpl.getSalaryList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public SalaryYearSummary getYearSummary(Map<String, Object> params) {
		SalaryYearSummary summary = null;
		try {
			summary = daoImpl.getYearSummary(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return summary;
	}
}
