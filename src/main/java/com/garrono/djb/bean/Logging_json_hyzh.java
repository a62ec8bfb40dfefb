/*
 * Holds the two int account figures sent back at login; both read 0 until set.
 */
package com.garrono.djb.bean;

/**
 * 登录返回的会员账户：积分和信誉值
 */
public class Logging_json_hyzh {

	private int hyjf;
	private int hycxz;

	public int getHyjf() {
		return hyjf;
	}
	public void setHyjf(int hyjf) {
		this.hyjf = hyjf;
	}
	public int getHycxz() {
		return hycxz;
	}
	public void setHycxz(int hycxz) {
		this.hycxz = hycxz;
	}
}
