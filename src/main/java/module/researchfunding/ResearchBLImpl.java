/*
 * Wraps ResearchRemoteDaoImpl for the list screen, turning any exception into a null map or a
 * count of 0 after printing the stack trace. The constructor builds the DAO from the module
 * constants and also stores it in the inherited remoteDao field.
 */
package module.researchfunding;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

public class ResearchBLImpl extends BaseBLImpl implements IChargeBL {

    private ResearchRemoteDaoImpl daoImpl;

    public ResearchBLImpl(Handler handler, Context context) {
        daoImpl = new ResearchRemoteDaoImpl(handler, context, Constants.MODULE_NORMAL, Constants.BASE_PATH,
                Constants.MODULE_ID);
        this.remoteDao = this.daoImpl;
    }

    @Override
    public Map<String, Object> getChargeList(Map<String, Object> params) {
        // null is the failure signal GetChargeList.onPostExecute checks for.
        Map<String, Object> chargeInfos = null;
        try {
            chargeInfos = daoImpl.getChargeList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chargeInfos;
    }

    @Override
    public int getTypeCount(Map<String, Object> params) {
        int typeCount = 0;
        try {
            typeCount = daoImpl.getTypeCount(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeCount;
    }

}
