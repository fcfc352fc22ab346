/*
 * Each network method fills a request object, posts it with BelmeVioHttpUtil, and passes success
 * or failure to an optional listener. Successful password or third-party login replaces the stored
 * user row with a new User marked "1". Logout rewrites that row marked "0" before calling the
 * server. The in-memory currentUser caches the UserDao table: getCurrentUser refills it from the
 * table whenever the id, password or auth is missing, and isUserLogined builds on that.
 */
package com.belmevio.app.logic.login.manager;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.PushTag;
import com.belmevio.app.logic.login.dao.UserDao;
import com.belmevio.app.logic.login.interfaces.IUserManager;
import com.belmevio.app.logic.login.requestmodel.BindReq;
import com.belmevio.app.logic.login.requestmodel.CodeReq;
import com.belmevio.app.logic.login.requestmodel.IsBindReq;
import com.belmevio.app.logic.login.requestmodel.LoginReq;
import com.belmevio.app.logic.login.requestmodel.SignInReq;
import com.belmevio.app.logic.login.requestmodel.TagEntity;
import com.belmevio.app.logic.login.requestmodel.ThreeLoginReq;
import com.belmevio.app.logic.login.requestmodel.UserRegisterReq;
import com.belmevio.app.logic.login.response.BindRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.logic.login.response.IsBindRsp;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.response.SignInRsp;
import com.belmevio.app.logic.login.response.UserRegisterRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.service.log.Logger;

import java.util.HashSet;
import java.util.List;

public class UserManagerImpl implements IUserManager {

	private static final String TAG = "UserManagerImpl";
	
	/**
	 * Status strings stored in User.status; isUserLogined treats only an exact "1" as logged in,
	 * so any other value, including null, means logged out.
	 */
	private static final String LOGIN_IN = "1";
	
	private static final String LOGIN_OUT = "0";
	
	/**
	 * Cached current user; null until a login, insertUser or a successful table read in
	 * getCurrentUser fills it.
	 */
	private User currentUser;

	private UserDao userDao;

	public UserManagerImpl() {
		// The DAO for t_user is fetched once, at construction; every later read and write goes
		// through this instance.
		userDao = BelmeVioDaoManagerFactory.getUserDaoManger().getDataHelper(UserDao.class, User.class);
	}

