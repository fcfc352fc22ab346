/*
 * Request that either posts a new consultation or replies to one, chosen by qid. With qid left at
 * its default 0 the request is a question; with a consultation's id it is a reply to that
 * consultation.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 * 咨询/回复请求
 */
public class ZiXunReq extends BaseEntity<ZiXunReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * infoid is a String here, unlike the int infoid in GetToubiaoListReq and GetZixunListReq.
	 */
	private String infoid;
	private int qid; // 回复的咨询id，0为提问
	private String username;
	private String content;

	@Override
	public String toString() {
		return "ZiXunReq [infoid=" + infoid + ", qid=" + qid + ", username=" + username
				+ ", content=" + content + "]";
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public int getQid() {
		return qid;
	}

	public void setQid(int qid) {
		this.qid = qid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
