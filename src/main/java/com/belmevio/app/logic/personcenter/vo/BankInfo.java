/*
 * A single bank entry holding just a name; BankRsp returns a list of these.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class BankInfo extends BaseEntity<BankInfo> {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
