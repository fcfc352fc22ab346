/*
 * Holds the full detail of one 个人劳务 entry: ids for the item, category, member and area, the
 * person's profile text, price fields, the manager name, counters and two flag ints. Every field
 * is a bare value with a getter and setter; none is checked or derived from another, and int
 * fields read as 0 when never set.
 */
package com.belmevio.app.logic.infomation.responsmodl;

import com.belmevio.service.entity.BaseEntity;

/**
 * 个人劳务详情
 */
public class PersonDetailInfo extends BaseEntity<PersonDetailInfo> {

	private static final long serialVersionUID = 1L;
	private int itemId;
	private int catid;
	private int mid;
	private int areaid;
	private String title;
	private String thumb;
	private String truename;
	/**
	 * Gender is kept as text, so code comparing it must use "1" and "2" as strings, not the ints 1
	 * and 2.
	 */
	private String gender; // 1男 2女
	private int ages;
	private String experience;
	/**
	 * Unlike gender this is an int, and its default 0 coincides with the first listed state, so a
	 * missing value reads the same as 找工作.
	 */
	private int situation; // 0找工作 1观望 2无计划
	private String sugzjy;
	/**
	 * danjia, djdanwei and fee are all Strings, so any amount here arrives as text and must be
	 * parsed before arithmetic.
	 */
	private String danjia;
	private String djdanwei;
	private String content;
	private String introduce;
	private String fee;
	/**
	 * The underscore is kept in the accessor names getManager_name and setManager_name, so
	 * anything matching properties by name sees manager_name.
	 */
	private String manager_name;
	private String url;
	/**
	 * addtime and hits are plain ints with no unit conversion here; whatever number is supplied is
	 * stored as is.
	 */
	private int addtime;
	private int hits;
	/**
	 * vmobile and vtruename are ints, not booleans, so any value is stored unchanged and callers
	 * decide how to read it.
	 */
	private int vmobile;
	private int vtruename;

	/**
	 * Concatenates all 23 fields in declaration order; null Strings print as null.
	 */
	@Override
	public String toString() {
		return "PersonDetailInfo [itemId=" + itemId + ", catid=" + catid + ", mid=" + mid
				+ ", areaid=" + areaid + ", title=" + title + ", thumb=" + thumb + ", truename="
				+ truename + ", gender=" + gender + ", ages=" + ages + ", experience=" + experience
				+ ", situation=" + situation + ", sugzjy=" + sugzjy + ", danjia=" + danjia
				+ ", djdanwei=" + djdanwei + ", content=" + content + ", introduce=" + introduce
				+ ", fee=" + fee + ", manager_name=" + manager_name + ", url=" + url + ", addtime="
				+ addtime + ", hits=" + hits + ", vmobile=" + vmobile + ", vtruename=" + vtruename
				+ "]";
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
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

	public int getAges() {
		return ages;
	}

	public void setAges(int ages) {
		this.ages = ages;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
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

}
