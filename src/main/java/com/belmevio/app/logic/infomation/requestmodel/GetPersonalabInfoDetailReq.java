/*
 * Request carrying a single grid value on top of BaseEntity; the setter's parameter is named grId,
 * and toString labels the value grId as well.
 */
package com.belmevio.app.logic.infomation.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class GetPersonalabInfoDetailReq extends BaseEntity<GetPersonalabInfoDetailReq>{

	private static final long serialVersionUID = 1L;
	private String grid;
	
	@Override
	public String toString() {
		return "GetPersonalabInfoDetailReq [grId=" + grid + "]";
	}

	public String getGrid() {
		return grid;
	}

	public void setGrid(String grId) {
		this.grid = grId;
	}
	

}
