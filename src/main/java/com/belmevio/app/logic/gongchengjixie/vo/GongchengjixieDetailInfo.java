/*
 * Full detail record for one engineering-machinery listing. It holds ids for the item, category,
 * member and area, three image fields, descriptive text, price fields, the vmobile, vtruename and
 * vcompany ints, and counters. Numeric ids and counters are ints defaulting to 0; all text,
 * including prices and amounts, is held as Strings defaulting to null. The class only stores and
 * returns these values and does no parsing or validation.
 */
package com.belmevio.app.logic.gongchengjixie.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程机械详情
 */
public class GongchengjixieDetailInfo extends BaseEntity<GongchengjixieDetailInfo> {

	private static final long serialVersionUID = 1L;
	private int itemid;
	private int catid;
	private int mid;
	private int areaid;
	private String title;
	/**
	 * thumb, thumb1 and thumb2 are three separate Strings rather than a list, so adding a fourth
	 * image means a new field, new accessors and a new toString entry.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String brand;
	/**
	 * Both sugcjx and suxjcd are Strings, so the receiver gets the stored text as is, with no
	 * mapping to a code.
	 */
	private String sugcjx; // 机主类型
	private String suxjcd; // 新旧程度
	private String servarea;
	/**
	 * The field is spelled gcadress, and its accessors follow that spelling: getGcadress and
	 * setGcadress.
	 */
	private String gcadress;
	/**
	 * The class stores map as one opaque String and does not split or check it.
	 */
	private String map;
	/**
	 * danjia, amount and fee are Strings, so any arithmetic needs parsing first, for example
	 * "1200" to 1200. A null or non-numeric value would fail that parse rather than read as 0.
	 */
	private String danjia;
	private String djdanwei;
	private String amount;
	private String content;
	private String introduce;
	private String fee;
	/**
	 * manager_name keeps its underscore, giving getManager_name and setManager_name.
	 */
	private String manager_name;
	private String url;
	/**
	 * addtime and hits are ints that read as 0 when unset, and the class fixes no unit for
	 * addtime.
	 */
	private int addtime;
	private int hits;
	/**
	 * vmobile, vtruename and vcompany are ints that default to 0, and their setters accept any
	 * value.
	 */
	private int vmobile;
	private int vtruename;
	private int vcompany;

	@Override
	public String toString() {
		// Concatenates all 27 fields in declaration order, so the long content and introduce texts
		// appear in full.
		return "GongchengjixieDetailInfo [itemid=" + itemid + ", catid=" + catid + ", mid=" + mid
				+ ", areaid=" + areaid + ", title=" + title + ", thumb=" + thumb + ", thumb1="
				+ thumb1 + ", thumb2=" + thumb2 + ", brand=" + brand + ", sugcjx=" + sugcjx
				+ ", suxjcd=" + suxjcd + ", servarea=" + servarea + ", gcadress=" + gcadress
				+ ", map=" + map + ", danjia=" + danjia + ", djdanwei=" + djdanwei + ", amount="
				+ amount + ", content=" + content + ", introduce=" + introduce + ", fee=" + fee
				+ ", manager_name=" + manager_name + ", url=" + url + ", addtime=" + addtime
				+ ", hits=" + hits + ", vmobile=" + vmobile + ", vtruename=" + vtruename
				+ ", vcompany=" + vcompany + "]";
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getManager_name() {
		return manager_name;
	}

	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getAddtime() {
		return addtime;
	}

	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getVmobile() {
		return vmobile;
	}

	public void setVmobile(int vmobile) {
		this.vmobile = vmobile;
	}

	public int getVtruename() {
		return vtruename;
	}

	public void setVtruename(int vtruename) {
		this.vtruename = vtruename;
	}

	public int getVcompany() {
		return vcompany;
	}

	public void setVcompany(int vcompany) {
		this.vcompany = vcompany;
	}

}
