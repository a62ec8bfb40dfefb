/*
 * Holds one set of float rates, a String lvsm, a float znj and two int bound pairs, jkjemin to
 * jkjemax and jkqxmin to jkqxmax, each with a getter and setter. Nothing checks that a minimum
 * stays at or below its maximum, or that a rate falls in any range, so a pair set as 5000 and 1000
 * is stored as given.
 */
package com.garrono.djb.bean;

public class Jdlv {

	private int id;
	private float pt_jblv;
	private float wylv1;
	private float wylv2;
	private float js_jblv;
	private float wylv3;
	private float wylv4;
	private String lvsm;
	private float znj;
	/**
	 * The bounds are ints while Hydkxx keeps jkje as float, so comparing an amount of 999.5 with a
	 * jkjemin of 1000 promotes the int to 1000.0 and the amount falls below it.
	 */
	private int jkjemax;
	private int jkjemin;
	private int jkqxmax;
	private int jkqxmin;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public float getPt_jblv() {
		return pt_jblv;
	}
	/**
	 * The parameter is named ptJblv, unlike the field, so the plain assignment needs no this.;
	 * setJs_jblv below uses the same pattern.
	 */
	public void setPt_jblv(float ptJblv) {
		pt_jblv = ptJblv;
	}
	public float getWylv1() {
		return wylv1;
	}
	public void setWylv1(float wylv1) {
		this.wylv1 = wylv1;
	}
	public float getWylv2() {
		return wylv2;
	}
	public void setWylv2(float wylv2) {
		this.wylv2 = wylv2;
	}
	public float getJs_jblv() {
		return js_jblv;
	}
	public void setJs_jblv(float jsJblv) {
		js_jblv = jsJblv;
	}
	public float getWylv3() {
		return wylv3;
	}
	public void setWylv3(float wylv3) {
		this.wylv3 = wylv3;
	}
	public float getWylv4() {
		return wylv4;
	}
	public void setWylv4(float wylv4) {
		this.wylv4 = wylv4;
	}
	public String getLvsm() {
		return lvsm;
	}
	public void setLvsm(String lvsm) {
		this.lvsm = lvsm;
	}
	public float getZnj() {
		return znj;
	}
	public void setZnj(float znj) {
		this.znj = znj;
	}
	public int getJkjemax() {
		return jkjemax;
	}
	public void setJkjemax(int jkjemax) {
		this.jkjemax = jkjemax;
	}
	public int getJkjemin() {
		return jkjemin;
	}
	public void setJkjemin(int jkjemin) {
		this.jkjemin = jkjemin;
	}
	public int getJkqxmax() {
		return jkqxmax;
	}
	public void setJkqxmax(int jkqxmax) {
		this.jkqxmax = jkqxmax;
	}
	public int getJkqxmin() {
		return jkqxmin;
	}
	public void setJkqxmin(int jkqxmin) {
		this.jkqxmin = jkqxmin;
	}
	
}
