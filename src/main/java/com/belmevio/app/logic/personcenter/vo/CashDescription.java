/*
 * Groups a text balance with six Integer values: num, minamout, maxamout, rate, minrate and
 * maxrate. Because they are wrappers, each can be null as well as a number.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class CashDescription extends BaseEntity<CashDescription> {

	private static final long serialVersionUID = 1L;

	private String balance;
	private Integer num;
	/**
	 * No setter relates the bounds, so minamout may exceed maxamout and minrate may exceed
	 * maxrate.
	 */
	private Integer minamout;
	private Integer maxamout;
	/**
	 * Unboxing any of these Integers while null, as in int r = getRate(), throws
	 * NullPointerException.
	 */
	private Integer rate;
	private Integer minrate;
	private Integer maxrate;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getMinamout() {
		return minamout;
	}

	public void setMinamout(Integer minamout) {
		this.minamout = minamout;
	}

	public Integer getMaxamout() {
		return maxamout;
	}

	public void setMaxamout(Integer maxamout) {
		this.maxamout = maxamout;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public Integer getMinrate() {
		return minrate;
	}

	public void setMinrate(Integer minrate) {
		this.minrate = minrate;
	}

	public Integer getMaxrate() {
		return maxrate;
	}

	public void setMaxrate(Integer maxrate) {
		this.maxrate = maxrate;
	}

}
