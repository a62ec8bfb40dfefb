/*
 * Carries the member record returned at login as thirty-three text fields and two int keys, each
 * with a plain getter and setter and no logic of its own. Nothing is checked or converted on the
 * way in, so a text field holds whatever was set, including the literal text the class comment
 * mentions, and callers must test for that as well as for a real null. The int fields read 0 until
 * set.
 */
package com.garrono.djb.bean;

/**
 * 登录返回的会员信息；未填写的文字字段为文字 "null"
 */
public class Logging_json_hyxx {

	/**
	 * zhid and id are separate int keys; both read 0 on a fresh object, so 0 cannot be told apart
	 * from an unset value.
	 */
	private int zhid;
	private int id;
	/**
	 * From here on every field is a String with no default, so a freshly built object returns null
	 * from each getter, unlike an object filled from the login reply.
	 */
	private String hyxm;
	private String sex;
	private String csrq;
	private String sfzh;
	private String szdx;
	private String xl;
	private String szzy;
	private String szbj;
	private String hyxh;
	private String address;
	private String ssdz;
	private String xxwzh;
	private String xxwps;
	private String sslh;
	private String fjh;
	private String jtzz;
	private String lxrgx;
	private String lxrxm;
	private String lxrdh;
	/**
	 * The jjlxr_ fields come in three pairs, each a base field followed by one ending in sjh; the
	 * pairs are independent and nothing keeps a pair filled together.
	 */
	private String jjlxr_dy;
	private String jjlxr_dysjh;
	private String jjlxr_tx1;
	private String jjlxr_tx1sjh;
	private String jjlxr_tx2;
	private String jjlxr_tx2sjh;
	private String skrxm;
	private String skyhkh;
	private String skyh;
	private String khhmc;
	/**
	 * zjz1 to zjz4 are four numbered text fields with no relation enforced between them.
	 */
	private String zjz1;
	private String zjz2;
	private String zjz3;
	private String zjz4;

	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHyxm() {
		return hyxm;
	}
	public void setHyxm(String hyxm) {
		this.hyxm = hyxm;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getCsrq() {
		return csrq;
	}
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	public String getSzdx() {
		return szdx;
	}
	public void setSzdx(String szdx) {
		this.szdx = szdx;
	}
	public String getXl() {
		return xl;
	}
	public void setXl(String xl) {
		this.xl = xl;
	}
	public String getSzzy() {
		return szzy;
	}
	public void setSzzy(String szzy) {
		this.szzy = szzy;
	}
	public String getSzbj() {
		return szbj;
	}
	public void setSzbj(String szbj) {
		this.szbj = szbj;
	}
	public String getHyxh() {
		return hyxh;
	}
	public void setHyxh(String hyxh) {
		this.hyxh = hyxh;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSsdz() {
		return ssdz;
	}
	public void setSsdz(String ssdz) {
		this.ssdz = ssdz;
	}
	public String getXxwzh() {
		return xxwzh;
	}
	public void setXxwzh(String xxwzh) {
		this.xxwzh = xxwzh;
	}
	public String getXxwps() {
		return xxwps;
	}
	public void setXxwps(String xxwps) {
		this.xxwps = xxwps;
	}
	public String getSslh() {
		return sslh;
	}
	public void setSslh(String sslh) {
		this.sslh = sslh;
	}
	public String getFjh() {
		return fjh;
	}
	public void setFjh(String fjh) {
		this.fjh = fjh;
	}
	public String getJtzz() {
		return jtzz;
	}
	public void setJtzz(String jtzz) {
		this.jtzz = jtzz;
	}
	public String getLxrgx() {
		return lxrgx;
	}
	public void setLxrgx(String lxrgx) {
		this.lxrgx = lxrgx;
	}
	public String getLxrxm() {
		return lxrxm;
	}
	public void setLxrxm(String lxrxm) {
		this.lxrxm = lxrxm;
	}
	public String getLxrdh() {
		return lxrdh;
	}
	public void setLxrdh(String lxrdh) {
		this.lxrdh = lxrdh;
	}
	/**
	 * Accessor names keep the underscores of their fields, so the bean property name of each pair
	 * is exactly the field name, such as jjlxr_dy.
	 */
	public String getJjlxr_dy() {
		return jjlxr_dy;
	}
	public void setJjlxr_dy(String jjlxr_dy) {
		this.jjlxr_dy = jjlxr_dy;
	}
	public String getJjlxr_dysjh() {
		return jjlxr_dysjh;
	}
	public void setJjlxr_dysjh(String jjlxr_dysjh) {
		this.jjlxr_dysjh = jjlxr_dysjh;
	}
	public String getJjlxr_tx1() {
		return jjlxr_tx1;
	}
	public void setJjlxr_tx1(String jjlxr_tx1) {
		this.jjlxr_tx1 = jjlxr_tx1;
	}
	public String getJjlxr_tx1sjh() {
		return jjlxr_tx1sjh;
	}
	public void setJjlxr_tx1sjh(String jjlxr_tx1sjh) {
		this.jjlxr_tx1sjh = jjlxr_tx1sjh;
	}
	public String getJjlxr_tx2() {
		return jjlxr_tx2;
	}
	public void setJjlxr_tx2(String jjlxr_tx2) {
		this.jjlxr_tx2 = jjlxr_tx2;
	}
	public String getJjlxr_tx2sjh() {
		return jjlxr_tx2sjh;
	}
	public void setJjlxr_tx2sjh(String jjlxr_tx2sjh) {
		this.jjlxr_tx2sjh = jjlxr_tx2sjh;
	}
	public String getSkrxm() {
		return skrxm;
	}
	public void setSkrxm(String skrxm) {
		this.skrxm = skrxm;
	}
	public String getSkyhkh() {
		return skyhkh;
	}
	public void setSkyhkh(String skyhkh) {
		this.skyhkh = skyhkh;
	}
	public String getSkyh() {
		return skyh;
	}
	public void setSkyh(String skyh) {
		this.skyh = skyh;
	}
	public String getKhhmc() {
		return khhmc;
	}
	public void setKhhmc(String khhmc) {
		this.khhmc = khhmc;
	}
	public String getZjz1() {
		return zjz1;
	}
	public void setZjz1(String zjz1) {
		this.zjz1 = zjz1;
	}
	public String getZjz2() {
		return zjz2;
	}
	public void setZjz2(String zjz2) {
		this.zjz2 = zjz2;
	}
	public String getZjz3() {
		return zjz3;
	}
	public void setZjz3(String zjz3) {
		this.zjz3 = zjz3;
	}
	public String getZjz4() {
		return zjz4;
	}
	public void setZjz4(String zjz4) {
		this.zjz4 = zjz4;
	}
}
