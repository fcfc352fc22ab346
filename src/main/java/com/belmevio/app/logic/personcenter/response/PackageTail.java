/*
 * Holds a single display string. GradeReq has a String field of the same name, so one value passes
 * between them with no conversion.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.service.entity.BaseEntity;

public class PackageTail extends BaseEntity<PackageTail> {

	private static final long serialVersionUID = 1L;

	private String display;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

}
