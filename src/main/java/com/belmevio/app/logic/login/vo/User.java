/*
 * Holds one user's account, profile, contact, balance and counter data as plain fields behind
 * getters and setters, with the class annotated for the t_user table. Identity rests on userid
 * alone: equals and hashCode ignore every other field, so two instances with the same userid count
 * as the same user even when the rest of their data differs. The int and double fields start at
 * zero while the Integer, String and List fields start null, so an unset value reads differently
 * depending on the field's type.
 */
package com.belmevio.app.logic.login.vo;

import com.belmevio.app.logic.login.requestmodel.TagEntity;
import com.belmevio.service.db.annotations.DbTables;
import com.belmevio.service.entity.BaseEntity;

import java.util.List;

/**
 * 用户实体信息
 * 
 */
@DbTables(tableName = "t_user")
public class User extends BaseEntity<User> {

	private static final long serialVersionUID = 1L;

	private Integer userid; // This is server data

	private String joinId;

	private String userName;

	private String password; // 登录密码

	private String status;// 帐号状态

	private String headimageurl; // User Head image url

	private String truename;

	private Integer gender; // 性别

	private Integer areaid; // 地区

	private String company; // 公司

	private Integer groupid; // 分组ID

	private Integer credit; // 积分

	/**
	 * money and locking are primitive doubles set to zero, so unlike the Integer fields they can
	 * never be null and an unset balance reads 0.0.
	 */
	private double money = 0; // 帐号余额

	private double locking = 0;

	/**
	 * vmobile, vtruename and vcompany are nullable Integers, so their unset state is null rather
	 * than any number.
	 */
	private Integer vmobile; // 手机认证

	private Integer vtruename; // 实名认证

	private Integer vcompany; // 企业认证

	private String email;

	private String address;

	private String postcode;

	private String department;

	private String career;

	private String telephone; // 电话

	private String mobile;

	private String qq;

	private String ali;

	private String qqs;

	private String qqjoinid;

	private String weixins;

	private String wxjoinid;

	private String auth;

	private Integer regid;

	/**
	 * These int counters, like znxnumber and zbnumber below, default to 0 and cannot hold null, so
	 * an absent count looks the same as a real zero.
	 */
	private int tbnumber;

	private int zxnumber;

	private int tbzxnumber;

	private int subnumber;

	private String joinChannel;
	private int znxnumber;
	private int zbnumber;
	/**
	 * Holds whatever list is passed to setTagidlist; the getter hands back that same reference, so
	 * changes made through either side show in both, and it stays null until set.
	 */
	private List<TagEntity> tagidlist;

	public List<TagEntity> getTagidlist() {
		return tagidlist;
	}

	public void setTagidlist(List<TagEntity> tagidlist) {
		this.tagidlist = tagidlist;
	}

	public int getSubnumber() {
		return subnumber;
	}

	public void setSubnumber(int subnumber) {
		this.subnumber = subnumber;
	}

	public int getTbzxnumber() {
		return tbzxnumber;
	}

	public void setTbzxnumber(int tbzxnumber) {
		this.tbzxnumber = tbzxnumber;
	}

	public int getTbnumber() {
		return tbnumber;
	}

	public void setTbnumber(int tbnumber) {
		this.tbnumber = tbnumber;
	}

	public int getZxnumber() {
		return zxnumber;
	}

	public void setZxnumber(int zxnumber) {
		this.zxnumber = zxnumber;
	}

	public int getZnxnumber() {
		return znxnumber;
	}

	public void setZnxnumber(int znxnumber) {
		this.znxnumber = znxnumber;
	}

	public int getZbnumber() {
		return zbnumber;
	}

	public void setZbnumber(int zbnumber) {
		this.zbnumber = zbnumber;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public Integer getRegid() {
		return regid;
	}

	public void setRegid(Integer regid) {
		this.regid = regid;
	}

	public String getJoinId() {
		return joinId;
	}

	public void setJoinId(String joinId) {
		this.joinId = joinId;
	}

	public String getJoinChannel() {
		return joinChannel;
	}

	public void setJoinChannel(String joinChannel) {
		this.joinChannel = joinChannel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getGender() {
		return this.gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getAreaid() {
		return areaid;
	}

	public void setAreaid(Integer areaid) {
		this.areaid = areaid;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getHeadimageurl() {
		return headimageurl;
	}

	public void setHeadimageurl(String headimageurl) {
		this.headimageurl = headimageurl;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public Integer getGroupid() {
		return groupid;
	}

	public void setGroupid(Integer groupid) {
		this.groupid = groupid;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public double getMoney() {
		return money;
	}

	/**
	 * Stores the value as given with no range check, so negative balances are kept unchanged.
	 */
	public void setMoney(double money) {
		this.money = money;
	}

	public double getLocking() {
		return locking;
	}

	public void setLocking(double locking) {
		this.locking = locking;
	}

	public Integer getVmobile() {
		return vmobile;
	}

	public void setVmobile(Integer vmobile) {
		this.vmobile = vmobile;
	}

	public Integer getVtruename() {
		return vtruename;
	}

	public void setVtruename(Integer vtruename) {
		this.vtruename = vtruename;
	}

	public Integer getVcompany() {
		return vcompany;
	}

	public void setVcompany(Integer vcompany) {
		this.vcompany = vcompany;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAli() {
		return ali;
	}

	public void setAli(String ali) {
		this.ali = ali;
	}

	public String getQqs() {
		return qqs;
	}

	public void setQqs(String qqs) {
		this.qqs = qqs;
	}

	public String getQqjoinid() {
		return qqjoinid;
	}

	public void setQqjoinid(String qqjoinid) {
		this.qqjoinid = qqjoinid;
	}

	public String getWeixins() {
		return weixins;
	}

	public void setWeixins(String weixins) {
		this.weixins = weixins;
	}

	public String getWxjoinid() {
		return wxjoinid;
	}

	public void setWxjoinid(String wxjoinid) {
		this.wxjoinid = wxjoinid;
	}

	// 只用userid计算
	@Override
	public int hashCode() {
		// Mixes in only userid: userid 7 gives 31*1+7 = 38, and a null userid gives 31, so every
		// user without an id lands in the same hash bucket.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userid == null) ? 0 : userid.hashCode());
		return result;
	}

	// 只用userid比较
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a plain User even when
		// the userid values match.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail here because the class check above has already passed.
		User other = (User) obj;
		// Two users whose userid are both null count as equal, matching hashCode giving both 31;
		// changing userid while the object is a key in a hash map or set leaves it under its old
		// hash.
		if (userid == null) {
			if (other.userid != null)
				return false;
		} else if (!userid.equals(other.userid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out department, career, the int counters and tagidlist, so
		// those never appear in the string.
		return "User [userid=" + userid + ", joinId=" + joinId + ", joinChannel=" + joinChannel + ", auth=" + auth + ", userName=" + userName + ", password="+ password
				+ ", status=" + status + ", headimageurl=" + headimageurl + ", truename=" + truename + ", gender=" + gender + ", areaid=" + areaid + ", company=" + company + ", groupid=" + groupid + ", regid="+ regid
				+ ", credit=" + credit + ", money=" + money + ", locking=" + locking + ", vmobile=" + vmobile + ", vtruename=" + vtruename + ", vcompany=" + vcompany + ", email=" + email + ", address=" + address + ", postcode="
				+ postcode + ", telephone=" + telephone + ", mobile=" + mobile + ", qq=" + qq + ", ali=" + ali + ", qqs=" + qqs + ", qqjoinid=" + qqjoinid + ", weixins=" + weixins + ", wxjoinid=" + wxjoinid + "]";
	}
}
