/*
 * Carries a deposit request as three strings: username, amount and paypassword.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class SavedepositReq extends BaseEntity<SavedepositReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	/**
	 * The amount is kept as text, so "12.50" comes back exactly as set. Nothing here parses it, so
	 * a value such as "abc" is accepted too.
	 */
	private String amount;
	private String paypassword;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPaypassword() {
		return paypassword;
	}

	public void setPaypassword(String paypassword) {
		this.paypassword = paypassword;
	}

}
