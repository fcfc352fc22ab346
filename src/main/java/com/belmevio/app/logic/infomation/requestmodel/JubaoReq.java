/*
 * Carries one 举报 request: the reported item and its category as ints, a reason code in star, free
 * text content and the reporting username.
 */
package com.belmevio.app.logic.infomation.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 举报请求
 */
public class JubaoReq extends BaseEntity<JubaoReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Being ints, infoid and catid read as 0 when never set, which cannot be told apart from an
	 * explicit 0.
	 */
	private int infoid;
	private int catid;
	private int star; // 举报原因
	private String content;
	private String username;

	@Override
	public String toString() {
		return "JubaoReq [infoid=" + infoid + ", catid=" + catid + ", star=" + star + ", content="
				+ content + ", username=" + username + "]";
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
