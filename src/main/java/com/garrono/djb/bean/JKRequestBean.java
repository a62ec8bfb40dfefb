/*
 * Holds zhid and pagenumber, the same two ints as History_loan, each 0 until its setter runs.
 */
package com.garrono.djb.bean;

public class JKRequestBean {
	private int zhid;
	private int pagenumber;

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

/*
zhid	会员账号ID
pagenumber	页码
*/
}
