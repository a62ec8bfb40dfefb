/*
 * Holds a response that combines a Logging_json_hyzh, a Logging_json_hyxx, a String array zxxx, an
 * int flag and the Strings jdlv, massages and key. jdlv is kept as a String rather than a Jdlv, so
 * building a Jdlv from it needs a separate step.
 */
package com.garrono.djb.bean;

public class Logging_json {
	
	private Logging_json_hyzh hyzh;
	private Logging_json_hyxx hyxx;
	private String[] zxxx;
	private int flag;
	private String jdlv;
	private String massages;
	private String key;
	
	public Logging_json_hyzh getHyzh() {
		return hyzh;
	}
	public void setHyzh(Logging_json_hyzh hyzh) {
		this.hyzh = hyzh;
	}
	public Logging_json_hyxx getHyxx() {
		return hyxx;
	}
	public void setHyxx(Logging_json_hyxx hyxx) {
		this.hyxx = hyxx;
	}
	public String[] getZxxx() {
		return zxxx;
	}
	public void setZxxx(String[] zxxx) {
		this.zxxx = zxxx;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getJdlv() {
		return jdlv;
	}
	public void setJdlv(String jdlv) {
		this.jdlv = jdlv;
	}
	/**
	 * The accessors drop the s of the field massages, so JavaBeans-style introspection reports a
	 * property named massage.
	 */
	public String getMassage() {
		return massages;
	}
	public void setMassage(String massage) {
		this.massages = massage;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
