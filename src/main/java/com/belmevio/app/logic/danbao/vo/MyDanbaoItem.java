/*
 * One row in a user's own guarantee-project list. Besides the id, title and introduction, it adds
 * a bid count, an is_zhongbiao int, an edit time and a hit count.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 我的担保工程列表项
 */
public class MyDanbaoItem extends BaseEntity<MyDanbaoItem> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private String title;
	private String introduce;
	/**
	 * bidnumber is a String while the neighbouring counters are ints, so it arrives as text and
	 * must be parsed before any arithmetic.
	 */
	private String bidnumber;
	/**
	 * is_zhongbiao is an int, not a boolean, and the class puts no limit on its values. The
	 * underscore carries into the getter and setter names.
	 */
	private int is_zhongbiao;
	private int edittime;
	private int hits;

	@Override
	public String toString() {
		return "MyDanbaoItem [itemid=" + itemid + ", title=" + title + ", introduce=" + introduce
				+ ", bidnumber=" + bidnumber + ", is_zhongbiao=" + is_zhongbiao + ", edittime="
				+ edittime + ", hits=" + hits + "]";
	}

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

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getBidnumber() {
		return bidnumber;
	}

	public void setBidnumber(String bidnumber) {
		this.bidnumber = bidnumber;
	}

	public int getIs_zhongbiao() {
		return is_zhongbiao;
	}

	public void setIs_zhongbiao(int is_zhongbiao) {
		this.is_zhongbiao = is_zhongbiao;
	}

	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

}
