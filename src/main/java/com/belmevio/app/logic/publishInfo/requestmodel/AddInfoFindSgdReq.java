/*
 * Holds another posting request as a mutable bean with plain getter and setter pairs and no checks
 * or conversions. It shares its common fields (images, type, title, project, dates, area, address,
 * parties, billing, pricing, payment and top fields) with the other two posting beans, and in
 * place of the road, distance and machine fields it carries a headcount, a contract mode, a
 * multi-choice qualification value and a deposit flag. State is per instance only, and fields can
 * be set and read in any order.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddInfoFindSgdReq extends BaseEntity<AddInfoFindSgdReq> {
	/**
	 * Under Java serialization this fixed value keeps older streams readable after field changes,
	 * with missing fields left at default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so absence shows as null; this class does not act on it.
	 */
	private Integer itemid; // 模型表ID 判断是否修改
	private String	thumb; // 头像
	private String thumb1;
	private String thumb2;
	/**
	 * Null when not supplied; no setter enforces the listed codes.
	 */
	private Integer typeid; // 1找机械2找劳务公司3找施工队
	private String title; // 标题
	private Integer catid; // 施工队类型
	private String gcname; // 工程名称
	private String starttime; // 进场日期
	private Integer servarea; // 服务区域
	
	private String gcadress; // 工程地址
	private String map; // 工程地址地图
	private String yezhudanwei; // 业主单位
	private String zbdanwei; // 总包单位
	/**
	 * Boxed count: null means not given, and zero or negative values are stored as-is because the
	 * setter does no check.
	 */
	private Integer suxyrs; // 所需该工种人数
	
	private String dianzi; // 有无电子围栏 (0,1,2) 无，有，自带
	private String jiezhang; // 结账方式(1,2,3) 月结，季度，年结
	private String cbfangshi; // 承包方式
	/**
	 * Several choices packed into a single String; this class neither splits nor validates it, so
	 * how the choices are separated is set by whoever writes and reads it.
	 */
	private String susfxyzz; // 需要施工队具有什么资质(多选)(0,1,2,3,4,5)建筑资质，建筑劳务资质，建筑安全资质，建筑特殊安全资质，建筑资质，建筑特殊资质
	private String gongqi; // 工期 周 天 月
	private String shisu; // 实报实销(0,1,2,3) 按燃油，按工时，包按吨，按工程量
	/**
	 * Kept as a text code like the other flags, e.g. "0" or "1", with no check on other values.
	 */
	private String baozhijin; //  保证金(0,1) 不需要，需要
	private String zongliang;
	private String zldanwei;
	
	/**
	 * Boxed, so an unset price is null and callers must handle that before unboxing.
	 */
	private Float danjia; // 实报实销 单
	private String djdanwei; // 单价单位 台月 台天 台/小 台/公顷 吨 方 元/km 元/千米 km
	
	private String content;
	private Integer top_expire;
	private String is_dbgc;
	private String isfufei;
	/**
	 * Primitive, so it reads 0.0 when never set and cannot carry null.
	 */
	private float fmoney;
	private String ftime;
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
	 * Pairs with getGcadress above; the member order between them has no effect.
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

	public String getDianzi() {
		return dianzi;
	}

	public void setDianzi(String dianzi) {
		this.dianzi = dianzi;
	}

	public String getJiezhang() {
		return jiezhang;
	}

	public void setJiezhang(String jiezhang) {
		this.jiezhang = jiezhang;
	}

	public String getCbfangshi() {
		return cbfangshi;
	}

	public void setCbfangshi(String cbfangshi) {
		this.cbfangshi = cbfangshi;
	}

	public String getSusfxyzz() {
		return susfxyzz;
	}

	public void setSusfxyzz(String susfxyzz) {
		this.susfxyzz = susfxyzz;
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

	public String getBaozhijin() {
		return baozhijin;
	}

	public void setBaozhijin(String baozhijin) {
		this.baozhijin = baozhijin;
	}

	public String getZongliang() {
		return zongliang;
	}

	public void setZongliang(String zongliang) {
		this.zongliang = zongliang;
	}

	public String getZldanwei() {
		return zldanwei;
	}

	public void setZldanwei(String zldanwei) {
		this.zldanwei = zldanwei;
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

	public Integer getTop_expire() {
		return top_expire;
	}

	public void setTop_expire(Integer top_expire) {
		this.top_expire = top_expire;
	}

	/**
	 * Returns null when the request had no type; unboxing it to int at the call site would then
	 * throw.
	 */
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
	 * Stores the value unchanged, including null, zero or a negative count.
	 */
	public void setSuxyrs(Integer suxyrs) {
		this.suxyrs = suxyrs;
	}

	public Float getDanjia() {
		return danjia;
	}

	public void setDanjia(Float danjia) {
		this.danjia = danjia;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIsfufei() {
		return isfufei;
	}

	public void setIsfufei(String isfufei) {
		this.isfufei = isfufei;
	}

	/**
	 * Returns 0.0 for both an unset value and an explicit zero.
	 */
	public float getFmoney() {
		return fmoney;
	}

	/**
	 * A null Float passed here fails during unboxing, before the assignment.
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

	@Override
	public String toString() {
		// Lists all 33 instance fields, with top_expire placed after content as in the field
		// order; unset references show as "null", fmoney as 0.0.
		return "AddInfoFindSgdReq [itemid=" + itemid + ", thumb=" + thumb + ", thumb1=" + thumb1 + ", thumb2=" + thumb2
				+ ", typeid=" + typeid + ", title=" + title + ", catid=" + catid + ", gcname=" + gcname
				+ ", starttime=" + starttime + ", servarea=" + servarea + ", gcadress=" + gcadress + ", map=" + map
				+ ", yezhudanwei=" + yezhudanwei + ", zbdanwei=" + zbdanwei + ", suxyrs=" + suxyrs + ", dianzi="
				+ dianzi + ", jiezhang=" + jiezhang + ", cbfangshi=" + cbfangshi + ", susfxyzz=" + susfxyzz
				+ ", gongqi=" + gongqi + ", shisu=" + shisu + ", baozhijin=" + baozhijin + ", zongliang=" + zongliang
				+ ", zldanwei=" + zldanwei + ", danjia=" + danjia + ", djdanwei=" + djdanwei + ", content=" + content
				+ ", top_expire=" + top_expire + ", is_dbgc=" + is_dbgc + ", isfufei=" + isfufei + ", fmoney=" + fmoney
				+ ", ftime=" + ftime + ", username=" + username + "]";
	}

	
	
	
}
