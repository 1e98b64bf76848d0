/*
 * Holds one salary record as strings, with a getter and setter for each field and no other
 * behaviour. Most setters pass their argument through DataFormat.to2Decimal and store what it
 * returns, not the raw text. The setters for xm, zgh, xlh, yf, gzkh, nf, bmmc, ykylj and yknj
 * store their argument unchanged. Getters return the stored string as-is, so a field that was
 * never set reads as null. No field is derived from another: each holds only what its own setter
 * was given.
 */
package module.salary;

/**
 * A plain mutable holder with only the default constructor, so an instance starts with every field
 * null and is filled one field at a time.
 */
public class SchoolSalary {
	/**
	 * All fields are String. Any DataFormat.to2Decimal conversion happens once, inside the setter,
	 * and the getters do no conversion of their own.
	 */
	private String bfgz, bmmc, bsjgz, bzfz,
		bztgt, dkgs, fz, fzbt, fzf, gds, ghf, gjj, gjj1, gjj2,
		gjjin, gts, gwbt, gwgz, gwjt, gzkh, gznxbt, jbgz,
		jljxjt, jtbt, jxgwjt,  jxshbt, kfz, kkhj, kqt, ksjt,
		kskf, kzntcyl, lct, lyf, ncshbt, nf, qt, sdf,  sfhj, shbt,
		syj, tbsj, tsgwjt, tzbt, wsjt, xjcfbt,
		xjgz, xlh, xm, ybj, yf, yfhj, yknj, ykylj, ylbt, ylbx, ylj, zbf,
		zgh, zntcylbt;
	
	/**
	 * The getter for fz is separate from its setter, which appears further down; reading fz before
	 * setFz is called returns null.
	 */
	public String getFz() {
		return fz;
	}
	
	public String getYbj() {
		return ybj;
	}

	public void setYbj(String ybj) {
		// Stores the result of DataFormat.to2Decimal, not the argument itself; every setter below
		// works the same way unless its comment says otherwise.
		this.ybj = DataFormat.to2Decimal(ybj);
	}

	public String getGds() {
		return gds;
	}

	public void setGds(String gds) {
		this.gds = DataFormat.to2Decimal(gds);
	}

	public String getJbgz() {
		return jbgz;
	}

	public void setJbgz(String jbgz) {
		this.jbgz = DataFormat.to2Decimal(jbgz);
	}

	public String getGjj2() {
		return gjj2;
	}

	public void setGjj2(String gjj2) {
		this.gjj2 = DataFormat.to2Decimal(gjj2);
	}

	public String getGwjt() {
		return gwjt;
	}

	public void setGwjt(String gwjt) {
		this.gwjt = DataFormat.to2Decimal(gwjt);
	}

	public String getNcshbt() {
		return ncshbt;
	}

	public void setNcshbt(String ncshbt) {
		this.ncshbt = DataFormat.to2Decimal(ncshbt);
	}

	public String getGjj1() {
		return gjj1;
	}

	public void setGjj1(String gjj1) {
		this.gjj1 = DataFormat.to2Decimal(gjj1);
	}

	public String getFzbt() {
		return fzbt;
	}

	public void setFzbt(String fzbt) {
		this.fzbt = DataFormat.to2Decimal(fzbt);
	}

	public String getKfz() {
		return kfz;
	}

	public void setKfz(String kfz) {
		this.kfz = DataFormat.to2Decimal(kfz);
	}

	public String getBzfz() {
		return bzfz;
	}

	public void setBzfz(String bzfz) {
		this.bzfz = DataFormat.to2Decimal(bzfz);
	}

	public String getGznxbt() {
		return gznxbt;
	}

	public void setGznxbt(String gznxbt) {
		this.gznxbt = DataFormat.to2Decimal(gznxbt);
	}

	public String getGwbt() {
		return gwbt;
	}

	public void setGwbt(String gwbt) {
		this.gwbt = DataFormat.to2Decimal(gwbt);
	}

	public String getJljxjt() {
		return jljxjt;
	}

	public void setJljxjt(String jljxjt) {
		this.jljxjt = DataFormat.to2Decimal(jljxjt);
	}

