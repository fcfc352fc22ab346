/*
 * Carries every field of one detail entry as a flat bean: ints for ids, counts and flags, a single
 * nullable Integer typeid, and text for everything else, including prices and content. Nothing is
 * computed or validated; each setter stores its argument as given. toString joins all fields, in
 * declaration order, into one line.
 */
package com.belmevio.app.logic.projectinfo.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 工程信息详情
 */
public class ProjectDetailInfo extends BaseEntity<ProjectDetailInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * itemid, catid, parentid, mid, servarea, suxyrs, is_dbgc, edittime, hits, xcrz, vmobile,
	 * vtruename and vcompany are primitives. Each reads 0 until set and cannot hold null, so an
	 * unsent value cannot be told apart from an explicit 0.
	 */
	private int itemid;
	private int catid;
	/**
	 * An unset parentid reads 0, which is neither 2 nor 5.
	 */
	private int parentid; // 2找队伍 5找机械 其他找劳务
	/**
	 * This is the only wrapper field in the class, so it starts null rather than 0, and null and 0
	 * are separate states here. Code such as typeid == 0 unboxes it and throws
	 * NullPointerException when it is null.
	 */
	private Integer typeid; // 0业主 其他代理
	private int mid;
	private String title;
	/**
	 * thumb, thumb1 and thumb2 share their names and String type with PAuthenticationReq and
	 * AuthenticationStatusRsp, and are stored as given.
	 */
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String gcname;
	/**
	 * starttime is text while edittime is an int, so the two cannot be compared without converting
	 * one of them.
	 */
	private String starttime;
	/**
	 * servarea is an int and reads 0 until set.
	 */
	private int servarea;
	private String gcadress;
	/**
	 * map is an ordinary String field, unrelated to java.util.Map.
	 */
	private String map;
	private String yezhudanwei;
	private String zbdanwei;
	/**
	 * suxyrs is an int, so fractional or textual input cannot be held here, unlike neighbouring
	 * fields such as gongqi and shisu, which are strings.
	 */
	private int suxyrs;
	private String dianzi;
	private String jiezhang;
	private String cbfangshi;
	private String susfxyzz;
	private String gongqi;
	private String shisu;
	private String baozhijin;
	/**
	 * zongliang, zldanwei, danjia and djdanwei are all text, so any arithmetic on them needs
	 * parsing first. For example, Double.parseDouble("3.5") gives 3.5, while "abc" throws
	 * NumberFormatException.
	 */
	private String zongliang;
	private String zldanwei;
	private String danjia;
	private String djdanwei;
	private String lukuang;
	private String yunju;
	private String xqjx;
	private String jxcbfangshi;
	private String jxguige;
	private String shouxu;
	private String dlbaozhang;
	private String content;
	private String introduce;
	/**
	 * is_dbgc is an int here but a String in MyPublishItem, so copying between them needs
	 * conversion: String.valueOf(1) gives "1", and Integer.parseInt("1") gives 1.
	 */
	private int is_dbgc;
	private String isfufei;
	/**
	 * fmoney, ftime and fee are text, so a value such as "12.50" keeps its trailing zero exactly
	 * as set.
	 */
	private String fmoney;
	private String ftime;
	private String fee;
	/**
	 * The underscore carries into the accessor names getManager_name and setManager_name, and bean
	 * introspection yields the property manager_name.
	 */
	private String manager_name;
	private String url;
	/**
	 * Because the setter takes an int, no value above 2147483647 can be stored. MyPublishItem
	 * keeps its edittime as a String instead.
	 */
	private int edittime;
	private int hits;
	private int xcrz;
	/**
	 * vmobile, vtruename and vcompany are ints, not booleans, so any int value is accepted, not
	 * only 0 or 1.
	 */
	private int vmobile;
	private int vtruename;
	private int vcompany;

	/**
	 * Every field is concatenated in declaration order, with nulls printed as "null" and ints as
	 * digits. An object with only itemid 5 set begins ProjectDetailInfo [itemid=5, catid=0,
	 * parentid=0, typeid=null, mid=0, title=null. content and introduce are included in full, so
	 * the output grows with those strings.
	 */
	@Override
	public String toString() {
		return "ProjectDetailInfo [itemid=" + itemid + ", catid=" + catid + ", parentid=" + parentid
				+ ", typeid=" + typeid + ", mid=" + mid + ", title=" + title + ", thumb=" + thumb
				+ ", thumb1=" + thumb1 + ", thumb2=" + thumb2 + ", gcname=" + gcname
				+ ", starttime=" + starttime + ", servarea=" + servarea + ", gcadress=" + gcadress
				+ ", map=" + map + ", yezhudanwei=" + yezhudanwei + ", zbdanwei=" + zbdanwei
				+ ", suxyrs=" + suxyrs + ", dianzi=" + dianzi + ", jiezhang=" + jiezhang
				+ ", cbfangshi=" + cbfangshi + ", susfxyzz=" + susfxyzz + ", gongqi=" + gongqi
				+ ", shisu=" + shisu + ", baozhijin=" + baozhijin + ", zongliang=" + zongliang
				+ ", zldanwei=" + zldanwei + ", danjia=" + danjia + ", djdanwei=" + djdanwei
				+ ", lukuang=" + lukuang + ", yunju=" + yunju + ", xqjx=" + xqjx + ", jxcbfangshi="
				+ jxcbfangshi + ", jxguige=" + jxguige + ", shouxu=" + shouxu + ", dlbaozhang="
				+ dlbaozhang + ", content=" + content + ", introduce=" + introduce + ", is_dbgc="
				+ is_dbgc + ", isfufei=" + isfufei + ", fmoney=" + fmoney + ", ftime=" + ftime
				+ ", fee=" + fee + ", manager_name=" + manager_name + ", url=" + url + ", edittime="
				+ edittime + ", hits=" + hits + ", xcrz=" + xcrz + ", vmobile=" + vmobile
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

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	/**
	 * Returns the wrapper as is, so callers that assign it to an int must check for null first.
	 */
	public Integer getTypeid() {
		return typeid;
	}

	/**
	 * Accepts any Integer; passing null restores the unset state.
	 */
	public void setTypeid(Integer typeid) {
		this.typeid = typeid;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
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

	public int getServarea() {
		return servarea;
	}

	public void setServarea(int servarea) {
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

	public int getSuxyrs() {
		return suxyrs;
	}

	public void setSuxyrs(int suxyrs) {
		this.suxyrs = suxyrs;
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

	public String getLukuang() {
		return lukuang;
	}

	public void setLukuang(String lukuang) {
		this.lukuang = lukuang;
	}

	public String getYunju() {
		return yunju;
	}

	public void setYunju(String yunju) {
		this.yunju = yunju;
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

	public String getJxguige() {
		return jxguige;
	}

	public void setJxguige(String jxguige) {
		this.jxguige = jxguige;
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

	public int getIs_dbgc() {
		return is_dbgc;
	}

	public void setIs_dbgc(int is_dbgc) {
		this.is_dbgc = is_dbgc;
	}

	public String getIsfufei() {
		return isfufei;
	}

	public void setIsfufei(String isfufei) {
		this.isfufei = isfufei;
	}

	public String getFmoney() {
		return fmoney;
	}

	public void setFmoney(String fmoney) {
		this.fmoney = fmoney;
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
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

	/**
	 * Returns the raw int; nothing here converts it to a date or a formatted time.
	 */
	public int getEdittime() {
		return edittime;
	}

	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getXcrz() {
		return xcrz;
	}

	public void setXcrz(int xcrz) {
		this.xcrz = xcrz;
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
