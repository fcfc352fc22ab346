/*
 * Payment request sent by toPay: the member and item ids, username, title, manager_name, the fee
 * and the currency naming which balance pays.
 */
package com.belmevio.app.logic.pay.request;

import com.belmevio.service.entity.BaseEntity;

public class PayReqInfo extends BaseEntity<PayReqInfo> {

	private static final long serialVersionUID = 1L;

	private int mid;
	private int itemid;
	private String username;
	private String title;
	private String manager_name;
	/**
	 * fee is a float, so decimal amounts are held approximately: 0.1f is about 0.100000001.
	 */
	private float fee;
	private String currency;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getManager_name() {
		return manager_name;
	}

	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}

	public float getFee() {
		return fee;
	}

	public void setFee(float fee) {
		this.fee = fee;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