	public String getTsgwjt() {
		return tsgwjt;
	}

	public void setTsgwjt(String tsgwjt) {
		this.tsgwjt = DataFormat.to2Decimal(tsgwjt);
	}

	public String getJtbt() {
		return jtbt;
	}

	public void setJtbt(String jtbt) {
		this.jtbt = DataFormat.to2Decimal(jtbt);
	}

	public String getLct() {
		return lct;
	}

	public void setLct(String lct) {
		this.lct = DataFormat.to2Decimal(lct);
	}

	public String getXjcfbt() {
		return xjcfbt;
	}

	public void setXjcfbt(String xjcfbt) {
		this.xjcfbt = DataFormat.to2Decimal(xjcfbt);
	}

	public String getBztgt() {
		return bztgt;
	}

	public void setBztgt(String bztgt) {
		this.bztgt = DataFormat.to2Decimal(bztgt);
	}

	public String getFzf() {
		return fzf;
	}

	public void setFzf(String fzf) {
		this.fzf = DataFormat.to2Decimal(fzf);
	}

	/**
	 * The value is converted through DataFormat.to2Decimal, the same way as ybj.
	 */
	public void setFz(String fz) {
		this.fz = DataFormat.to2Decimal(fz);
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		// Stored unchanged, unlike the converted fields.
		this.xm = xm;
	}

	public String getZgh() {
		return zgh;
	}

	public void setZgh(String zgh) {
		// Kept exactly as given, with no conversion.
		this.zgh = zgh;
	}

	public String getXlh() {
		return xlh;
	}

	public void setXlh(String xlh) {
		// No conversion here either.
		this.xlh = xlh;
	}

	public String getGts() {
		return gts;
	}

	public void setGts(String gts) {
		this.gts = DataFormat.to2Decimal(gts);
	}

	public String getSyj() {
		return syj;
	}

	public void setSyj(String syj) {
		this.syj = DataFormat.to2Decimal(syj);
	}

	public String getWsjt() {
		return wsjt;
	}

	public void setWsjt(String wsjt) {
		this.wsjt = DataFormat.to2Decimal(wsjt);
	}

	public String getKkhj() {
		return kkhj;
	}

	public void setKkhj(String kkhj) {
		// Stored after conversion as given; it is not recomputed when any other field changes.
		this.kkhj = DataFormat.to2Decimal(kkhj);
	}

	public String getSdf() {
		return sdf;
	}

	public void setSdf(String sdf) {
		this.sdf = DataFormat.to2Decimal(sdf);
	}

	public String getKqt() {
		return kqt;
	}

	public void setKqt(String kqt) {
		this.kqt = DataFormat.to2Decimal(kqt);
	}

	public String getGhf() {
		return ghf;
	}

	public void setGhf(String ghf) {
		this.ghf = DataFormat.to2Decimal(ghf);
	}

	public String getQt() {
		return qt;
	}

	public void setQt(String qt) {
		this.qt = DataFormat.to2Decimal(qt);
	}

	public String getKskf() {
		return kskf;
	}

	public void setKskf(String kskf) {
		this.kskf = DataFormat.to2Decimal(kskf);
	}

	public String getGjj() {
		return gjj;
	}

	public void setGjj(String gjj) {
		this.gjj = DataFormat.to2Decimal(gjj);
	}

	public String getXjgz() {
		return xjgz;
	}

	public void setXjgz(String xjgz) {
		this.xjgz = DataFormat.to2Decimal(xjgz);
	}

	public String getYf() {
		return yf;
	}

	public void setYf(String yf) {
		// yf is stored raw, whereas yfhj is converted, so the two are not kept in the same form.
		this.yf = yf;
	}

	public String getGzkh() {
		return gzkh;
	}

	public void setGzkh(String gzkh) {
		// gzkh is stored without conversion.
		this.gzkh = gzkh;
	}

	public String getJxshbt() {
		return jxshbt;
	}

	public void setJxshbt(String jxshbt) {
		this.jxshbt = DataFormat.to2Decimal(jxshbt);
	}

	public String getGjjin() {
		return gjjin;
	}

