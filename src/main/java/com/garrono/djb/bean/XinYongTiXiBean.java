/*
 * Holds the credit rules as seven Strings, five level fields followed by two ratio fields; nothing
 * here parses or range-checks them, so a caller wanting numbers must parse them and handle
 * non-numeric text.
 */
package com.garrono.djb.bean;

/**
 * 信用体系：五个信用等级和信用比
 */
public class XinYongTiXiBean {

	private String xyyj;
	private String xyej;
	private String xysaj;
	private String xysij;
	private String xywj;
	private String hkxyb;
	private String wyxyb;

	public String getXyyj() {
		return xyyj;
	}
	public void setXyyj(String xyyj) {
		this.xyyj = xyyj;
	}
	public String getXyej() {
		return xyej;
	}
	public void setXyej(String xyej) {
		this.xyej = xyej;
	}
	public String getXysaj() {
		return xysaj;
	}
	public void setXysaj(String xysaj) {
		this.xysaj = xysaj;
	}
	public String getXysij() {
		return xysij;
	}
	public void setXysij(String xysij) {
		this.xysij = xysij;
	}
	public String getXywj() {
		return xywj;
	}
	public void setXywj(String xywj) {
		this.xywj = xywj;
	}
	public String getHkxyb() {
		return hkxyb;
	}
	public void setHkxyb(String hkxyb) {
		this.hkxyb = hkxyb;
	}
	public String getWyxyb() {
		return wyxyb;
	}
	public void setWyxyb(String wyxyb) {
		this.wyxyb = wyxyb;
	}
}
