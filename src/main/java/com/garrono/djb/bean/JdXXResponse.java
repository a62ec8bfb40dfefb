/*
 * Holds a response with an int flag, a String massages, a nested Logging_json_hyxx and a String
 * hyzh; the fields are public and also have accessors. Here hyzh is a plain String, whereas
 * Logging_json holds a Logging_json_hyzh object under that name.
 */
package com.garrono.djb.bean;

public class JdXXResponse {
//参数名称 	参数类型及长度 	是否必须 	备注
//flag 		int 			√
//massages 	string 		√
	public int flag;
	public String massages;
	public Logging_json_hyxx hyxx;
	public String hyzh;

	public String getHyzh() {
		return hyzh;
	}
	public void setHyzh(String hyzh) {
		this.hyzh = hyzh;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getMassages() {
		return massages;
	}
	public void setMassages(String massages) {
		this.massages = massages;
	}

	public Logging_json_hyxx getHyxx() {
		return hyxx;
	}

	public void setHyxx(Logging_json_hyxx hyxx) {
		this.hyxx = hyxx;
	}
}
