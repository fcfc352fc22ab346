/*
 * Returns a single set of bank details (vbank, bank, account and truename) as strings on top of
 * BaseResponse. All four start null and the setters accept any value. BankRsp, by contrast,
 * returns a list of bank names.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class BankInfoRsp extends BaseResponse<BankInfoRsp> {

	private static final long serialVersionUID = 1L;

	private String vbank;
	private String bank;
	private String account;
	private String truename;

	public String getVbank() {
		return vbank;
	}

	public void setVbank(String vbank) {
		this.vbank = vbank;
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

}
