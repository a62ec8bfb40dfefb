/*
 * Plain data holder for three int and three String properties, each read and written only through
 * its own getter and setter; it has no logic or checks, so ints stay 0 and Strings stay null until
 * a setter runs.
 */
package com.garrono.djb.bean;

public class BookPresentBean {
	private int zhid;
	private int jflpid;
	private int xfjf;
	private String shrxm;
	private String shrdz;
	private String shrsjh;
	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public int getJflpid() {
		return jflpid;
	}
	public void setJflpid(int jflpid) {
		this.jflpid = jflpid;
	}
	public int getXfjf() {
		return xfjf;
	}
	public void setXfjf(int xfjf) {
		this.xfjf = xfjf;
	}
	public String getShrxm() {
		return shrxm;
	}
	public void setShrxm(String shrxm) {
		this.shrxm = shrxm;
	}
	public String getShrdz() {
		return shrdz;
	}
	public void setShrdz(String shrdz) {
		this.shrdz = shrdz;
	}
	public String getShrsjh() {
		return shrsjh;
	}
	public void setShrsjh(String shrsjh) {
		this.shrsjh = shrsjh;
	}
	

}
