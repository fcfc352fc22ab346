package com.belmevio.app.ui.entity;

/**
 * 筛选菜单的一项: 类型值和显示的名称.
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
}
