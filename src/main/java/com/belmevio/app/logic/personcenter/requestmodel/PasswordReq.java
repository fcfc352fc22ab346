/*
 * Request for password changes: the user name, plus new, confirm and old values for both the login
 * password and the pay password. Each field is a plain string with a getter and setter, and no
 * field is checked against another here.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class PasswordReq extends BaseEntity<PasswordReq> {
	private static final long serialVersionUID = 1L;
	
	private String username;// 用户名
	private String password;// 登陆密码
	/**
	 * This class does not compare it with password, so a match between them is not enforced by
	 * this type.
	 */
	private String cpassword;// 确认密码
	private String oldpassword;// 旧密码
	private String payword;// 支付密码
	private String cpayword;// 确认支付密码
	private String oldpayword;// 旧支付密码
	public String getUsername()
	{
		return username;
	}
	public void setUsername(String username)
	{
		this.username = username;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getCpassword()
	{
		return cpassword;
	}
	public void setCpassword(String cpassword)
	{
		this.cpassword = cpassword;
	}
	public String getOldpassword()
	{
		return oldpassword;
	}
	public void setOldpassword(String oldpassword)
	{
		this.oldpassword = oldpassword;
	}
	public String getPayword()
	{
		return payword;
	}
	public void setPayword(String payword)
	{
		this.payword = payword;
	}
	public String getCpayword()
	{
		return cpayword;
	}
	public void setCpayword(String cpayword)
	{
		this.cpayword = cpayword;
	}
	public String getOldpayword()
	{
		return oldpayword;
	}
	public void setOldpayword(String oldpayword)
	{
		this.oldpayword = oldpayword;
	}
	@Override
	public String toString()
	{
		// Lists all seven fields in declaration order; a field that was never set appears as the
		// text null.
		return "PasswordReq [username=" + username + ", password=" + password + ", cpassword=" + cpassword + ", oldpassword=" + oldpassword + ", payword=" + payword + ", cpayword=" + cpayword + ", oldpayword=" + oldpayword + "]";
	}


}
