/*
 * Declares the same operations as IMailBL, with matching names, parameter maps and return types,
 * but each may throw any Exception. MailBLImpl calls the same-named methods on a MailRemoteDaoIpml
 * and turns a thrown exception into a null return, so failure handling sits one layer up.
 */
package module.lyyd.mail.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;

/**
 * Parameters travel as untyped maps, so the keys each call needs are agreed between callers and
 * the implementation, not fixed by this interface.
 */
public interface IMailDao {
    Map<String, Object> getCount(Map<String, Object> params) throws Exception;
    List<MailInfo> getReceiveMail(Map<String,Object>params) throws Exception;
    List<MailInfo> getSendMail(Map<String,Object>params) throws Exception;
    List<MailInfo> getDraftMail(Map<String,Object>params) throws Exception;
    List<MailInfo> getDeleteMail(Map<String,Object>params) throws Exception;
    List<DeptInfo> getDepart(Map<String,Object>params) throws Exception;
    List<DeptInfo> getRootDepartment(Map<String,Object>params) throws Exception;
    /**
     * Returns PersonInfo, unlike the two department lookups above, which return DeptInfo;
     * MailBLImpl routes all three through a DAO built with "department".
     */
    List<PersonInfo> getUserByDepartment(Map<String,Object>params) throws Exception;
    MailInfo getDetail(Map<String,Object>params) throws Exception;
    OpResultBean sendEmail(Map<String,Object>params) throws Exception;
    OpResultBean replyMail(Map<String,Object>params) throws Exception;
    OpResultBean sendDraftEmail(Map<String,Object>params)throws Exception;
    OpResultBean saveEditEmail(Map<String,Object>params)throws Exception;
    OpResultBean editDraftUpdateEmail(Map<String,Object>params)throws Exception;
    OpResultBean delReceiveEmail(Map<String,Object>params)throws Exception;
    OpResultBean emptyDelEmail(Map<String,Object>params)throws Exception;
    OpResultBean delSendEmail(Map<String,Object>params)throws Exception;
    OpResultBean delDel(Map<String,Object>params)throws Exception;
    OpResultBean rebackDelEmail(Map<String,Object>params)throws Exception;
    OpResultBean delDraftEmail(Map<String,Object>params)throws Exception;
    List<Group> getGroupsList(Map<String,Object>params)throws Exception;
    OpResultBean getChangeRead(Map<String,Object>params)throws Exception;
}
