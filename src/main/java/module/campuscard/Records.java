/*
 * Holds one card transaction as twenty-one String fields, each with a plain getter and setter that
 * store and return the value with no checks or conversion. Amounts, balances and times stay text,
 * so nothing here parses or validates them, and a field that was never set reads as null.
 * RecordsAdapter reads some of these fields to fill list rows and the detail dialog.
 */
package module.campuscard;

public class Records {
	private String XLH;                // 序列号
	private String YKTH;            //一卡通号
	private String XM;                // 姓名
	private String JYQH;            // 所在区号
	private String JYZD;            // 交易所在站点
	private String ZDBH;            // 交易站点编号
	private String JYLX;            // 交易类型
	/**
	 * RecordsAdapter calls equals on this value, so it must be non-null for any record that is
	 * shown. An empty string leaves the wallet label blank, and "1" becomes "1号钱包".
	 */
	private String JYQB;            // 交易钱包
	/**
	 * Kept as text and shown exactly as set, so any sign or decimal formatting has to come from
	 * whoever calls the setter.
	 */
	private String JYJE;            // 交易金额
	private String KYE;                // 卡余额
	private String JYLSH;            // 交易流水号
	/**
	 * Displayed as-is for the row time and in the detail dialog; it is never parsed as a date.
	 */
	private String JYSJ;            // 交易时间
	private String DZSJ;            // 对账时间
	/**
	 * Also used as the list row title in RecordsAdapter.
	 */
	private String SHH;                // 商户号
	private String YHJE;            // 优惠金额
	private String YJJE;            // 押金金额
	private String KFJE;            // 开户金额
	private String SXFY;            // 手续费用
	private String CZYH;            // 操作员号
	private String KHBM;            // 客户部门
	private String BZ;                // 备注

	public String getXLH() {
		return XLH;
	}

	public void setXLH(String xLH) {
		XLH = xLH;
	}

	public String getYKTH() {
		return YKTH;
	}

	public void setYKTH(String yKTH) {
		YKTH = yKTH;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String xM) {
		XM = xM;
	}

	public String getJYQH() {
		return JYQH;
	}

	public void setJYQH(String jYQH) {
		JYQH = jYQH;
	}

	public String getJYZD() {
		return JYZD;
	}

	public void setJYZD(String jYZD) {
		JYZD = jYZD;
	}

	public String getZDBH() {
		return ZDBH;
	}

	public void setZDBH(String zDBH) {
		ZDBH = zDBH;
	}

	public String getJYLX() {
		return JYLX;
	}

	public void setJYLX(String jYLX) {
		JYLX = jYLX;
	}

	public String getJYQB() {
		return JYQB;
	}

	public void setJYQB(String jYQB) {
		JYQB = jYQB;
	}

	public String getJYJE() {
		return JYJE;
	}

	public void setJYJE(String jYJE) {
		JYJE = jYJE;
	}

	public String getKYE() {
		return KYE;
	}

	public void setKYE(String kYE) {
		KYE = kYE;
	}

	public String getJYLSH() {
		return JYLSH;
	}

	public void setJYLSH(String jYLSH) {
		JYLSH = jYLSH;
	}

	public String getJYSJ() {
		return JYSJ;
	}

	public void setJYSJ(String jYSJ) {
		JYSJ = jYSJ;
	}

	public String getDZSJ() {
		return DZSJ;
	}

	public void setDZSJ(String dZSJ) {
		DZSJ = dZSJ;
	}

	public String getSHH() {
		return SHH;
	}

	public void setSHH(String sHH) {
		SHH = sHH;
	}

	public String getYHJE() {
		return YHJE;
	}

	public void setYHJE(String yHJE) {
		YHJE = yHJE;
	}

	public String getYJJE() {
		return YJJE;
	}

	public void setYJJE(String yJJE) {
		YJJE = yJJE;
	}

	public String getKFJE() {
		return KFJE;
	}

	public void setKFJE(String kFJE) {
		KFJE = kFJE;
	}

	public String getSXFY() {
		return SXFY;
	}

	public void setSXFY(String sXFY) {
		SXFY = sXFY;
	}

	public String getCZYH() {
		return CZYH;
	}

	public void setCZYH(String cZYH) {
		CZYH = cZYH;
	}

	public String getKHBM() {
		return KHBM;
	}

	public void setKHBM(String kHBM) {
		KHBM = kHBM;
	}

	public String getBZ() {
		return BZ;
	}

	public void setBZ(String bZ) {
		BZ = bZ;
	}


}
