/*
 * Fetches public-information data from a remote service and turns the untyped maps it returns into
 * PublicInfoType and PublicInfo objects. Each method first sets the inherited action name and then
 * calls the inherited getList or getObject with the caller's parameter map, so the name set just
 * before the call picks the remote operation and calls on one instance should not interleave.
 * Every text field is copied with a missing value turned into "". Only getInfo also gathers
 * attachment entries from two differently shaped JSON fields into one list.
 */
package module.lyoayd.publicinformation.data;

import android.content.Context;
import android.os.Handler;

import common.core.BaseRemoteDaoImpl;
import common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.Attachment;
import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

public class PublicInfoRemoteDaoImpl extends BaseRemoteDaoImpl implements IPublicInfoDao {
    String basePath;
    String moduleId;
    String actionName;

    public PublicInfoRemoteDaoImpl(Handler mHandler, Context context,
                                   String moduleName, String basePath, String moduleId) {
        super(mHandler, context, moduleName, basePath, moduleId);
        this.basePath= basePath;
        this.moduleId= moduleId;
    }

    /**
     * Returns null when the fetch yields no list, an empty list for an empty result, and otherwise
     * one PublicInfoType per row in row order; a row holding only dm "01" gives dm "01" and mc "".
     */
    @Override
    public List<PublicInfoType> getInfoType(Map<String, Object> map) throws Exception {
        this.setActionName("getTypeList");
        List<Map<String, Object>> list= getList(map);
        List<PublicInfoType> backList=null;
        if(list!= null){
            backList= new ArrayList<PublicInfoType>();
            for (Map<String, Object> map2 : list) {
                PublicInfoType b= new PublicInfoType();
                // toString is called on whatever type the value has, so a numeric dm of 3 is
                // stored as "3".
                b.setDm(map2.get("dm")== null ? "" : map2.get("dm").toString());
                b.setMc(map2.get("mc")== null ? "" : map2.get("mc").toString());
                backList.add(b);
            }
        }
        return backList;
    }

    /**
     * Same null and empty rules as getInfoType, mapping each row's eleven fields into a
     * PublicInfo; unlike getInfo, the attachment list is left unset here.
     */
    @Override
    public List<PublicInfo> getInfoListByType(Map<String, Object> map) throws Exception {
        this.setActionName("getList");
        List<Map<String, Object>> list= getList(map);
        List<PublicInfo> backList=null;
        if(list!= null){
            backList= new ArrayList<PublicInfo>();
            for (Map<String, Object> map2 : list) {
                PublicInfo b= new PublicInfo();
                b.setBmdm(map2.get("bmdm")== null ? "" : map2.get("bmdm").toString());
                b.setBmmc(map2.get("bmmc")== null ? "" : map2.get("bmmc").toString());
                b.setBt(map2.get("bt")== null ? "" : map2.get("bt").toString());
                b.setCjsj(map2.get("cjsj")== null ? "" : map2.get("cjsj").toString());
                b.setFbfw(map2.get("fbfw")== null ? "" : map2.get("fbfw").toString());
                b.setFbsj(map2.get("fbsj")== null ? "" : map2.get("fbsj").toString());
                b.setIsreaded(map2.get("isreaded")== null ? "" : map2.get("isreaded").toString());
                b.setLxdm(map2.get("lxdm")== null ? "" : map2.get("lxdm").toString());
                b.setNr(map2.get("nr")== null ? "" : map2.get("nr").toString());
                b.setSfzd(map2.get("sfzd")== null ? "" : map2.get("sfzd").toString());
                b.setXlh(map2.get("xlh")== null ? "" : map2.get("xlh").toString());
                backList.add(b);
            }
        }
        return backList;
    }

    /**
     * Returns 0 when no object comes back; otherwise the "count" entry must be present and its
     * text a plain integer, so text "25" gives 25 while a missing entry or non-numeric text throws
     * out of this method.
     */
    @Override
    public int getCount(Map<String, Object> map) throws Exception {
        this.setActionName("getCount");
        Integer count=0;
        Map<String, Object> backMap=this.getObject(map);
        if(backMap!= null){
            count=Integer.parseInt(backMap.get("count").toString());
        }
        return count;
    }

