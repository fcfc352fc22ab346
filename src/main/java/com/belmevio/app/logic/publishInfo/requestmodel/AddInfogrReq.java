/*
 * Holds the smallest of the three posting requests as a mutable bean of plain getter and setter
 * pairs, storing every value as given. Beyond the common fields it carries only a headcount, and
 * it has no electric-fence, contract, qualification, deposit, road or amount fields. State is per
 * instance and the accessors can be called in any order, so an unset field simply reads null, or
 * 0.0 for fmoney.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddInfogrReq extends BaseEntity<AddInfogrReq> {
	
	/**
	 * If instances are serialized with Java serialization, the fixed value lets streams from other
	 * field sets still load with missing fields at default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed and unchecked here, so a missing id stays null.
	 */
	private Integer itemid; // 模型表ID 判断是否修改
	private String	thumb; // 头像
	private String thumb1;
	private String thumb2;
	/**
	 * Null when absent; the listed codes are not enforced by the setter.
	 */
	private Integer typeid; // 1找机械2找劳务公司3找施工队
	private String title; // 标题
	/**
	 * Held as a bare Integer; mapping it to a trade is not done here.
	 */
	private Integer catid; // 工种
	private String gcname; // 工程名称
	private String starttime; // 进场日期
	private Integer servarea; // 服务区域
	
	private String gcadress; // 工程地址
	private String map; // 工程地址地图
	private String yezhudanwei; // 业主单位
	private String zbdanwei; // 总包单位
	/**
	 * Boxed headcount: null means not given, and any integer, including 0 or negative, is stored
	 * unchanged.
	 */
	private Integer suxyrs; // 所需该工种人数

	/**
	 * Text code, e.g. "1", not checked against the listed values.
	 */
	private String jiezhang; // 结账方式(1,2,3) 月结，季度，年结
	private String gongqi; // 工期 周 天 月
	private String shisu; // 实报实销(0,1,2,3) 按燃油，按工时，包按吨，按工程量
	
	/**
	 * Boxed, so null marks a missing price, distinct from 0.0.
	 */
	private Float danjia; // 实报实销 单
	private String djdanwei; // 单价单位 台月 台天 台/小 台/公顷 吨 方 元/km 元/千米 km
	
	private String content;
	private String is_dbgc;
	private String isfufei;
	/**
	 * Primitive float, so it is 0.0 until set and never null.
	 */
	private float fmoney;
	private String ftime;
	private Integer top_expire;
	private String username;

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

	public String getGcname() {
		return gcname;
	}

	public void setGcname(String gcname) {
		this.gcname = gcname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getGcadress() {
		return gcadress;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	/**
	 * Pairs with getGcadress; placing it after the map accessors changes nothing.
	 */
	public void setGcadress(String gcadress) {
		this.gcadress = gcadress;
	}

	public String getYezhudanwei() {
		return yezhudanwei;
	}

	public void setYezhudanwei(String yezhudanwei) {
		this.yezhudanwei = yezhudanwei;
	}

	public String getZbdanwei() {
		return zbdanwei;
	}

	public void setZbdanwei(String zbdanwei) {
		this.zbdanwei = zbdanwei;
	}

	public String getJiezhang() {
		return jiezhang;
	}

	public void setJiezhang(String jiezhang) {
		this.jiezhang = jiezhang;
	}

	public String getGongqi() {
		return gongqi;
	}

	public void setGongqi(String gongqi) {
		this.gongqi = gongqi;
	}

	public String getShisu() {
		return shisu;
	}

	public void setShisu(String shisu) {
		this.shisu = shisu;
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

	public String getIs_dbgc() {
		return is_dbgc;
	}

	public void setIs_dbgc(String is_dbgc) {
		this.is_dbgc = is_dbgc;
	}

	public String getIsfufei() {
		return isfufei;
	}

	public void setIsfufei(String isfufei) {
		this.isfufei = isfufei;
	}

	public float getFmoney() {
		return fmoney;
	}

	/**
	 * A null Float argument fails during unboxing before this body runs.
	 */
	public void setFmoney(float fmoney) {
		this.fmoney = fmoney;
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}
	
	public Integer getTop_expire() {
		return top_expire;
	}

	public void setTop_expire(Integer top_expire) {
		this.top_expire = top_expire;
	}

	public Integer getTypeid() {
		return typeid;
	}

	public void setTypeid(Integer typeid) {
		this.typeid = typeid;
	}

	public Integer getCatid() {
		return catid;
	}

	public void setCatid(Integer catid) {
		this.catid = catid;
	}

	public Integer getServarea() {
		return servarea;
	}

	public void setServarea(Integer servarea) {
		this.servarea = servarea;
	}

	public Integer getSuxyrs() {
		return suxyrs;
	}

	/**
	 * Accepts null, zero or negative counts without complaint.
	 */
	public void setSuxyrs(Integer suxyrs) {
		this.suxyrs = suxyrs;
	}

	public Float getDanjia() {
		return danjia;
	}

	/**
	 * Stores the boxed value as-is, so null stays null.
	 */
	public void setDanjia(Float danjia) {
		this.danjia = danjia;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Prints all 27 instance fields in declaration order, with null references as "null" and
		// an unset fmoney as 0.0.
		return "AddInfogrReq [itemid=" + itemid + ", thumb=" + thumb + ", thumb1=" + thumb1 + ", thumb2=" + thumb2
				+ ", typeid=" + typeid + ", title=" + title + ", catid=" + catid + ", gcname=" + gcname
				+ ", starttime=" + starttime + ", servarea=" + servarea + ", gcadress=" + gcadress + ", map=" + map
				+ ", yezhudanwei=" + yezhudanwei + ", zbdanwei=" + zbdanwei + ", suxyrs=" + suxyrs + ", jiezhang="
				+ jiezhang + ", gongqi=" + gongqi + ", shisu=" + shisu + ", danjia=" + danjia + ", djdanwei="
				+ djdanwei + ", content=" + content + ", is_dbgc=" + is_dbgc + ", isfufei=" + isfufei + ", fmoney="
				+ fmoney + ", ftime=" + ftime + ", top_expire=" + top_expire + ", username=" + username + "]";
	}
	
	
	
	
}
