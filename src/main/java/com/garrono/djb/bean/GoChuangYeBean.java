/*
 * Wraps one int zhid, 0 until set, with a getter and setter.
 */
package com.garrono.djb.bean;

public class GoChuangYeBean {
	private int zhid;

	public int getZhid() {
		return zhid;
	}

	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
}
