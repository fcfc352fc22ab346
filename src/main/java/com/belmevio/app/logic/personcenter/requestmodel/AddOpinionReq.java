/*
 * Feedback request carrying the username, the opinion text and a thumb String, each stored as
 * given with getter and setter.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddOpinionReq extends BaseEntity<AddOpinionReq> {

	private static final long serialVersionUID = 1L;

	private String username;
	private String opinion;
	private String thumb;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
