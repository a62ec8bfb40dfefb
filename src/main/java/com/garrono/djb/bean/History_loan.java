package com.garrono.djb.bean;

public class History_loan {

	/**
	 * Fields are package-private, so code in com.garrono.djb.bean can set them without the setters.
	 */
	int zhid;
	int pagenumber;
	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public int getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}


}
