/*
 * Public-information business layer that creates one PublicInfoRemoteDaoImpl for mobileapi,
 * protect and lyoa_publicInfo and shares it through the inherited remoteDao field.
 */
package module.lyoayd.publicinformation.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;

/**
 * 信息公开业务层. A failed call gives null (the DAO has sent the handler what 1000).
 */
public class PublicInfoBLImpl extends BaseBLImpl {

    private PublicInfoRemoteDaoImpl daoImpl;

    public PublicInfoBLImpl(Handler handler, Context context) {
        daoImpl = new PublicInfoRemoteDaoImpl(handler, context, "mobileapi", "protect", "lyoa_publicInfo");
        remoteDao = daoImpl;
    }

    /**
     * 信息详情
     */
    public PublicInfo getInfo(Map<String, Object> map) {
        // Any exception from the DAO is printed and turned into null, so callers must check the
        // result for null.
        try {
            return daoImpl.getInfo(map);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
