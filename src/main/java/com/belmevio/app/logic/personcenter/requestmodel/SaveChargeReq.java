/*
 * Carries a charge request made of a username, a bank and an amount.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class SaveChargeReq extends BaseEntity<SaveChargeReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String bank;
	/**
	 * Unlike SavedepositReq's text amount, this is a double. Binary floating point cannot hold
	 * most decimals exactly, so 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double amount;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

}
