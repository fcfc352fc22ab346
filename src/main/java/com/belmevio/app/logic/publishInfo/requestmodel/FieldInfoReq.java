/*
 * Carries one optional field id in a request bean; toString prints it, showing "null" when unset.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 模型表字段信息
 */
public class FieldInfoReq extends BaseEntity<FieldInfoReq> {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so a missing id stays null rather than 0.
	 */
	private Integer fieldid; // 模型ID

	public Integer getFieldid() {
		return fieldid;
	}

	public void setFieldid(Integer fieldid) {
		this.fieldid = fieldid;
	}

	@Override
	public String toString() {
		return "FieldInfoReq [fieldid=" + fieldid + "]";
	}
	
	
	

}
