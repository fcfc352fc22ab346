/*
 * Carries the fields of one publish-or-edit request for a personal labour entry, set one by one
 * through setters and read back by getters; no method checks or converts any value. itemid alone
 * is a boxed Integer so it can stay null, while every other numeric field is a primitive int that
 * reads as 0 when nothing is set. toString joins every field into one line, printing absent
 * strings as the text null.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 发布/编辑个人劳务
 */
public class AddGrReq extends BaseEntity<AddGrReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed so null stays distinct from 0; a caller testing for a new entry must check for null
	 * before unboxing, since assigning a null getItemid result to an int throws
	 * NullPointerException.
	 */
	private Integer itemid; // 为空时新增
	private String thumb;
	private String title;
	private int catid;
	private String truename;
	/**
	 * Held as a String, not an int, so the codes are compared as text: "1" equals "1" but not "
	 * 1".
	 */
	private String gender; // 1男 2女
	private int areaid;
	private int ages;
	private int experience;
	private int situation; // 0找工作 1观望 2无计划
	private String sugzjy;
	/**
	 * An int here, so only whole values fit; the machinery and team requests keep danjia as a
	 * String instead.
	 */
	private int danjia;
	private String djdanwei;
	private String content;
	private int top_expire;
	private String username;

	@Override
	public String toString() {
		return "AddGrReq [itemid=" + itemid + ", thumb=" + thumb + ", title=" + title + ", catid="
				+ catid + ", truename=" + truename + ", gender=" + gender + ", areaid=" + areaid
				+ ", ages=" + ages + ", experience=" + experience + ", situation=" + situation
				+ ", sugzjy=" + sugzjy + ", danjia=" + danjia + ", djdanwei=" + djdanwei
				+ ", content=" + content + ", top_expire=" + top_expire + ", username=" + username
				+ "]";
	}

	public Integer getItemid() {
		return itemid;
	}

	public void setItemid(Integer itemid) {
		this.itemid = itemid;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getAges() {
		return ages;
	}

	public void setAges(int ages) {
		this.ages = ages;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getSituation() {
		return situation;
	}

	public void setSituation(int situation) {
		this.situation = situation;
	}

	public String getSugzjy() {
		return sugzjy;
	}

	public void setSugzjy(String sugzjy) {
		this.sugzjy = sugzjy;
	}

	public int getDanjia() {
		return danjia;
	}

	public void setDanjia(int danjia) {
		this.danjia = danjia;
	}

	public String getDjdanwei() {
		return djdanwei;
	}

	public void setDjdanwei(String djdanwei) {
		this.djdanwei = djdanwei;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTop_expire() {
		return top_expire;
	}

	public void setTop_expire(int top_expire) {
		this.top_expire = top_expire;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
