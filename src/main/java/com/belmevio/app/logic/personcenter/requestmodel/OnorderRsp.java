/*
 * Response carrying a list of OnorderEntity items; the list is stored and returned as given and
 * stays null until set.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class OnorderRsp extends BaseResponse<OnorderRsp>{

	private List<OnorderEntity> onorderList;

	public List<OnorderEntity> getOnorderList() {
		return onorderList;
	}

	public void setOnorderList(List<OnorderEntity> onorderList) {
		this.onorderList = onorderList;
	}

}
