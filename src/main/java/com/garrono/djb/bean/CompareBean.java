/*
 * Pairs an int hyzhid with a String key, which stay 0 and null until set.
 */
package com.garrono.djb.bean;

public class CompareBean {
	private int hyzhid;
	private String key;
	
	public int getHyzhid() {
		return hyzhid;
	}
	public void setHyzhid(int hyzhid) {
		this.hyzhid = hyzhid;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
