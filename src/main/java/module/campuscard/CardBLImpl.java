/*
 * Business layer for card requests. It builds one CardRemoteDaoImpl from the module constants,
 * hands the same object to the base class as remoteDao, and forwards each call to it. Any
 * exception from the DAO is printed and swallowed, so callers get null both on failure and when
 * the DAO itself returns null.
 */
package module.campuscard;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

public class CardBLImpl extends BaseBLImpl implements ICardBL {
	
	private CardRemoteDaoImpl daoImpl;
	
	public CardBLImpl(Handler handle, Context context) {
		daoImpl = new CardRemoteDaoImpl(handle, context,
										Constants.MODULE_NORMAL,
										Constants.BASE_PATH,
										Constants.MODULE_ID);
		remoteDao = daoImpl;
	}

	@Override
	public CardInfo getCardInfoList(Map<String, Object> params) {
		CardInfo result = null;
		try {
			result = daoImpl.getCardInfoList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<Records> getRecordsList(Map<String, Object> params) {
		List<Records> result = null;
		try {
			result = daoImpl.getRecordsList(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
