/*
 * Bundles the home-screen reply as a list of Zxxx items and one Jdlv object; both are null until
 * set, not empty.
 */
package com.garrono.djb.bean;

import java.util.List;

/**
 * 首页数据 (indexInit)：资讯海报和借贷利率
 */
public class Shouye {

	private List<Zxxx> zxxx;
	private Jdlv jdlv;

	public List<Zxxx> getZxxx() {
		return zxxx;
	}
	public void setZxxx(List<Zxxx> zxxx) {
		this.zxxx = zxxx;
	}
	public Jdlv getJdlv() {
		return jdlv;
	}
	public void setJdlv(Jdlv jdlv) {
		this.jdlv = jdlv;
	}
}
