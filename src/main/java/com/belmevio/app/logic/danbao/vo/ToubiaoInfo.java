/*
 * Holds one submitted offer together with the submitter's contact details as thirteen mutable
 * fields. Each field has a getter and setter that store and return values unchanged. toString
 * prints all thirteen fields, including content, mobile and reason, so any log of it carries that
 * text verbatim.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

public class ToubiaoInfo extends BaseEntity<ToubiaoInfo> {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private float baojia;
	private String djdanwei;
	private int areaid;
	/**
	 * addtime is an int, the same as in MyToubiaoItem and DanbaoDetailInfo, so its value copies
	 * between them without conversion.
	 */
	private int addtime;
	private String username;
	/**
	 * id and zhongbiao default to 0 when unset, so this class alone cannot tell an unset field
	 * from an explicit 0.
	 */
	private int id;
	private int zhongbiao;
	private String turename;
	private String mobile;
	private String reason;
	/**
	 * fmoney is a String while baojia is a float, and this class does no conversion between them.
	 */
	private String fmoney;
	
	@Override
	public String toString() {
		return "ToubiaoInfo [title=" + title + ", content=" + content + ", baojia=" + baojia + ", djdanwei=" + djdanwei + ", areaid="
				+ areaid + ", addtime=" + addtime + ", username=" + username + ", id=" + id + ", zhongbiao=" + zhongbiao + ", turename="
				+ turename + ", mobile=" + mobile + ", reason=" + reason + ", fmoney=" + fmoney + "]";
	}
	
	public String getFmoney() {
		return fmoney;
	}
	public void setFmoney(String fmoney) {
		this.fmoney = fmoney;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public int getZhongbiao() {
		return zhongbiao;
	}
	public void setZhongbiao(int zhongbiao) {
		this.zhongbiao = zhongbiao;
	}
	public String getTurename() {
		return turename;
	}
	public void setTurename(String turename) {
		this.turename = turename;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public float getBaojia() {
		return baojia;
	}
	public void setBaojia(float baojia) {
		this.baojia = baojia;
	}
	public String getDjdanwei() {
		return djdanwei;
	}
	public void setDjdanwei(String djdanwei) {
		this.djdanwei = djdanwei;
	}
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public int getAddtime() {
		return addtime;
	}
	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}
	
}
