/*
 * Holds one posting request as a mutable bean whose private fields are each read and written
 * through a plain getter and setter, with no validation, conversion or defaulting in between. An
 * instance is filled field by field and read back the same way; the only state is per instance,
 * apart from the static version constant, and no call order is required. Codes, dates, counts of
 * units and amounts mostly arrive as String and stay String here, so any parsing or range check
 * belongs to the code that uses the object. Its field set is the widest of the three posting
 * beans, adding the road, distance, machine and guarantee fields.
 */
package com.belmevio.app.logic.publishInfo.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class AddInfoFindJxReq extends BaseEntity<AddInfoFindJxReq>{
	/**
	 * When instances go through Java serialization, this fixed value lets a stream written before
	 * a field was added or removed still load, with absent fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed, so a request without an id leaves it null; nothing in this class reads or compares
	 * it.
	 */
	private Integer itemid; // 模型表ID 判断是否修改
	private String	thumb; // 头像
	private String thumb1;
	private String thumb2;
	/**
	 * Integer rather than int, so an absent value stays null instead of becoming 0; no setter
	 * limits it to the listed codes.
	 */
	private Integer typeid; // 1找机械2找劳务公司3找施工队
	private String title; // 标题
	private Integer catid; // 机械类型
	private String gcname; // 工程名称
	private String starttime; // 进场日期
	/**
	 * Held as a bare Integer; whatever the number maps to is not resolved here.
	 */
	private Integer servarea; // 服务区域
	
	private String gcadress; // 工程地址
	private String map; // 工程地址地图
	private String yezhudanwei; // 业主单位
	private String zbdanwei; // 总包单位
	private String lukuang; // 路况
	/**
	 * Boxed Float, so null (not supplied) stays distinct from a real distance of 0.0.
	 */
	private Float yunju; // 运距

	/**
	 * This and the following coded fields keep their codes as text, e.g. "1" rather than 1, and
	 * nothing here rejects a value outside the listed set.
	 */
	private String dianzi; // 有无电子围栏 (0,1,2) 无，有，自带
	private String jiezhang; // 结账方式(1,2,3) 月结，季度，年结
	private String xqjx; // 需求机型
	private String jxcbfangshi; // 机械出场方式
	private String jxguige; // 机械规格
	
	private String gongqi; // 工期 周 天 月
	private String shisu; // 实报实销(0,1,2,3) 按燃油，按工时，包按吨，按工程量
	
	private String shouxu; // 收续
	private String dlbaozhang; // 代理保障(0,1) 不需要，需要
	
	/**
	 * Kept as plain String together with zldanwei, so a value such as "12.5" is neither parsed nor
	 * range-checked here.
	 */
	private String zongliang;
	private String zldanwei;
	
	/**
	 * Boxed like yunju, so an unset price reads null, unlike fmoney below.
	 */
	private Float danjia; // 实报实销 单
	private String djdanwei; // 单价单位 台月 台天 台/小 台/公顷 吨 方 元/km 元/千米 km
	
	private String content;
	private String is_dbgc;
	private String isfufei;
	/**
	 * Primitive float: it can never be null and reads 0.0 until set, so an unset value cannot be
	 * told apart from an explicit zero.
	 */
	private float fmoney;
	private String ftime;
	/**
	 * Boxed, so an unset value is null rather than 0.
	 */
	private Integer top_expire;
	private String username;
	
	public Integer getItemid() {
		return itemid;
	}

	public void setItemid(Integer itemid) {
		this.itemid = itemid;
	}

	public String getJxguige() {
		return jxguige;
	}

	public void setJxguige(String jxguige) {
		this.jxguige = jxguige;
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

	public Integer getTypeid() {
		return typeid;
	}

	public void setTypeid(Integer typeid) {
		this.typeid = typeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getCatid() {
		return catid;
	}

	public void setCatid(Integer catid) {
		this.catid = catid;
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

	public Integer getServarea() {
		return servarea;
	}

	public void setServarea(Integer servarea) {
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

	public String getLukuang() {
		return lukuang;
	}

	public void setLukuang(String lukuang) {
		this.lukuang = lukuang;
	}

	/**
	 * Returns the boxed value as stored; a caller that unboxes it to float throws
	 * NullPointerException when it was never set.
	 */
	public Float getYunju() {
		return yunju;
	}

	public void setYunju(Float yunju) {
		this.yunju = yunju;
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

	public String getXqjx() {
		return xqjx;
	}

	public void setXqjx(String xqjx) {
		this.xqjx = xqjx;
	}

	public String getJxcbfangshi() {
		return jxcbfangshi;
	}

	public void setJxcbfangshi(String jxcbfangshi) {
		this.jxcbfangshi = jxcbfangshi;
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

	public String getShouxu() {
		return shouxu;
	}

	public void setShouxu(String shouxu) {
		this.shouxu = shouxu;
	}

	public String getDlbaozhang() {
		return dlbaozhang;
	}

	public void setDlbaozhang(String dlbaozhang) {
		this.dlbaozhang = dlbaozhang;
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

	public Float getDanjia() {
		return danjia;
	}

	public void setDanjia(Float danjia) {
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

	/**
	 * Always returns a number; 0.0 both for "never set" and for an explicit zero.
	 */
	public float getFmoney() {
		return fmoney;
	}

	/**
	 * Takes a primitive, so passing a null Float from a caller fails with NullPointerException
	 * during unboxing, before this body runs.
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Concatenates all 36 instance fields in declaration order; null references print as
		// "null" while fmoney prints 0.0 when unset, e.g. "..., fmoney=0.0, ftime=null, ...". A
		// new field shows up here only if added by hand.
		return "AddInfoFindJxReq [itemid=" + itemid + ", thumb=" + thumb + ", thumb1=" + thumb1 + ", thumb2=" + thumb2
				+ ", typeid=" + typeid + ", title=" + title + ", catid=" + catid + ", gcname=" + gcname
				+ ", starttime=" + starttime + ", servarea=" + servarea + ", gcadress=" + gcadress + ", map=" + map
				+ ", yezhudanwei=" + yezhudanwei + ", zbdanwei=" + zbdanwei + ", lukuang=" + lukuang + ", yunju="
				+ yunju + ", dianzi=" + dianzi + ", jiezhang=" + jiezhang + ", xqjx=" + xqjx + ", jxcbfangshi="
				+ jxcbfangshi + ", jxguige=" + jxguige + ", gongqi=" + gongqi + ", shisu=" + shisu + ", shouxu="
				+ shouxu + ", dlbaozhang=" + dlbaozhang + ", zongliang=" + zongliang + ", zldanwei=" + zldanwei
				+ ", danjia=" + danjia + ", djdanwei=" + djdanwei + ", content=" + content + ", is_dbgc=" + is_dbgc
				+ ", isfufei=" + isfufei + ", fmoney=" + fmoney + ", ftime=" + ftime + ", top_expire=" + top_expire
				+ ", username=" + username + "]";
	}
	

	
	
}
