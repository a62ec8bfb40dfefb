/*
 * Holds one news item as an int id and three text fields; zxfm holds a path rather than image
 * data, so the picture itself must be loaded separately.
 */
package com.garrono.djb.bean;

/**
 * 资讯：标题、封面图片路径、正文
 */
public class Zxxx {

	private int id;
	private String zxbt;
	private String zxfm;
	private String zxnr;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getZxbt() {
		return zxbt;
	}
	public void setZxbt(String zxbt) {
		this.zxbt = zxbt;
	}
	public String getZxfm() {
		return zxfm;
	}
	public void setZxfm(String zxfm) {
		this.zxfm = zxfm;
	}
	public String getZxnr() {
		return zxnr;
	}
	public void setZxnr(String zxnr) {
		this.zxnr = zxnr;
	}
}
