/*
 * Plain holder for one public-information record: eleven text fields plus a list of Attachment
 * objects, each with a matching getter and setter and no logic of its own. The remote DAO fills
 * every text field, using "" for missing values, and sets the attachment list only when loading a
 * single record's detail, so records from list results keep a null list.
 */
package module.lyoayd.publicinformation.entity;

import java.util.List;

public class PublicInfo {
    private List<Attachment> attachment;// 公告附件

    private String bmdm;// 部门代码
    private String bmmc;// 部门名称
    private String bt;// 标题
    private String cjsj;// 创建时间
    private String fbfw;// 发布范围
    private String fbsj;// 发布时间
    private String isreaded;// 是否已读
    private String lxdm;//信息类型
    private String nr;//公告详细内容
    private String sfzd;// 是否置顶
    private String xlh;// 信息序列号

    public String getSfzd() {
        return sfzd;
    }

    public void setSfzd(String sfzd) {
        this.sfzd = sfzd;
    }

    public String getLxdm() {
        return lxdm;
    }

    public void setLxdm(String lxdm) {
        this.lxdm = lxdm;
    }

    public String getFbfw() {
        return fbfw;
    }

    public void setFbfw(String fbfw) {
        this.fbfw = fbfw;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getBmdm() {
        return bmdm;
    }

    public void setBmdm(String bmdm) {
        this.bmdm = bmdm;
    }

    public String getIsreaded() {
        return isreaded;
    }

    public void setIsreaded(String isreaded) {
        this.isreaded = isreaded;
    }

    public String getBmmc() {
        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    /**
     * The list is stored by reference, so the detail screen's edits to attachment names, such as
     * stripping a path, change these same objects.
     */
    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

}
