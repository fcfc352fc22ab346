/*
 * Carries one publish-or-edit request for a machinery entry as settable fields, with no validation
 * or conversion in any accessor. Up to three image values travel as thumb, thumb1 and thumb2;
 * location comes as an int areaid plus free text gcadress and map, and price as the String danjia
 * with djdanwei beside it. toString lists every field in declaration order, writing null for any
 * string left unset.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 发布/编辑工程机械
 */
public class AddJxReq extends BaseEntity<AddJxReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer, so null can mark the create case; a primitive 0 could not carry that
	 * distinction.
	 */
	private Integer itemid; // 为空时新增
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String title;
	private int catid;
	private String brand;
	private String sugcjx; // 机主类型
	private String suxjcd; // 新旧程度
	/**
	 * A single string rather than a list; no method here splits it or checks its separators, so
	 * parsing is left to whoever reads it.
	 */
	private String servarea; // 服务省份，逗号分隔
	private int areaid;
	private String gcadress;
	private String map;
	/**
	 * Held as a String, unlike the int danjia in the personal labour request, so decimals or text
	 * pass through unchanged.
	 */
	private String danjia;
	private String djdanwei;
	private String content;
	/**
	 * Primitive int, so an omitted amount arrives as 0 rather than null, and the same holds for
	 * top_expire below.
	 */
	private int amount;
	private int top_expire;
	private String username;

	@Override
	public String toString() {
		// Builds the text by plain concatenation on every call; a field added to the class must
		// also be appended here or it will be missing from logs.
		return "AddJxReq [itemid=" + itemid + ", thumb=" + thumb + ", thumb1=" + thumb1
				+ ", thumb2=" + thumb2 + ", title=" + title + ", catid=" + catid + ", brand="
				+ brand + ", sugcjx=" + sugcjx + ", suxjcd=" + suxjcd + ", servarea=" + servarea
				+ ", areaid=" + areaid + ", gcadress=" + gcadress + ", map=" + map + ", danjia="
				+ danjia + ", djdanwei=" + djdanwei + ", content=" + content + ", amount=" + amount
				+ ", top_expire=" + top_expire + ", username=" + username + "]";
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

	public String getThumb1() {
		return thumb1;
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
	}

	public String getThumb2() {
		return thumb2;
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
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

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSugcjx() {
		return sugcjx;
	}

	public void setSugcjx(String sugcjx) {
		this.sugcjx = sugcjx;
	}

	public String getSuxjcd() {
		return suxjcd;
	}

	public void setSuxjcd(String suxjcd) {
		this.suxjcd = suxjcd;
	}

	public String getServarea() {
		return servarea;
	}

	public void setServarea(String servarea) {
		this.servarea = servarea;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getGcadress() {
		return gcadress;
	}

	public void setGcadress(String gcadress) {
		this.gcadress = gcadress;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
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

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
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
