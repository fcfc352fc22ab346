/*
 * Holds one row of a list of submitted offers as six mutable fields with pass-through getters and
 * setters, plus a toString that prints all six.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

public class MyToubiaoItem extends BaseEntity<MyToubiaoItem> {
	private static final long serialVersionUID = 1L;

	private String title;
	private String titlegc;
	/**
	 * baojia is a float, so toString prints 12.5f as 12.5 and prints values of ten million or more
	 * in exponent form, such as 1.0E7.
	 */
	private float baojia;
	private String djdanwei;
	/**
	 * itemid is text, not an int, so it must be parsed before comparing it with
	 * DanbaoDetailInfo.getItemid.
	 */
	private String itemid;
	private int addtime;
	
	@Override
	public String toString() {
		return "MyToubiaoItem [title=" + title + ", titlegc=" + titlegc + ", baojia=" + baojia + ", djdanwei=" + djdanwei + ", itemid="
				+ itemid + ", addtime=" + addtime + "]";
	}

	public String getItemid() {
		return itemid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitlegc() {
		return titlegc;
	}
	public void setTitlegc(String titlegc) {
		this.titlegc = titlegc;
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
	public int getAddtime() {
		return addtime;
	}
	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}
	
}
