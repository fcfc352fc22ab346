/*
 * Holds one record returned after adding to the browsing history: an item ID, the string field
 * molile and an integer add time, each with a getter and a setter.
 */
package com.belmevio.app.logic.discovery.responsmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 添加到浏览记录的返回录数
 */
public class CallLogInfo extends BaseEntity<CallLogInfo>{

	private static final long serialVersionUID = 1L;
	
	private int itemId;
	private String molile;
	/**
	 * The add time is kept as an int, so any value stored here must fit in the 32-bit int range.
	 */
	private int addtime ;
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public String getMolile() {
		return molile;
	}
	public void setMolile(String molile) {
		this.molile = molile;
	}
	public int getAddtime() {
		return addtime;
	}
	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}
	@Override
	public String toString() {
		return "CallLogInfo [itemId=" + itemId + ", molile=" + molile
				+ ", addtime=" + addtime + "]";
	}

}
