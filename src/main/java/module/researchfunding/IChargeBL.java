/*
 * Business calls used by the list screen; unlike IChargeDao, neither declares checked exceptions.
 */
package module.researchfunding;

import java.util.Map;

public interface IChargeBL {
    Map<String, Object> getChargeList(Map<String, Object> params);

    int getTypeCount(Map<String, Object> params);
}
