/*
 * Carries one record in twenty-one fields: int ids and codes, float amounts and rates, long time
 * values, String payee details and a pagenumber, all through plain getters and setters with no
 * checks. JKState has the same names except that it adds cwshsj and drops pagenumber, and it
 * stores jkje as int and the other amounts and rates as double. Moving a record between the two
 * classes therefore needs an explicit conversion of those fields.
 */
package com.garrono.djb.bean;

public class Hydkxx {
    private int id;
    private String jkdh;
    private int zhid;
    private int jklx;
    /**
     * Amounts and rates here are float, which keeps about seven significant digits, so a value
     * such as 12345678.9 is stored as 12345679.0.
     */
    private float jkje;
    private int jkqx;
    private float sxf;
    /**
     * The three time fields are long, so they can hold values past the int limit of 2147483647;
     * the class never converts or compares them.
     */
    private long yhksj;
    private long sqsj;
    private long fksj;
    private int cwfkbs;
    private int hksq;
    private String skrxm;
    private String skyhkh;
    private String skyh;
    private float znj;
    private float jblv;
    private float wylv1;
    private float wylv2;
    private float hkje;
    /**
     * pagenumber is the one field JKState lacks; History_loan and JKRequestBean also pair it with
     * zhid.
     */
    private int pagenumber;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJkdh() {
		return jkdh;
	}
	public void setJkdh(String jkdh) {
		this.jkdh = jkdh;
	}
	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public int getJklx() {
		return jklx;
	}
	public void setJklx(int jklx) {
		this.jklx = jklx;
	}
	public float getJkje() {
		return jkje;
	}
	public void setJkje(float jkje) {
		this.jkje = jkje;
	}
	public int getJkqx() {
		return jkqx;
	}
	public void setJkqx(int jkqx) {
		this.jkqx = jkqx;
	}
	public float getSxf() {
		return sxf;
	}
	public void setSxf(float sxf) {
		this.sxf = sxf;
	}
	public long getYhksj() {
		return yhksj;
	}
	public void setYhksj(long yhksj) {
		this.yhksj = yhksj;
	}
	public long getSqsj() {
		return sqsj;
	}
	public void setSqsj(long sqsj) {
		this.sqsj = sqsj;
	}
	public long getFksj() {
		return fksj;
	}
	public void setFksj(long fksj) {
		this.fksj = fksj;
	}
	public int getCwfkbs() {
		return cwfkbs;
	}
	public void setCwfkbs(int cwfkbs) {
		this.cwfkbs = cwfkbs;
	}
	public int getHksq() {
		return hksq;
	}
	public void setHksq(int hksq) {
		this.hksq = hksq;
	}
	public String getSkrxm() {
		return skrxm;
	}
	public void setSkrxm(String skrxm) {
		this.skrxm = skrxm;
	}
	public String getSkyhkh() {
		return skyhkh;
	}
	public void setSkyhkh(String skyhkh) {
		this.skyhkh = skyhkh;
	}
	public String getSkyh() {
		return skyh;
	}
	public void setSkyh(String skyh) {
		this.skyh = skyh;
	}
	public float getZnj() {
		return znj;
	}
	public void setZnj(float znj) {
		this.znj = znj;
	}
	public float getJblv() {
		return jblv;
	}
	public void setJblv(float jblv) {
		this.jblv = jblv;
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
	public float getHkje() {
		return hkje;
	}
	public void setHkje(float hkje) {
		this.hkje = hkje;
	}
	public int getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}
    
}
