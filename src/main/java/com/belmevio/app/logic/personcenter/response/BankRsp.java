/*
 * Returns a list of BankInfo entries, each holding only a name.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.logic.personcenter.vo.BankInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class BankRsp extends BaseResponse<BankRsp> {

	private static final long serialVersionUID = 1L;

	private List<BankInfo> bank;

	public List<BankInfo> getBank() {
		return bank;
	}

	/**
	 * The list reference itself is stored rather than copied, so later changes to that list show
	 * through getBank.
	 */
	public void setBank(List<BankInfo> bank) {
		this.bank = bank;
	}

}
