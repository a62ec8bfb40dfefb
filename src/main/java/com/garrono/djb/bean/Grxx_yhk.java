/*
 * Holds the ints zhid and id, the Strings khhmc, skrxm, skyh and skyhkh, and a hytxl list of
 * TongXunLu entries, each behind a getter and setter. The closing block comment sketches the JSON
 * for id, the three sk fields and hytxl, without khhmc or zhid.
 */
package com.garrono.djb.bean;

import java.util.List;

public class Grxx_yhk {
	private String khhmc;
	private int zhid;
	private int id;
	private String skrxm;
	private String skyh;
	private String skyhkh;
	private List<TongXunLu> hytxl;
	public String getKhhmc() {
		return khhmc;
	}
	public void setKhhmc(String khhmc) {
		this.khhmc = khhmc;
	}
	public int getZhid() {
		return zhid;
	}
	public void setZhid(int zhid) {
		this.zhid = zhid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getSkrxm() {
		return skrxm;
	}

	public void setSkrxm(String skrxm) {
		this.skrxm = skrxm;
	}

	public String getSkyh() {
		return skyh;
	}

	public void setSkyh(String skyh) {
		this.skyh = skyh;
	}

	public String getSkyhkh() {
		return skyhkh;
	}

	public void setSkyhkh(String skyhkh) {
		this.skyhkh = skyhkh;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's edits reach this object; it is null
	 * until setHytxl runs.
	 */
	public List<TongXunLu> getHytxl() {
		return hytxl;
	}

	public void setHytxl(List<TongXunLu> hytxl) {
		this.hytxl = hytxl;
	}



	/*
	"id": 0,
    "skrxm": "string",      	// 收款人姓名
    "skyh": "string",       	// 收款人银行
    "skyhkh": "string"      	// 收款人银行卡号
    "hytxl": [     				// 手机通讯录
        {
            "lxrxm": "string",  //联系人姓名
            "lxrdh": "string"   //联系人电话
        }
    ]*/
}
