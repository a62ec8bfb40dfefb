/*
 * Mirrors one JSON object whose keys match its field names one for one, as the sample in the block
 * comment shows: an int id and nine Strings. Every field is public and also has a getter and
 * setter, so callers can use either path, and neither path checks the value.
 */
package com.garrono.djb.bean;

public class Grxx_lxr {
/*"成员信息": {
    "id": 0,
    "lxrgx": "string",
    "lxrxm": "string",
    "lxrdh": "string",
    "jjlxr_tx1": "string",
    "jjlxr_tx1sjh": "string",
    "jjlxr_tx2": "string",
    "jjlxr_tx2sjh": "string",
    "jjlxr_dy": "string",
    "jjlxr_dysjh": "string"
}*/
	public int id;
	public String lxrgx;
	public String lxrxm;
	public String lxrdh;
	/**
	 * The six jjlxr_ fields form three pairs, tx1, tx2 and dy, where the second name in each pair
	 * adds sjh to the first; nothing in the class keeps a pair consistent, so each value must be
	 * set on its own.
	 */
	public String jjlxr_tx1;
	public String jjlxr_tx1sjh;
	public String jjlxr_tx2;
	public String jjlxr_tx2sjh;
	public String jjlxr_dy;
	public String jjlxr_dysjh;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLxrgx() {
		return lxrgx;
	}
	public void setLxrgx(String lxrgx) {
		this.lxrgx = lxrgx;
	}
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
	public String getJjlxr_tx1() {
		return jjlxr_tx1;
	}
	public void setJjlxr_tx1(String jjlxr_tx1) {
		this.jjlxr_tx1 = jjlxr_tx1;
	}
	public String getJjlxr_tx1sjh() {
		return jjlxr_tx1sjh;
	}
	public void setJjlxr_tx1sjh(String jjlxr_tx1sjh) {
		this.jjlxr_tx1sjh = jjlxr_tx1sjh;
	}
	public String getJjlxr_tx2() {
		return jjlxr_tx2;
	}
	public void setJjlxr_tx2(String jjlxr_tx2) {
		this.jjlxr_tx2 = jjlxr_tx2;
	}
	public String getJjlxr_tx2sjh() {
		return jjlxr_tx2sjh;
	}
	public void setJjlxr_tx2sjh(String jjlxr_tx2sjh) {
		this.jjlxr_tx2sjh = jjlxr_tx2sjh;
	}
	public String getJjlxr_dy() {
		return jjlxr_dy;
	}
	public void setJjlxr_dy(String jjlxr_dy) {
		this.jjlxr_dy = jjlxr_dy;
	}
	public String getJjlxr_dysjh() {
		return jjlxr_dysjh;
	}
	public void setJjlxr_dysjh(String jjlxr_dysjh) {
		this.jjlxr_dysjh = jjlxr_dysjh;
	}
	
	
}
