/*
 * Holds one contact as two text fields, lxrxm and lxrdh, the same field names the member record
 * uses.
 */
package com.garrono.djb.bean;

/**
 * 手机通讯录中的一个联系人
 */
public class TongXunLu {

	private String lxrxm;
	private String lxrdh;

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
}
