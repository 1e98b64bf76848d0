/*
 * Remote data calls behind IChargeBL; both may throw, leaving error handling to their caller.
 */
package module.researchfunding;

import java.util.Map;

public interface IChargeDao {

    Map<String, Object> getChargeList(Map<String, Object> params) throws Exception;

    int getTypeCount(Map<String, Object> params) throws Exception;
}
