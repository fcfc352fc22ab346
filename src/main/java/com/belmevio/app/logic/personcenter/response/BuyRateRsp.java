/*
 * Returns balance and credit as text, together with a list of BuyRateItem entries, on top of
 * BaseResponse.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.BuyRateItem;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class BuyRateRsp extends BaseResponse<BuyRateRsp> {

	private static final long serialVersionUID = 1L;

	private String balance;
	private String credit;
	private List<BuyRateItem> buyrateinfo;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public List<BuyRateItem> getBuyrateinfo() {
		return buyrateinfo;
	}

	/**
	 * The given list is kept by reference, not copied. A null list stays null, so readers must
	 * check before iterating.
	 */
	public void setBuyrateinfo(List<BuyRateItem> buyrateinfo) {
		this.buyrateinfo = buyrateinfo;
	}

}
