/*
 * One recharge record: an int itemid, a double balance, and text for addtime, bank, amount, reason
 * and note.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class RechargeItem extends BaseEntity<RechargeItem> {

	private static final long serialVersionUID = 1L;

	private int itemid;
	private String addtime;
	private String bank;
	private String amount;
	/**
	 * balance is a double while amount in the same record is text, so comparing them needs
	 * Double.parseDouble(amount) first. That call throws NumberFormatException on a value such as
	 * "abc". An unset balance reads 0.0.
	 */
	private double balance;
	private String reason;
	private String note;

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
