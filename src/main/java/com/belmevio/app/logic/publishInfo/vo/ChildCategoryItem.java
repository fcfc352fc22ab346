/*
 * Pairs a String id with a display name for one child category option; both are plain settable
 * fields, and toString prints them as a bracketed pair.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 发布分类子项
 */
public class ChildCategoryItem extends BaseEntity<ChildCategoryItem> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	@Override
	public String toString() {
		return "ChildCategoryItem [id=" + id + ", name=" + name + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
