/*
 * Carries one publish-or-edit request for a construction team entry, mirroring the machinery
 * request's image, area, address, map and price fields but with an int sudwgm and a String sugcyj
 * in place of brand, sugcjx, suxjcd and amount. Every accessor stores or returns its field as is,
 * so all checking happens elsewhere. toString renders the whole object on one line.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * 发布/编辑施工队
 */
public class AddSgdReq extends BaseEntity<AddSgdReq> {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer: null is allowed and must be tested before any unboxing, since assigning null
	 * to an int throws NullPointerException.
	 */
	private Integer itemid; // 为空时新增
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String title;
	private int catid;
	/**
	 * Primitive int, so an omitted value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int sudwgm; // 队伍规模
	/**
	 * No method here splits or validates this string; whoever reads it owns the parsing.
	 */
	private String servarea; // 服务省份，逗号分隔
	private int areaid;
	private String gcadress;
	private String map;
	/**
	 * A String, so the value is passed on as typed and any numeric parsing happens elsewhere.
	 */
	private String danjia;
	private String djdanwei;
	private String sugcyj; // 工程业绩
	private String content;
	private int top_expire;
	private String username;

	@Override
	public String toString() {
		// Concatenates all fields in declaration order; a field added later must be appended here
		// to show up.
		return "AddSgdReq [itemid=" + itemid + ", thumb=" + thumb + ", thumb1=" + thumb1
				+ ", thumb2=" + thumb2 + ", title=" + title + ", catid=" + catid + ", sudwgm="
				+ sudwgm + ", servarea=" + servarea + ", areaid=" + areaid + ", gcadress="
				+ gcadress + ", map=" + map + ", danjia=" + danjia + ", djdanwei=" + djdanwei
				+ ", sugcyj=" + sugcyj + ", content=" + content + ", top_expire=" + top_expire
				+ ", username=" + username + "]";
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

	public int getSudwgm() {
		return sudwgm;
	}

	public void setSudwgm(int sudwgm) {
		this.sudwgm = sudwgm;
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

	public String getSugcyj() {
		return sugcyj;
	}

	public void setSugcyj(String sugcyj) {
		this.sugcyj = sugcyj;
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
