/*
 * One consultation entry with an item id, name, content, quotation, reply and an int addtime.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 咨询列表项
 */
public class ZixunListItem extends BaseEntity<ZixunListItem> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String name;
	private String content;
	/**
	 * quotation and reply are separate Strings, so an entry can carry either, both or neither;
	 * each stays null until it is set.
	 */
	private String quotation; // 引用的原咨询
	private String reply; // 管理员回复
	/**
	 * addtime is an int, and this class fixes no unit for it.
	 */
	private int addtime;

	@Override
	public String toString() {
		// Prints every field, so long content and reply text appear in full.
		return "ZixunListItem [itemid=" + itemid + ", name=" + name + ", content=" + content
				+ ", quotation=" + quotation + ", reply=" + reply + ", addtime=" + addtime + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQuotation() {
		return quotation;
	}

	public void setQuotation(String quotation) {
		this.quotation = quotation;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getAddtime() {
		return addtime;
	}

	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}

}
