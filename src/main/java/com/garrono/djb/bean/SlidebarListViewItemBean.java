/*
 * Holds the label and two int values for one side-menu row; image_icon and arrowright are plain
 * ints set by callers and read 0 until set.
 */
package com.garrono.djb.bean;

/**
 * 侧滑栏列表的一项
 */
public class SlidebarListViewItemBean {

	private String functionName;
	private int image_icon;
	private int arrowright;

	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public int getImage_icon() {
		return image_icon;
	}
	public void setImage_icon(int image_icon) {
		this.image_icon = image_icon;
	}
	public int getArrowright() {
		return arrowright;
	}
	public void setArrowright(int arrowright) {
		this.arrowright = arrowright;
	}
}
