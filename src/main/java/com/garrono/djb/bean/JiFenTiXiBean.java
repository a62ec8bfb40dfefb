/*
 * Holds three ints, id, jkjfb and zcjfe, and one String, jfsm, which stay 0 or null until set and
 * are read back through plain getters and setters with no checks.
 */
package com.garrono.djb.bean;

public class JiFenTiXiBean {
	private int jkjfb;
	private String jfsm;
	private int id;
	private int zcjfe;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getJkjfb() {
		return jkjfb;
	}

	public void setJkjfb(int jkjfb) {
		this.jkjfb = jkjfb;
	}

	public String getJfsm() {
		return jfsm;
	}

	public void setJfsm(String jfsm) {
		this.jfsm = jfsm;
	}

	public int getZcjfe() {
		return zcjfe;
	}

	public void setZcjfe(int zcjfe) {
		this.zcjfe = zcjfe;
	}
}
