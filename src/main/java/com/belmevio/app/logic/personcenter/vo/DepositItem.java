/*
 * Describes one deposit record: an int id, bank details, times, amount and fee as text, and an int
 * status that reads 0 until set.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class DepositItem extends BaseEntity<DepositItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is spelled itmeid, so its accessors are getItmeid and setItmeid, and bean tools
	 * see a property named itmeid rather than itemid as in MessageItem.
	 */
	private int itmeid;
	private String addtime;
	private String bank;
	private String account;
	private String truename;
	/**
	 * amount and fee are strings, so "10.5" + "2" yields "10.52", not 12.5; parse them before
	 * doing any arithmetic.
	 */
	private String amount;
	private String fee;
	private String edittime;
	private int status;

	public int getItmeid() {
		return itmeid;
	}

	public void setItmeid(int itmeid) {
		this.itmeid = itmeid;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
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

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
