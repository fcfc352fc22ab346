/*
 * One message within GetMessageListRsp: an int itemid plus the text fields title, content,
 * fromuser, addtime and isread.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class MessageItem extends BaseEntity<MessageItem> {

	private static final long serialVersionUID = 1L;

	/**
	 * itemid reads 0 until set.
	 */
	private int itemid;
	private String title;
	private String content;
	private String fromuser;
	private String addtime;
	/**
	 * isread is a String, not a boolean, so it can be null and any value set is returned
	 * unchanged; testing it means comparing text.
	 */
	private String isread;

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromuser() {
		return fromuser;
	}

	public void setFromuser(String fromuser) {
		this.fromuser = fromuser;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

}
