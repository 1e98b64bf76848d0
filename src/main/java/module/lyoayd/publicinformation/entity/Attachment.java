/*
 * Bean with a name mc and an address dz; AnnouncementRemoteDaoImpl fills both as text, empty when
 * the response lacks them.
 */
package module.lyoayd.publicinformation.entity;

/**
 * 附件 (信息公开和公告共用)
 */
public class Attachment {
    private String mc;// 附件名称
    private String dz;// 下载地址

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

}
