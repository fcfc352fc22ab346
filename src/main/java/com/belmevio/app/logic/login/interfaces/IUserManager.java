/*
 * Contract for account handling in which the network operations report asynchronously through an
 * IBaseUIListener instead of returning values. A successful login stores a user locally, and
 * getCurrentUser, isUserLogined and setLoginStatus then read or change that stored user. Logout
 * marks it logged out rather than removing it.
 */
package com.belmevio.app.logic.login.interfaces;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.response.BindRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.logic.login.response.IsBindRsp;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.response.SignInRsp;
import com.belmevio.app.logic.login.response.UserRegisterRsp;
import com.belmevio.app.logic.login.vo.User;

public interface IUserManager {

	/**
	 * 获取验证码
	 * @param mobile
	 * @param listener
	 */
	void startGetAuthCode(String mobile, IBaseUIListener<CodeRsp> listener);

	/**
	 * 用户登录
	 * @param userName
	 * @param pwd
	 * @param listener
	 */
	void startLogin(String userName, String pwd, IBaseUIListener<LoginRsp> listener);
	
	/**
	 * 三方登录
	 * @param username
	 * @param qqjoinid
	 * @param wxjoinid
	 * @param listener
	 */
	void startThreeLogin(String username, String qqjoinid, String wxjoinid, IBaseUIListener<LoginRsp> listener);

	/**
	 * 用户注册
	 * @param userType
	 * @param loginName
	 * @param password
	 * @param mobileCode
	 * @param invitationcode
	 * @param qqId
	 * @param weixinId
	 * @param listener
	 */
	void startRegister(int userType, String loginName, String password, String mobileCode, String invitationcode, String qqId, String weixinId, IBaseUIListener<UserRegisterRsp> listener);

	/**
	 * 获取当前登录用户
	 * @return
	 */
	User getCurrentUser();
	
	/**
	 * Removes the stored user record without contacting the server; in UserManagerImpl the cached
	 * user object is not cleared by this call.
	 */
	void deleteUser();
	
	/**
	 * 用户是否已经登录
	 * @return
	 */
	boolean isUserLogined();
		
	/**
	 * 用户注销
	 */
	void logoutCurrentUser(IBaseUIListener<LogoutRsp> listener);

	/**
	 * 插入用户
	 * @param user
	 */
	void insertUser(User user);
	
	/**
	 * Sends a sign-in request for the given username and passes the server result to the listener;
	 * no local user data changes.
	 */
	void signInRequest(String username, IBaseUIListener<SignInRsp> listener);
	
	/**
	 * 设置登录状态
	 */
	void setLoginStatus(String loginStatus);
	
	/**
	 * 是否绑定过三方账号
	 */
	void startIsBind(String qqjoinid, String weixinjoinid, IBaseUIListener<IsBindRsp> listener);
	
	/**
	 * 绑定三方帐号
	 */
	void bind(String username, String qqjoinid, String wxjoinid, IBaseUIListener<BindRsp> listener);
	
	/**
	 * 解绑
	 */
	void unbind(String username, String qqjoinid, String wxjoinid, IBaseUIListener<BindRsp> listener);
}
