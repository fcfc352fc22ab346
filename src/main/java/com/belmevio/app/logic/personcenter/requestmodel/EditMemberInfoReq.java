/*
 * Carries the fields of a member-profile edit, keyed by username, as plain get/set pairs with no
 * validation and no derived state. Callers can fill and read the fields in any order.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

/**
 * Passes its own type to BaseEntity, so any base member typed on that parameter deals in
 * EditMemberInfoReq.
 */
public class EditMemberInfoReq extends BaseEntity<EditMemberInfoReq> {

	private static final long serialVersionUID = 1L;

	/**
	 * Every String field starts null, and the setters store whatever they get, including null or
	 * an empty string.
	 */
	private String username;
	private String email;
	private String truename;
	private String gender;
	/**
	 * This is the only primitive field, so an unset areaid reads 0 rather than null, and a missing
	 * value looks the same as an explicit 0. GradeReq holds its areaid as comma-separated text
	 * instead.
	 */
	private int areaid;
	private String address;
	private String postcode;
	private String telephone;
	private String mobile;
	private String department;
	private String career;
	private String qq;
	private String ali;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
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

}
