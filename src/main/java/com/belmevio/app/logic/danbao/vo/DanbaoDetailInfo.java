/*
 * Carries one listing's full detail as a flat, mutable record of 56 instance fields, each reached
 * only through its own getter and setter pair. No method checks or converts its argument, so
 * whatever a caller stores is returned unchanged. Fields that are never set keep the Java defaults
 * of 0, 0.0f or null. The only method doing more than a field read or write is toString, which
 * joins most fields into one line. That line is built by hand, so a new field appears in it only
 * if it is added there explicitly.
 */
package com.belmevio.app.logic.danbao.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * There is no constructor of its own, so instances start from the implicit no-argument constructor
 * with every field at its default and are then filled through setters.
 */
public class DanbaoDetailInfo extends BaseEntity<DanbaoDetailInfo> {
	/**
	 * The value is fixed so that Java serialization sees the same class version after fields are
	 * added or removed. Changing it makes forms serialized under the old value fail to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	private int itemid;// 信息id
	/**
	 * mid is one of only three fields that toString does not print.
	 */
	private int mid;
	private int catid;// 栏目id
	private int areaid;// 地区id
	private int hits;// 浏览数
	private int typeid;// 信息类型id
	private String title;
	private String keyword;
	private String introduce;
	private String thumb;
	private String thumb1;
	private String thumb2;
	private String gcname;
	/**
	 * starttime is held as text, while addtime and edittime below are ints. No parsing happens in
	 * this class, so the string keeps whatever format the caller stored.
	 */
	private String starttime;
	private String gcadress;
	private String map;
	private int servarea;
	private String yezhudanwei;
	private String zbdanwei;
	private int suxyrs;
	private String dianzi;
	private String jiezhang;
	private String cbfangshi;
	private String susfxyzz;
	private String gongqi;
	private String shisu;
	private String baozhijin;
	private String zongliang;
	private String zldanwei;
	/**
	 * A float keeps only about seven significant digits. Setting 16777217 stores 16777216, and
	 * toString prints 10000000 as 1.0E7; yunju and fee behave the same way.
	 */
	private float danjia;
	private String djdanwei;
	private String lukuang;
	private float yunju;
	private String xqjx;
	private String jxcbfangshi;
	private String jxguige;
	private String shouxu;
	private String dlbaozhang;
	private String bidnumber;
	/**
	 * addtime and edittime are ints, so they are stored as numbers, not text like starttime and
	 * ftime. They are bounded by the int range of roughly plus or minus 2.1 billion.
	 */
	private int addtime;
	private int edittime;
	private int xcrz;
	private int is_dbgc;
	private int vmobile;// 手机是否通过认证
	private int vtruename;// 真实姓名是否通过认证
	private int vcompany;// 单位是否通过认证
	private String content;
	private int is_zhongbiao;

	private String username;
	/**
	 * isfufei is a String, while is_dbgc and is_zhongbiao are ints. This class gives it no fixed
	 * set of values, and it stays null until set.
	 */
	private String isfufei;
	/**
	 * fmoney is a String while danjia, yunju and fee are floats. Moving a value between them needs
	 * an explicit parse or format by the caller.
	 */
	private String fmoney;
	private String ftime;
	private int parentid;
	private String url;
	/**
	 * status and fee, together with mid, are the fields left out of toString, so their values
	 * never show in its output.
	 */
	private int status;
	private float fee;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public float getFee() {
		return fee;
	}
	public void setFee(float fee) {
		this.fee = fee;
	}
	/**
	 * Fields are concatenated in a fixed order that mostly follows declaration order, except that
	 * username, ftime, isfufei and fmoney come in that order at the end. String fields never set
	 * print as null. content is printed in full, so the line is at least as long as that text.
	 */
	@Override
	public String toString() {
		return "DanbaoDetailInfo [itemid=" + itemid + ", catid=" + catid + ", areaid=" + areaid + ", hits=" + hits + ", typeid="
				+ typeid + ", title=" + title + ", keyword=" + keyword + ", introduce=" + introduce + ", thumb=" + thumb + ", thumb1="
				+ thumb1 + ", thumb2=" + thumb2 + ", gcname=" + gcname + ", starttime=" + starttime + ", gcadress=" + gcadress + ", map="
				+ map + ", servarea=" + servarea + ", yezhudanwei=" + yezhudanwei + ", zbdanwei=" + zbdanwei + ", suxyrs=" + suxyrs
				+ ", dianzi=" + dianzi + ", jiezhang=" + jiezhang + ", cbfangshi=" + cbfangshi + ", susfxyzz=" + susfxyzz + ", gongqi="
				+ gongqi + ", shisu=" + shisu + ", baozhijin=" + baozhijin + ", zongliang=" + zongliang + ", zldanwei=" + zldanwei
				+ ", danjia=" + danjia + ", djdanwei=" + djdanwei + ", lukuang=" + lukuang + ", yunju=" + yunju + ", xqjx=" + xqjx
				+ ", jxcbfangshi=" + jxcbfangshi + ", jxguige=" + jxguige + ", shouxu=" + shouxu + ", dlbaozhang=" + dlbaozhang
				+ ", bidnumber=" + bidnumber + ", addtime=" + addtime + ", edittime=" + edittime + ", xcrz=" + xcrz + ", is_dbgc="
				+ is_dbgc + ", vmobile=" + vmobile + ", vtruename=" + vtruename + ", vcompany=" + vcompany + ", content=" + content
				+ ", is_zhongbiao=" + is_zhongbiao + ", username=" + username + ", ftime=" + ftime + ", isfufei=" + isfufei
				+ ", fmoney=" + fmoney + ", parentid=" + parentid+", url="+url+"]";
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getParentid() {
		return parentid;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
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
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * itemid is an int here but a String in MyToubiaoItem, so code copying between the two types
	 * must convert it.
	 */
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public int getCatid() {
		return catid;
	}
	public void setCatid(int catid) {
		this.catid = catid;
	}
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public int getTypeid() {
		return typeid;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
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
	public int getServarea() {
		return servarea;
	}
	public void setServarea(int servarea) {
		this.servarea = servarea;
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
	public float getDanjia() {
		return danjia;
	}
	public void setDanjia(float danjia) {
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
	public float getYunju() {
		return yunju;
	}
	public void setYunju(float yunju) {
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
	public String getBidnumber() {
		return bidnumber;
	}
	public void setBidnumber(String bidnumber) {
		this.bidnumber = bidnumber;
	}
	public int getAddtime() {
		return addtime;
	}
	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}
	public int getEdittime() {
		return edittime;
	}
	public void setEdittime(int edittime) {
		this.edittime = edittime;
	}
	public int getXcrz() {
		return xcrz;
	}
	public void setXcrz(int xcrz) {
		this.xcrz = xcrz;
	}
	/**
	 * JavaBeans introspection derives the property name is_dbgc from this getter and setter,
	 * keeping the underscore. The same holds for is_zhongbiao.
	 */
	public int getIs_dbgc() {
		return is_dbgc;
	}
	public void setIs_dbgc(int is_dbgc) {
		this.is_dbgc = is_dbgc;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * The setter accepts any int. Nothing here limits the value to 0 or 1, and the same is true of
	 * is_dbgc, xcrz and the verification fields.
	 */
	public int getIs_zhongbiao() {
		return is_zhongbiao;
	}
	public void setIs_zhongbiao(int is_zhongbiao) {
		this.is_zhongbiao = is_zhongbiao;
	}
	
}
