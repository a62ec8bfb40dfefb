/*
 * Holds the three text values of a password-reset request; every field starts null and is set and
 * read only through the plain accessors.
 */
package com.garrono.djb.bean;

/**
 * 重置密码请求 (resetpassword=)
 */
public class Logging_chongzhi {

	private String sjhm;
	private String password;
	private String dxyzm;

	public String getSjhm() {
		return sjhm;
	}
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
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
}
