/*
 * Plain holder for one filter menu entry, pairing the value that is submitted with the label that
 * is shown; toString prints both fields.
 */
package com.belmevio.app.ui.entity;

/**
 * 筛选菜单项：type 为提交的筛选值（"0" 表示全部），typename 为显示名称
 */
public class InfoMenuSelItem {

	private String type;

	private String typename;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	@Override
	public String toString() {
		return "InfoMenuSelItem [type=" + type + ", typename=" + typename + "]";
	}
}
