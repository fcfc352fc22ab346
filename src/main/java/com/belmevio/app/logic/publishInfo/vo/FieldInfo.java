/*
 * Holds one option as a name string and a value string, both set and read without checks; toString
 * shows them as name=..., value=... for logging.
 */
package com.belmevio.app.logic.publishInfo.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 字段选项
 */
public class FieldInfo extends BaseEntity<FieldInfo> {

	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	@Override
	public String toString() {
		return "FieldInfo [name=" + name + ", value=" + value + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