    /**
     * Same row mapping as getInfoListByType, differing only in the action name, so both must
     * change together if the row fields change.
     */
    @Override
    public List<PublicInfo> getListByTitle(Map<String, Object> map) throws Exception {
        this.setActionName("getListByTitle");
        List<Map<String, Object>> list= getList(map);
        List<PublicInfo> backList=null;
        if(list!= null){
            backList= new ArrayList<PublicInfo>();
            for (Map<String, Object> map2 : list) {
                PublicInfo b= new PublicInfo();
                b.setBmdm(map2.get("bmdm")== null ? "" : map2.get("bmdm").toString());
                b.setBmmc(map2.get("bmmc")== null ? "" : map2.get("bmmc").toString());
                b.setBt(map2.get("bt")== null ? "" : map2.get("bt").toString());
                b.setCjsj(map2.get("cjsj")== null ? "" : map2.get("cjsj").toString());
                b.setFbfw(map2.get("fbfw")== null ? "" : map2.get("fbfw").toString());
                b.setFbsj(map2.get("fbsj")== null ? "" : map2.get("fbsj").toString());
                b.setIsreaded(map2.get("isreaded")== null ? "" : map2.get("isreaded").toString());
                b.setLxdm(map2.get("lxdm")== null ? "" : map2.get("lxdm").toString());
                b.setNr(map2.get("nr")== null ? "" : map2.get("nr").toString());
                b.setSfzd(map2.get("sfzd")== null ? "" : map2.get("sfzd").toString());
                b.setXlh(map2.get("xlh")== null ? "" : map2.get("xlh").toString());
                backList.add(b);
            }
        }
        return backList;
    }

    /**
     * Returns null when no object comes back; otherwise fills the same eleven fields and always
     * sets an attachment list, which is empty when neither attachment field holds text.
     */
    @Override
    public PublicInfo getInfo(Map<String, Object> map) throws Exception {
        this.setActionName("getDetail");
        Map<String, Object> map2= getObject(map);
        PublicInfo b=null;
        if(map2!= null){
            b= new PublicInfo();
            b.setBmdm(map2.get("bmdm")== null ? "" : map2.get("bmdm").toString());
            b.setBmmc(map2.get("bmmc")== null ? "" : map2.get("bmmc").toString());
            b.setBt(map2.get("bt")== null ? "" : map2.get("bt").toString());
            b.setCjsj(map2.get("cjsj")== null ? "" : map2.get("cjsj").toString());
            b.setFbfw(map2.get("fbfw")== null ? "" : map2.get("fbfw").toString());
            b.setFbsj(map2.get("fbsj")== null ? "" : map2.get("fbsj").toString());
            b.setIsreaded(map2.get("isreaded")== null ? "" : map2.get("isreaded").toString());
            b.setLxdm(map2.get("lxdm")== null ? "" : map2.get("lxdm").toString());
            b.setNr(map2.get("nr")== null ? "" : map2.get("nr").toString());
            b.setSfzd(map2.get("sfzd")== null ? "" : map2.get("sfzd").toString());
            b.setXlh(map2.get("xlh")== null ? "" : map2.get("xlh").toString());
            List<Attachment>attList=new ArrayList<Attachment>();
            // Null, empty or whitespace-only text is skipped, so only non-blank text reaches
            // JsonUtil.jsonArray2List; entries from this field use the keys fileName and
            // downloadUrl.
            if(map2.get("attachment1") != null   && !"".equals(map2.get("attachment1").toString().trim())){
                List<Map<String, Object>> attmentMap=  JsonUtil.jsonArray2List(map2.get("attachment1").toString());
                for (Map<String, Object> map3 : attmentMap) {
                    Attachment a= new Attachment();
                    a.setMc(map3.get("fileName") == null ? "" : map3.get("fileName").toString());
                    a.setDz(map3.get("downloadUrl") == null ? "" : map3.get("downloadUrl").toString());
                    attList.add(a);
                }
            }
            // Entries from this field are appended after those of attachment1; each name prefers
            // mc, then filename, then "", and each address prefers dz, then downloadurl, then "",
            // so an entry with only filename "a.pdf" gets mc "a.pdf" and dz "".
            if(map2.get("attachment") != null   && !"".equals(map2.get("attachment").toString().trim())){
                List<Map<String, Object>> attmentMap=  JsonUtil.jsonArray2List(map2.get("attachment").toString());
                for (Map<String, Object> map3 : attmentMap) {
                    Attachment a= new Attachment();
                    a.setMc(map3.get("mc") == null ?  (map3.get("filename")== null ? "" : map3.get("filename").toString()) : map3.get("mc").toString());
                    a.setDz(map3.get("dz") == null ?  (map3.get("downloadurl")== null ? "" : map3.get("downloadurl").toString()) : map3.get("dz").toString());
                    attList.add(a);
                }
            }
            b.setAttachment(attList);
        }
        return b;
    }

}
