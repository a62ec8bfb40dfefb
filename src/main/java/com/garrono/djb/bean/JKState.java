/*
 * Holds one record in twenty-one fields: int codes and an int amount, double fees and rates, long
 * time values and String payee details, each with a getter and setter listed in no field order. It
 * matches Hydkxx name for name, except that it has cwshsj and no pagenumber. It uses double where
 * Hydkxx uses float, and int for jkje.
 */
package com.garrono.djb.bean;

public class JKState {
    private int id;
    private int zhid;
    private String jkdh;
    private int jklx;
    /**
     * jkje is an int while Hydkxx keeps it as float, so an amount such as 100.5 cannot be held
     * here without dropping the .5.
     */
    private int jkje;
    private int jkqx;
    /**
     * The fee and rate fields are double; a value taken from a Hydkxx float widens without loss
     * but keeps float's rounding, so 0.1f arrives as 0.10000000149011612.
     */
    private double sxf;
    private long yhksj;
    private long sqsj;
    private long fksj;
    /**
     * cwshsj has no counterpart in Hydkxx.
     */
    private long cwshsj;
    private int cwfkbs;
    private int hksq;
    private String skrxm;
    private String skyhkh;
    private String skyh;
    private double znj;
    private double jblv;

    private double wylv1;
    private double wylv2;
    private double hkje;

	/**
	 * Accessors do not follow the field order above, so find a property by its name, not by its
	 * position.
	 */
	public int getCwfkbs() {
		return cwfkbs;
	}
	public void setCwfkbs(int cwfkbs) {
		this.cwfkbs = cwfkbs;
	}
	public String getSkyhkh() {
		return skyhkh;
	}
	public void setSkyhkh(String skyhkh) {
		this.skyhkh = skyhkh;
	}
	public int getJkje() {
		return jkje;
	}
	public void setJkje(int jkje) {
		this.jkje = jkje;
	}
	public double getSxf() {
		return sxf;
	}
	public void setSxf(double sxf) {
		this.sxf = sxf;
	}
	public int getJkqx() {
		return jkqx;
	}
	public void setJkqx(int jkqx) {
		this.jkqx = jkqx;
	}

	public long getFksj() {
		return fksj;
	}
	public void setFksj(long fksj) {
		this.fksj = fksj;
	}

	public String getJkdh() {
		return jkdh;
	}
	public void setJkdh(String jkdh) {
		this.jkdh = jkdh;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getJklx() {
		return jklx;
	}
	public void setJklx(int jklx) {
		this.jklx = jklx;
	}
	public String getSkyh() {
		return skyh;
	}
	public void setSkyh(String skyh) {
		this.skyh = skyh;
	}

	public long getSqsj() {
		return sqsj;
	}
	public void setSqsj(long sqsj) {
		this.sqsj = sqsj;
	}
	public double getWylv1() {
		return wylv1;
	}
	public void setWylv1(double wylv1) {
		this.wylv1 = wylv1;
	}
	public long getYhksj() {
		return yhksj;
	}
	public void setYhksj(long yhksj) {
		this.yhksj = yhksj;
	}
	public double getWylv2() {
		return wylv2;
	}
	public void setWylv2(double wylv2) {
		this.wylv2 = wylv2;
	}
	public double getHkje() {
		return hkje;
	}
	public void setHkje(int hkje) {
		this.hkje = hkje;
	}
	public double getJblv() {
		return jblv;
	}
	public void setJblv(double jblv) {
		this.jblv = jblv;
	}
	public String getSkrxm() {
		return skrxm;
	}
	public void setSkrxm(String skrxm) {
		this.skrxm = skrxm;
	}
	public int getHksq() {
		return hksq;
	}
	public void setHksq(int hksq) {
		this.hksq = hksq;
	}
	public double getZnj() {
		return znj;
	}
	public void setZnj(int znj) {
		this.znj = znj;
	}
	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public long getCwshsj() {
		return cwshsj;
	}
	public void setCwshsj(long cwshsj) {
		this.cwshsj = cwshsj;
	}
	
}
//id            借款ID
//jkdh        借款单号
//zhid          账户ID
//jklx          借款类型
//jkje            借款金额
//jkqx          借款期限
//sxf             手续费
//yhksj         要还款时间
//sqsj           申请时间
//fksj           放款时间
//cwshsj        财务审核时间
//cwfkbs        财务放款标识
//hksq           还款授权
//skrxm         收款人姓名
//skyhkh       收款银行卡号
//skyh           收款银行
//znj             罚款金额（逾期罚款）
//jblv           管理费率
//wylv1 	   违约金率 1
//wylv2        违约金率2
//hkje 		      还款金额
