/*
 * Wraps a SalaryRemoteDaoImpl built with mobileapi, protect and salary, and turns any loading
 * failure into a printed stack trace and a null result.
 */
package module.salary_new.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.salary_new.entity.Salary;

public class SalaryBLImpl extends BaseBLImpl implements ISalaryBL {
	private SalaryRemoteDaoImpl daoImpl;
	
	
	public SalaryBLImpl(Handler handle, Context context) {
		super();
		daoImpl = new SalaryRemoteDaoImpl(handle,context, "mobileapi", "protect", "salary");
		// Hands the same DAO to BaseBLImpl through its remoteDao field.
		this.remoteDao = daoImpl;
	}

	@Override
	public List<Salary> getNewSalaryList(Map<String, Object> params) {
		List<Salary> dataList = null;
		try {
			dataList = daoImpl.getNewSalaryList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

}
