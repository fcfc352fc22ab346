/*
 * Holds a payment choice: which info item to pay for and whether credit points are used instead
 * (false unless set).
 */
package com.belmevio.app.logic.pay;

/**
 * 支付信息
 * 
 */
public class PayInfoEvent {

	// 需要领取资料
	private long infoid;

	public PayInfoEvent(){

	}
	// 是否用积分来支付
	private boolean credit = false;

	public boolean isCredit() {
		return credit;
	}

	public void setCredit(boolean credit) {
		this.credit = credit;
	}

	public long getInfoid() {
		return infoid;
	}

	public void setInfoid(long infoid) {
		this.infoid = infoid;
	}

}
