/*
 * Implements IMailBL as a thin layer over MailRemoteDaoIpml: each method forwards its parameter
 * map to the same-named DAO method, catches any Exception, prints its stack trace and returns null
 * instead. Callers therefore get either the DAO's result or null and must check for null; they
 * cannot tell a failure from a null the DAO itself returned. All calls share the DAO built in the
 * constructor for "lyoa_inboxMail", except the three department and user lookups, which each build
 * a fresh DAO for "department" from the stored Handler and Context.
 */
package module.lyyd.mail.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseBLImpl;

import java.util.List;
import java.util.Map;

import module.lyyd.mail.entity.DeptInfo;
import module.lyyd.mail.entity.Group;
import module.lyyd.mail.entity.MailInfo;

public class MailBLImpl extends BaseBLImpl implements IMailBL {

    /**
     * Built once in the constructor and used by every method except the three department lookups.
     */
    private MailRemoteDaoIpml daoImpl;

    /**
     * Kept only so the department lookups can build their own DAO.
     */
    private Context context;

    /**
     * Kept for the same reason as context.
     */
    private Handler handler;

    public MailBLImpl(Handler handler, Context context) {
        // The DAO targets "lyoa_inboxMail"; the department calls build their own.
        daoImpl = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "lyoa_inboxMail");
        this.context = context;
        this.handler = handler;
        // The base class's remoteDao keeps this DAO too.
        remoteDao = daoImpl;
    }

    @Override
    public Map<String, Object> getCount(Map<String, Object> params) {
        // Starts null, so a DAO exception leaves null as the return value; the same pattern holds
        // in every method below.
        Map<String, Object> cResult = null;
        try {
            cResult = daoImpl.getCount(params);
        } catch (Exception e) {
            // Any Exception, checked or unchecked, is swallowed here after printing; nothing is
            // rethrown.
            e.printStackTrace();
        }
        return cResult;
    }

    @Override
    public List<MailInfo> getReceiveMail(Map<String, Object> params) {
        List<MailInfo> rMail = null;
        try {
            rMail = daoImpl.getReceiveMail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both a thrown exception and a null list from the DAO; an empty list passes
        // through as it is.
        return rMail;
    }

    @Override
    public List<MailInfo> getSendMail(Map<String, Object> params) {
        List<MailInfo> sMail = null;
        try {
            sMail = daoImpl.getSendMail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMail;
    }

    @Override
    public List<MailInfo> getDraftMail(Map<String, Object> params) {
        List<MailInfo> sMail = null;
        try {
            sMail = daoImpl.getDraftMail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMail;
    }

    @Override
    public List<MailInfo> getDeleteMail(Map<String, Object> params) {
        List<MailInfo> sMail = null;
        try {
            sMail = daoImpl.getDeleteMail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMail;
    }

    @Override
    public List<DeptInfo> getDepart(Map<String, Object> params) {
        List<DeptInfo> depts = null;
        try {
            // A local "department" DAO; the field keeps the "lyoa_inboxMail" one for the other calls.
            MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "department");
            // The try also covers building the DAO, so an exception from its constructor returns
            // null as well.
            depts = deptDao.getDepart(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return depts;
    }

    @Override
    public List<DeptInfo> getRootDepartment(Map<String, Object> params) {
        List<DeptInfo> roots = null;
        try {
            // A local "department" DAO, as in getDepart.
            MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "department");
            // Each call builds a new DAO, so nothing from a previous department lookup is reused.
            roots = deptDao.getRootDepartment(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roots;
    }

    @Override
    public List<PersonInfo> getUserByDepartment(Map<String, Object> params) {
        List<PersonInfo> persons = null;
        try {
            // A local "department" DAO, as in getDepart.
            MailRemoteDaoIpml deptDao = new MailRemoteDaoIpml(handler, context, "mobileapi", "protect", "department");
            // Returns PersonInfo objects, the type PersonPickerAdapter lists; a null here must be
            // checked before such a list is handed on.
            persons = deptDao.getUserByDepartment(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return persons;
    }

    @Override
    public MailInfo getDetail(Map<String, Object> params) {
        MailInfo sMail = null;
        try {
            // A single MailInfo, or null if the DAO threw or returned null.
            sMail = daoImpl.getDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMail;
    }

    @Override
    public OpResultBean sendEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            // The OpResultBean is returned as the DAO gives it; a null result is the only failure
            // signal this layer adds.
            res = daoImpl.sendEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean replyMail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            // replyMail goes to the same shared DAO as sendEmail; the two differ only in which DAO
            // method receives the map.
            res = daoImpl.replyMail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean sendDraftEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.sendDraftEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean saveEditEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.saveEditEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean editDraftUpdateEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.editDraftUpdateEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean delReceiveEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.delReceiveEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean emptyDelEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            // Forwards to the DAO method of the same name, as do the other deletion and restore
            // calls below.
            res = daoImpl.emptyDelEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean delSendEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.delSendEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean delDel(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.delDel(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean rebackDelEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.rebackDelEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public OpResultBean delDraftEmail(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            res = daoImpl.delDraftEmail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public List<Group> getGroupsList(Map<String, Object> params) {
        List<Group> gResult = null;
        try {
            // Returns the Group list from the shared DAO, or null on an exception.
            gResult = daoImpl.getGroupsList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gResult;
    }

    @Override
    public OpResultBean getChangeRead(Map<String, Object> params) {
        OpResultBean res = null;
        try {
            // getChangeRead returns an OpResultBean, not data, like the send and delete calls.
            res = daoImpl.getChangeRead(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

}
