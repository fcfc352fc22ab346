/*
 * Detail bean for one record: int ids and counters, string fields from title through url, and int
 * fields vmobile, vtruename and vcompany. Every accessor is a direct field read or write, and
 * toString concatenates all twenty-five fields in declaration order.
 */
package com.belmevio.app.logic.shigongteam.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 施工队详情
 */
public class SgTeamDetailInfo extends BaseEntity<SgTeamDetailInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * itemid, catid, mid and areaid are primitive ints, so any of them reads as 0 when never set.
	 */
	private int itemid;
	private int catid;
	private int mid;
	private int areaid;
	private String title;
	/**
	 * Three strings, thumb, thumb1 and thumb2, set and read separately; nothing here requires them
	 * to be filled in order.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	private int sudwgm; // 队伍规模
	/**
	 * A String here but an int in SearchResultInfo, so copying between the two needs conversion.
	 */
	private String servarea;
	private String gcadress;
	private String map;
	/**
	 * danjia and djdanwei are both strings and are not combined or parsed here.
	 */
	private String danjia;
	private String djdanwei;
	private String sugcyj; // 工程业绩
	private String content;
	private String introduce;
	private String fee;
	/**
	 * The underscore in manager_name carries into its accessors, getManager_name and
	 * setManager_name, so any code that reaches this field by property name must use that exact
	 * spelling.
	 */
	private String manager_name;
	private String url;
	/**
	 * addtime and hits are ints, stored as given; no counting is done here.
	 */
	private int addtime;
	private int hits;
	/**
	 * vmobile, vtruename and vcompany are ints with no range enforced; they read as 0 when unset.
	 */
	private int vmobile;
	private int vtruename;
	private int vcompany;

	@Override
	public String toString() {
		// Includes content and introduce in full, so the result can be long when those fields hold
		// long text, and null fields print as "null".
		return "SgTeamDetailInfo [itemid=" + itemid + ", catid=" + catid + ", mid=" + mid
				+ ", areaid=" + areaid + ", title=" + title + ", thumb=" + thumb + ", thumb1="
				+ thumb1 + ", thumb2=" + thumb2 + ", sudwgm=" + sudwgm + ", servarea=" + servarea
				+ ", gcadress=" + gcadress + ", map=" + map + ", danjia=" + danjia + ", djdanwei="
				+ djdanwei + ", sugcyj=" + sugcyj + ", content=" + content + ", introduce="
				+ introduce + ", fee=" + fee + ", manager_name=" + manager_name + ", url=" + url
				+ ", addtime=" + addtime + ", hits=" + hits + ", vmobile=" + vmobile
				+ ", vtruename=" + vtruename + ", vcompany=" + vcompany + "]";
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
