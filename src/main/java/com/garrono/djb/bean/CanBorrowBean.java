/*
 * Holds a single int zhid, 0 until set, behind a getter and setter.
 */
package com.garrono.djb.bean;

public class CanBorrowBean {
	private int zhid;

	public int getZhid() {
		return zhid;
	}

	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
}
