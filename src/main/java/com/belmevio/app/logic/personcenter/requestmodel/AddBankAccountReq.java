/*
 * Request to add a bank account: the username, bank and account number, all Strings kept as given
 * with no format check.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddBankAccountReq extends BaseEntity<AddBankAccountReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String bank;
	private String account;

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
