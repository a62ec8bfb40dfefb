/*
 * Holds one pushed message as an int id, two text fields and a long fssj, so the time value can go
 * beyond the int range.
 */
package com.garrono.djb.bean;

/**
 * 推送消息：标题、内容、发送时间
 */
public class TSMsg {

	private int id;
	private String bt;
	private String nr;
	private long fssj;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public long getFssj() {
		return fssj;
	}
	public void setFssj(long fssj) {
		this.fssj = fssj;
	}
}
