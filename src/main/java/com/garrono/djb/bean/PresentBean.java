/*
 * Describes one gift as plain fields with accessors and no validation; the int and float fields
 * read 0 until set.
 */
package com.garrono.djb.bean;

/**
 * 积分礼品：名称、厂家、图片、兑换积分、市场价格、可预定标识(1可预定)
 */
public class PresentBean {

	private int id;
	private String spmc;
	private String sccj;
	private String sptp;
	/**
	 * dhjfe is an int count and scjg a float amount; a float keeps about seven significant digits,
	 * so large prices lose their smallest digits.
	 */
	private int dhjfe;
	private float scjg;
	/**
	 * kybs is an int flag; per the class comment only 1 marks a gift as bookable, so the 0 of an
	 * unset object reads as not bookable.
	 */
	private int kybs;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSpmc() {
		return spmc;
	}
	public void setSpmc(String spmc) {
		this.spmc = spmc;
	}
	public String getSccj() {
		return sccj;
	}
	public void setSccj(String sccj) {
		this.sccj = sccj;
	}
	public String getSptp() {
		return sptp;
	}
	public void setSptp(String sptp) {
		this.sptp = sptp;
	}
	public int getDhjfe() {
		return dhjfe;
	}
	public void setDhjfe(int dhjfe) {
		this.dhjfe = dhjfe;
	}
	public float getScjg() {
		return scjg;
	}
	public void setScjg(float scjg) {
		this.scjg = scjg;
	}
	public int getKybs() {
		return kybs;
	}
	public void setKybs(int kybs) {
		this.kybs = kybs;
	}
}
