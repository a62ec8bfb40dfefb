/*
 * Holds the four text values of a registration request, each null until set; it shares password
 * and dxyzm with the reset request but has zcsjhm in place of sjhm and adds sfzh.
 */
package com.garrono.djb.bean;

/**
 * 注册请求 (register=)
 */
public class Logging_zhuce {

	private String zcsjhm;
	private String password;
	private String dxyzm;
	private String sfzh;

	public String getZcsjhm() {
		return zcsjhm;
	}
	public void setZcsjhm(String zcsjhm) {
		this.zcsjhm = zcsjhm;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getDxyzm() {
		return dxyzm;
	}
	public void setDxyzm(String dxyzm) {
		this.dxyzm = dxyzm;
	}
	public String getSfzh() {
		return sfzh;
	}
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
}
