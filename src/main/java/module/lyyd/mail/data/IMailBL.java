/*
 * Declares the mail operations: mailbox listings and counts, detail, sending, reply and draft
 * handling, deletion and restore, department and user lookup, groups and read-state change. Each
 * takes a parameter map and, unlike IMailDao, declares no checked exception; MailBLImpl returns
 * null when the underlying call fails.
 */
package module.lyyd.mail.data;

import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;

public interface IMailBL {
    Map<String, Object> getCount(Map<String, Object> params);
    List<MailInfo> getReceiveMail(Map<String,Object>params);
    List<MailInfo> getSendMail(Map<String,Object>params);
    List<MailInfo> getDraftMail(Map<String,Object>params);
    List<MailInfo> getDeleteMail(Map<String,Object>params);
    List<DeptInfo> getDepart(Map<String,Object>params);
    List<DeptInfo> getRootDepartment(Map<String,Object>params);
    List<PersonInfo> getUserByDepartment(Map<String,Object>params);
    MailInfo getDetail(Map<String,Object>params);
    /**
     * Write operations return an OpResultBean instead of data; MailBLImpl gives null when the call
     * throws.
     */
    OpResultBean sendEmail(Map<String,Object>params);
    OpResultBean replyMail(Map<String,Object>params);
    OpResultBean sendDraftEmail(Map<String,Object>params);
    OpResultBean saveEditEmail(Map<String,Object>params);
    OpResultBean editDraftUpdateEmail(Map<String,Object>params);
    OpResultBean delReceiveEmail(Map<String,Object>params);
    OpResultBean emptyDelEmail(Map<String,Object>params);
    OpResultBean delSendEmail(Map<String,Object>params);
    OpResultBean delDel(Map<String,Object>params);
    OpResultBean rebackDelEmail(Map<String,Object>params);
    OpResultBean delDraftEmail(Map<String,Object>params);
    List<Group> getGroupsList(Map<String,Object>params);
    OpResultBean getChangeRead(Map<String,Object>params);
}