	@Override
	public void startGetAuthCode(String mobile, final IBaseUIListener<CodeRsp> listener) {

		CodeReq codeReq = new CodeReq();
		codeReq.setMobile(mobile);
		BelmeVioHttpUtil.callInterface(codeReq, "/mobile/jc85.php?commend=code",
				CodeRsp.class, new ISimpleJsonCallable<CodeRsp>() {

					@Override
					public void onSucceed(CodeRsp result) {
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public void startLogin(final String userName, final String pwd, final IBaseUIListener<LoginRsp> listener) {

		LoginReq loginReq = new LoginReq();
		loginReq.setUserName(userName);
		loginReq.setPassword(pwd);
		BelmeVioHttpUtil.callInterface(loginReq,
				"/mobile/jc85.php?commend=login", LoginRsp.class,
				new ISimpleJsonCallable<LoginRsp>() {

					@Override
					public void onSucceed(LoginRsp result) {
						// The old row is cleared before the new user is inserted, and
						// getCurrentUser later reads only the first row, so the table holds the
						// latest login.
						userDao.delete(null);
						currentUser = new User();
						currentUser.setUserName(userName);
						currentUser.setPassword(pwd);
						// parseInt needs a numeric id string; otherwise NumberFormatException
						// leaves this callback before the insert and the listener call.
						currentUser.setUserid(Integer.parseInt(result.getUserId()));
						currentUser.setAuth(result.getAuth());
						currentUser.setRegid(result.getRegId());
						// Marking the row "1" is what later makes isUserLogined return true.
						currentUser.setStatus(LOGIN_IN);
						userDao.insert(currentUser);
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}
	
	@Override
	public void startThreeLogin(final String username, String qqjoinid, String wxjoinid, final IBaseUIListener<LoginRsp> listener) {
		
		ThreeLoginReq loginReq = new ThreeLoginReq();
		loginReq.setUsername(username);
		loginReq.setQqjoinid(qqjoinid);
		loginReq.setWxjoinid(wxjoinid);
		BelmeVioHttpUtil.callInterface(loginReq, "/mobile/jc85.php?commend=anotherlogin", LoginRsp.class, new ISimpleJsonCallable<LoginRsp>() {

			@Override
			public void onSucceed(LoginRsp result) {
				userDao.delete(null);
				// No password is stored on this path, so getCurrentUser finds the cache incomplete
				// and re-reads the table on each call, getting this same password-less row back.
				currentUser = new User();
				currentUser.setUserName(username);
				currentUser.setUserid(Integer.parseInt(result.getUserId()));
				currentUser.setAuth(result.getAuth());
				currentUser.setRegid(result.getRegId());
				currentUser.setStatus(LOGIN_IN);
				userDao.insert(currentUser);
				
				// Each tag id from the response is added to the shared PushTag collection; nothing
				// here clears earlier entries first.
				for (TagEntity tagEntity : result.getTagidlist()) {
					PushTag.getInstance().getTags().add(tagEntity.getTagid());
				}
				
				// The push alias is the stored username; logout later resets alias and tags to
				// empty.
				JPushInterface.setAlias(BelmeVioApplication.getInstance(), currentUser.getUserName(), null);
				if (listener != null) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}

	@Override
	public void startRegister(int userType, String userName, String password, String mobileCode, String invitationcode, String qqId, String weixinId, final IBaseUIListener<UserRegisterRsp> listener) {

		UserRegisterReq userRegisterReq = new UserRegisterReq();
		userRegisterReq.setUserName(userName);
		userRegisterReq.setPassword(password);
		userRegisterReq.setMobileCode(mobileCode);
		// The userType argument is sent as the request's regid. On success the result is only
		// forwarded, and no user is stored.
		userRegisterReq.setRegid(userType);
		userRegisterReq.setQqjoinid(qqId);
		userRegisterReq.setWxjoinid(weixinId);
		userRegisterReq.setInvitationcode(invitationcode);
		BelmeVioHttpUtil.callInterface(userRegisterReq,
				"/mobile/jc85.php?commend=join_member", UserRegisterRsp.class,
				new ISimpleJsonCallable<UserRegisterRsp>() {

					@Override
					public void onSucceed(UserRegisterRsp result) {
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						if (listener != null) {
							listener.onFailed(errorCode, errorMsg);
						}
					}
				});
	}

	@Override
	public User getCurrentUser() {
		
		// Any of these triggers a table read: no cached user, null userid, empty password or empty
		// auth. For example, after startThreeLogin the password is empty, so every call queries
		// again.
		if (currentUser == null || currentUser.getUserid() == null || TextUtils.isEmpty(currentUser.getPassword()) || TextUtils.isEmpty(currentUser.getAuth())) {
			
			List<User> list = userDao.query(null, User.class, null, null, null);
			Logger.i(TAG, "list size is :" + list.size(), false);
			// An empty table leaves currentUser as it was, which may be null or the incomplete
			// cached user.
			if (!list.isEmpty()) {
				currentUser = list.get(0);
			}
		}
		
		return currentUser;
	}

	@Override
	public void deleteUser(){
		userDao.delete(null);
	}
	
	@Override
	public boolean isUserLogined() {
		boolean logined = false;
		// getCurrentUser is called twice here, and each call may query the table when the cache is
		// incomplete.
		if (getCurrentUser() != null && LOGIN_IN.equals(getCurrentUser().getStatus())) {
			logined = true;
		}
		return logined;
	}

	@Override
	public void logoutCurrentUser(final IBaseUIListener<LogoutRsp> listener) {
		// The local row is switched to "0" before the server call and stays that way even if the
		// logout request then fails.
		if (getCurrentUser() != null) {
			getCurrentUser().setStatus(LOGIN_OUT);
			deleteUser();
			// Delete then reinsert leaves one row, the same user now marked "0", so getCurrentUser
			// still returns it while isUserLogined reports false.
			userDao.insert(getCurrentUser());
		}
		
		BelmeVioHttpUtil.callInterface("mobile/jc85.php?commend=logout", LogoutRsp.class, new ISimpleJsonCallable<LogoutRsp>() {

			@Override
			public void onSucceed(LogoutRsp result) {
				// Push alias and tags are cleared and the cookie jar emptied only after the server
				// confirms, so a failed request keeps the session cookies.
				JPushInterface.setAliasAndTags(BelmeVioApplication.getInstance(), "", new HashSet<String>());
				BelmeVioHttpUtil.cookieJar.clear();
				if (listener != null) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}

	@Override
	public void insertUser(User user) {
		// A current user must exist, since getCurrentUser() is dereferenced without a null check.
		// Its non-empty password, status and auth are copied onto the incoming user, so those
		// survive the replacement.
		if (!TextUtils.isEmpty(getCurrentUser().getPassword())) {
			user.setPassword(getCurrentUser().getPassword());
		}
		if (!TextUtils.isEmpty(getCurrentUser().getStatus())) {
			user.setStatus(getCurrentUser().getStatus());
		}
		if (!TextUtils.isEmpty(getCurrentUser().getAuth())) {
			user.setAuth(getCurrentUser().getAuth());
		}
		// The incoming user replaces the stored row and then becomes the cache.
		deleteUser();
		userDao.insert(user);

		List<User> list = userDao.query(null, User.class, null, null, null);
		Logger.i(TAG, "list size is :" + list.size(), false);
		if (!list.isEmpty()) {
		}
		currentUser = user;
	}
	
	@Override
	public void signInRequest(String username, final IBaseUIListener<SignInRsp> listener) {
		
		SignInReq signInReq = new SignInReq();
		signInReq.setUsername(username);
		BelmeVioHttpUtil.callInterface(signInReq, "mobile/my.php?commend=register", SignInRsp.class, new ISimpleJsonCallable<SignInRsp>() {

			@Override
			public void onSucceed(SignInRsp result) {
				if (listener != null) {
					listener.onSuccess(result);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}
	
	@Override
	public void setLoginStatus(String loginStatus) {
		User user = new User();
		user.setStatus(loginStatus);
		// The update passes a User holding only status and null as the second argument. The cached
		// user, if any, gets the same status, so isUserLogined sees it without a reload.
		userDao.update(user, null);
		if (currentUser != null) {
			currentUser.setStatus(loginStatus);
		}
	}

	@Override
	public void startIsBind(String qqjoinid, String weixinjoinid, final IBaseUIListener<IsBindRsp> listener) {
		
		IsBindReq thirdJoinReq = new IsBindReq();
		thirdJoinReq.setQqjoinid(qqjoinid);
		thirdJoinReq.setWxjoinid(weixinjoinid);
		BelmeVioHttpUtil.callInterface(thirdJoinReq, "mobile/jc85.php?commend=another_join", IsBindRsp.class, new ISimpleJsonCallable<IsBindRsp>() {
			
			@Override
			public void onSucceed(IsBindRsp result) {
				if (listener != null) {
					listener.onSuccess(result);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}
	
	/**
	 * bind and unbind send the same BindReq shape and differ only in the path; neither touches
	 * local user data.
	 */
	@Override
	public void bind(String username, String qqjoinid, String wxjoinid, final IBaseUIListener<BindRsp> listener) {
		
		BindReq bindReq = new BindReq();
		bindReq.setUsername(username);
		bindReq.setQqjoinid(qqjoinid);
		bindReq.setWxjoinid(wxjoinid);
		BelmeVioHttpUtil.callInterface(bindReq, "mobile/jc85.php?commend=bind", BindRsp.class, new ISimpleJsonCallable<BindRsp>() {
			
			@Override
			public void onSucceed(BindRsp result) {
				if (listener != null) {
					listener.onSuccess(result);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}
	
	@Override
	public void unbind(String username, String qqjoinid, String wxjoinid, final IBaseUIListener<BindRsp> listener) {
		
		BindReq bindReq = new BindReq();
		bindReq.setUsername(username);
		bindReq.setQqjoinid(qqjoinid);
		bindReq.setWxjoinid(wxjoinid);
		BelmeVioHttpUtil.callInterface(bindReq, "mobile/jc85.php?commend=unbind", BindRsp.class, new ISimpleJsonCallable<BindRsp>() {
			
			@Override
			public void onSucceed(BindRsp result) {
				if (listener != null) {
					listener.onSuccess(result);
				}
			}
			
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (listener != null) {
					listener.onFailed(errorCode, errorMsg);
				}
			}
		});
	}

}
