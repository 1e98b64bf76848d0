/*
 * Holds one fund entry as eleven strings. ResearchRemoteDaoImpl fills each from the row key of the
 * same name, using '' for a missing key, and ResearchListViewAdapter reads them for the row and
 * its detail dialog.
 */
package module.researchfunding;

public class ResearchInfo {

    //余额
    private String ye;
    //摘要
    private String zy;
    /**
     * Filled from the row's own tbsj key; TotalInfo carries a separate tbsj from the response's
     * top level.
     */
    private String tbsj;
    private String rn;
    //发生金额
    private String fsje;
    private String zgh;
    //凭证编号
    private String pzbh;
    private String xlh;
    //科目编号
    private String kmbh;
    //凭证日期
    private String pzrq;
    //类型
    private String lx;

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getTbsj() {
        return tbsj;
    }

    public void setTbsj(String tbsj) {
        this.tbsj = tbsj;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    /**
     * Shown as received, with no number formatting, in both the row and the detail dialog.
     */
    public String getFsje() {
        return fsje;
    }

    public void setFsje(String fsje) {
        this.fsje = fsje;
    }

    public String getZgh() {
        return zgh;
    }

    public void setZgh(String zgh) {
        this.zgh = zgh;
    }

    public String getPzbh() {
        return pzbh;
    }

    public void setPzbh(String pzbh) {
        this.pzbh = pzbh;
    }

    public String getXlh() {
        return xlh;
    }

    public void setXlh(String xlh) {
        this.xlh = xlh;
    }

    public String getKmbh() {
        return kmbh;
    }

    public void setKmbh(String kmbh) {
        this.kmbh = kmbh;
    }

    public String getPzrq() {
        return pzrq;
    }

    public void setPzrq(String pzrq) {
        this.pzrq = pzrq;
    }

    /**
     * The adapter compares this with '1': '1' is styled as income, and any other value, including
     * '' for a missing key, as pay.
     */
    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

}