	public void setGjjin(String gjjin) {
		this.gjjin = DataFormat.to2Decimal(gjjin);
	}

	public String getShbt() {
		return shbt;
	}

	public void setShbt(String shbt) {
		this.shbt = DataFormat.to2Decimal(shbt);
	}

	public String getYfhj() {
		return yfhj;
	}

	public void setYfhj(String yfhj) {
		// Stored after conversion only; nothing here sums other fields into it.
		this.yfhj = DataFormat.to2Decimal(yfhj);
	}

	public String getYlbx() {
		return ylbx;
	}

	public void setYlbx(String ylbx) {
		this.ylbx = DataFormat.to2Decimal(ylbx);
	}

	public String getJxgwjt() {
		return jxgwjt;
	}

	public void setJxgwjt(String jxgwjt) {
		this.jxgwjt = DataFormat.to2Decimal(jxgwjt);
	}

	public String getTbsj() {
		return tbsj;
	}

	public void setTbsj(String tbsj) {
		// tbsj also goes through DataFormat.to2Decimal, so whatever is passed is converted like
		// the other values.
		this.tbsj = DataFormat.to2Decimal(tbsj);
	}

	public String getSfhj() {
		return sfhj;
	}

	public void setSfhj(String sfhj) {
		// Like kkhj and yfhj, this holds only what the caller passes, after conversion.
		this.sfhj = DataFormat.to2Decimal(sfhj);
	}

	public String getTzbt() {
		return tzbt;
	}

	public void setTzbt(String tzbt) {
		this.tzbt = DataFormat.to2Decimal(tzbt);
	}

	public String getYlj() {
		return ylj;
	}

	public void setYlj(String ylj) {
		this.ylj = DataFormat.to2Decimal(ylj);
	}

	public String getNf() {
		return nf;
	}

	public void setNf(String nf) {
		// nf is stored raw, unlike the converted fields around it.
		this.nf = nf;
	}

	public String getBsjgz() {
		return bsjgz;
	}

	public void setBsjgz(String bsjgz) {
		this.bsjgz = DataFormat.to2Decimal(bsjgz);
	}

	public String getGwgz() {
		return gwgz;
	}

	public void setGwgz(String gwgz) {
		this.gwgz = DataFormat.to2Decimal(gwgz);
	}

	public String getYlbt() {
		return ylbt;
	}

	public void setYlbt(String ylbt) {
		this.ylbt = DataFormat.to2Decimal(ylbt);
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		// The bmmc text is kept exactly as passed.
		this.bmmc = bmmc;
	}

	public String getZbf() {
		return zbf;
	}

	public void setZbf(String zbf) {
		this.zbf = DataFormat.to2Decimal(zbf);
	}

	public String getBfgz() {
		return bfgz;
	}

	public void setBfgz(String bfgz) {
		this.bfgz = DataFormat.to2Decimal(bfgz);
	}

	public String getLyf() {
		return lyf;
	}

	public void setLyf(String lyf) {
		this.lyf = DataFormat.to2Decimal(lyf);
	}

	public String getKsjt() {
		return ksjt;
	}

	public void setKsjt(String ksjt) {
		this.ksjt = DataFormat.to2Decimal(ksjt);
	}

	public String getZntcylbt() {
		return zntcylbt;
	}

	public void setZntcylbt(String zntcylbt) {
		this.zntcylbt = DataFormat.to2Decimal(zntcylbt);
	}

	public String getKzntcyl() {
		return kzntcyl;
	}

	public void setKzntcyl(String kzntcyl) {
		this.kzntcyl = DataFormat.to2Decimal(kzntcyl);
	}

	public String getDkgs() {
		return dkgs;
	}

	public void setDkgs(String dkgs) {
		this.dkgs = DataFormat.to2Decimal(dkgs);
	}

	public String getYkylj() {
		return ykylj;
	}

	public void setYkylj(String ykylj) {
		// ykylj is stored without conversion, whereas ylj goes through DataFormat.to2Decimal.
		this.ykylj = ykylj;
	}

	public String getYknj() {
		return yknj;
	}

	public void setYknj(String yknj) {
		// yknj is also stored without conversion.
		this.yknj = yknj;
	}
}
