/*
 * Returns a description and a downurl string on top of BaseResponse. Both stay null until set, and
 * downurl is stored without any format check.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

public class VersionUpdateRsp extends BaseResponse<VersionUpdateRsp> {

	private static final long serialVersionUID = 1L;

	private String description;
	private String downurl;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

}
