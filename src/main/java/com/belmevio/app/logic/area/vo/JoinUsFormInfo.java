/*
 * Form data for a cooperation application: name, contact details, city, address, reason and a
 * free-text message. All of it is kept as Strings, and the setters do no checks.
 */
package com.belmevio.app.logic.area.vo;

import com.belmevio.service.entity.BaseEntity;

/**
 * 合作加盟申请表单
 */
public class JoinUsFormInfo extends BaseEntity<JoinUsFormInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String, so an empty value and a missing one (null) stay distinct.
	 */
	private String name;
	private String catid; // 身份证号
	private String phone;
	private String qq;
	private String city;
	private String address;
	private String reason;
	private String message;

	@Override
	public String toString() {
		// Joins all eight fields in declaration order, catid and phone included; a field that was
		// never set prints as the text null.
		return "JoinUsFormInfo [name=" + name + ", catid=" + catid + ", phone=" + phone + ", qq="
				+ qq + ", city=" + city + ", address=" + address + ", reason=" + reason
				+ ", message=" + message + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
