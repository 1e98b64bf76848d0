/*
 * Element type of IPublicInfoDao.getInfoType's list: a code dm and a name mc, both set and read
 * through accessors.
 */
package module.lyoayd.publicinformation.entity;

public class PublicInfoType {
    private String dm;// 类型代码
    private String mc;// 类型名称

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

}
