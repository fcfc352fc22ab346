/*
 * Login screen that supports password login and third-party authorization through ShareSDK for
 * WeChat and QQ. Password login disables the button until UserFactory replies, then on success
 * requests member info and closes. Third-party login first gets a platform user id, either from a
 * still-valid cached authorization or by asking the platform for the user. The platform replies
 * through the PlatformActionListener methods, which are relayed to handleMessage via UIHandler.
 * The server is then asked whether that id is bound. Bound ids log in with the returned username,
 * while unbound ones open GetAuthCodeActivity to register with the id attached.
 */
package com.belmevio.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.IsBindRsp;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.common.activity.BaseActivity;
import com.belmevio.app.ui.personcenter.FindbackPwdActivity;
import com.belmevio.service.log.Logger;
import com.belmevio.service.ui.CommonUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener, Handler.Callback{
	
	private EditText nameEdit;
	private EditText pwdEdit;
	private ImageView passwordViewImage;
	private Button startLoginBtn;
	private TextView findPwdText;
	private LinearLayout winxinLayout, qqLayout;
	
	/**
	 * These codes travel in Message.arg1 rather than what and are dispatched in handleMessage.
	 * They only need to be distinct from one another.
	 */
	private final static int MSG_USERID_FOUND = 100;
	private final static int MSG_LOGIN_SUCCESS = 101;
	private final static int MSG_LOGIN_FAILED = 102;
	private final static int MSG_LOGIN_CANCEL = 103;
	
	@Override
	protected boolean onCreateFindView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		nameEdit = (EditText)findViewById(R.id.login_username_input);
		pwdEdit = (EditText)findViewById(R.id.login_password_input);
		passwordViewImage = (ImageView)findViewById(R.id.login_password_switch);
		startLoginBtn = (Button)findViewById(R.id.login_start_login);
		findPwdText = (TextView)findViewById(R.id.login_find_pwd);
		winxinLayout = (LinearLayout)findViewById(R.id.login_winxin_layout);
		qqLayout = (LinearLayout)findViewById(R.id.login_qq_layout);
		return true;
	}

	@Override
	protected boolean onCreateInitData(Bundle savedInstanceState) {
		return true;
	}

	@Override
	protected boolean onCreateAddListener() {
		passwordViewImage.setOnClickListener(this);
		startLoginBtn.setOnClickListener(this);
		findPwdText.setOnClickListener(this);
		winxinLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		return true;
	}

	@Override
	protected void onCreateTaskLoadData() {}

	@Override
	protected void onCreateTaskAddView() {}

	@Override
	protected String getTopViewTitle() {
		return "登录";
	}
	
	@Override
	protected void setTopViewRightBtn(TextView text) {
		text.setText("注册");
		text.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_password_switch:
			//选择密码是否显示
			if(pwdEdit.getInputType()!=(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
				pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.login_start_login:
			//开始登录
			final String userName = nameEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			if(TextUtils.isEmpty(userName)) {
				toastInfor("用户名未填!");	
				return;
			} else if(TextUtils.isEmpty(pwd)) {
				toastInfor("密码未填!");	
				return;
			} else if(!CommonUtils.checkNet(this)) {
				toastInfor("网络未连接!");	
				return;
			}
			
			// The button is disabled to block repeat submissions while the request is pending.
			// Both callbacks re-enable it on the UI thread.
			startLoginBtn.setEnabled(false);
			UserFactory.getInstance().startLogin(userName, pwd, new IBaseUIListener<LoginRsp>() {

				@Override
				public void onSuccess(LoginRsp m) {
					
					toastInfor("登录成功!");
					//开始获取用户信息
					PersonCenterFactory.getInstance().getMemberInfo(userName, null);
					
					// getMemberInfo above is called with a null listener, so this screen finishes
					// without waiting for its result.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							startLoginBtn.setEnabled(true);
							finish();
						}
					});
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					toastInfor("登录失败:"+ errorMsg);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							startLoginBtn.setEnabled(true);
						}
					});
				}
			});
			break;
			
		case R.id.login_find_pwd:
			//找回密码
			Intent intent = new Intent(LoginActivity.this, FindbackPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.login_winxin_layout:
			//微信登录
			Platform weixin = ShareSDK.getPlatform(LoginActivity.this, Wechat.NAME);
			authorize(weixin);
			break;
		case R.id.login_qq_layout:
			//qq登录
			Platform qq = ShareSDK.getPlatform(LoginActivity.this, QQ.NAME);
			authorize(qq);
			break;
			
		case R.id.top_title_right:
			//注册
			Intent registerIntent = new Intent(LoginActivity.this, GetAuthCodeActivity.class);
			startActivity(registerIntent);
			// This screen is closed here, so leaving registration through its right button does
			// not come back to it.
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows progress, then takes a shortcut if the cached authorization is valid and has a user
	 * id. The shortcut posts MSG_USERID_FOUND, so handleMessage dismisses the progress, and it
	 * starts the bind check directly. Otherwise this activity is registered as listener, SSO is
	 * enabled, and showUser(null) fetches the current user. The result comes back through
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		showProgress("授权中...请稍候...");
		Logger.i(TAG, " ********* authorize = "+ plat.getName(), true);
		if (plat == null) {
			return;
		}
		
		if (plat.isValid()) {
			Logger.i(TAG, " ********* isValid = true", true);
			String userId = plat.getDb().getUserId();
			Logger.i(TAG, " ********* userId = "+ userId, true);
			if (userId != null) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				// WeChat ids go in the second argument and all others in the first, matching
				// startIsBind's QQ-then-WeChat parameter order.
				if(Wechat.NAME.equals(plat.getName())) {
					startIsBind(null, plat.getDb().getUserId(), plat.getName());
				} else {
					startIsBind(plat.getDb().getUserId(), null, plat.getName());
				}
			
				return;
			}
		}
		
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/**
	 * Each platform callback is wrapped into a Message and sent through UIHandler to
	 * handleMessage. The event code goes in arg1, the action in arg2 and the platform in obj, so
	 * the UI work runs on the handler's thread.
	 */
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Logger.i(TAG, " ********* onComplete", true);
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_SUCCESS;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Logger.i(TAG, " ********* onError", true);
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_FAILED;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Logger.i(TAG, " ********* onCancel", true);
		Message msg = new Message();
		msg.arg1 = MSG_LOGIN_CANCEL;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Every message first dismisses the progress shown by authorize. Success runs the bind check
	 * with the freshly stored user id. Failure and cancel remove the stored account so the next
	 * attempt authorizes from scratch. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		dismissProgress();
		switch(msg.arg1) {

		case MSG_USERID_FOUND:
		{
			Logger.i(TAG, ".......MSG_USERID_FOUND", true);
			toastInfor("已获取用户资料!");
		}
		break;
		case MSG_LOGIN_SUCCESS:
		{
			Platform plat = (Platform)msg.obj;
			if (plat != null) {
				toastInfor(plat.getName() + "授权成功!");
			}
			
			Logger.i(TAG, ".......startThirdRegister info = "+ plat.getDb().toString(), true);
			if(Wechat.NAME.equals(plat.getName())) {
				startIsBind(null, plat.getDb().getUserId(), plat.getName());
			} else {
				startIsBind(plat.getDb().getUserId(), null, plat.getName());
			}
		
		}
		break;
		case MSG_LOGIN_FAILED:
		{
			Platform plat = (Platform)msg.obj;
			if (plat != null) {
				toastInfor(plat.getName() + "授权失败!");
				plat.removeAccount();
			}
		}
		break;
		case MSG_LOGIN_CANCEL:
		{
			Platform plat = (Platform)msg.obj;
			if (plat != null) {
				toastInfor(plat.getName() + "取消授权!");
				plat.removeAccount();
			}
		}
		break;
		}
		return false;
	}
	
	/**
	 * Asks the server whether the given QQ or WeChat id is bound; callers in this class pass
	 * exactly one non-null id. joinChannel is the platform name, used to look the platform up
	 * again for routing or clearing.
	 */
	private void startIsBind(final String qqJoinId, final String weixinJoinId, final String joinChannel){

		UserFactory.getInstance().startIsBind(qqJoinId, weixinJoinId, new IBaseUIListener<IsBindRsp>() {

			@Override
			public void onSuccess(IsBindRsp m) {
				Logger.i(TAG, ".......startThirdRegister ThirdJoinRsp = "+ m.toString(), true);
				
				System.out.println("m = " + m.toString());
				
				if(m != null) {
					// An isbind of 1 means bound and leads to a third-party login with the
					// returned username. Any other value opens registration with only the matching
					// id as an extra.
					if(m.getIsbind().intValue() == 1) {
						//已经绑定过
						startLogin(m.getUsername(), qqJoinId, weixinJoinId);
					} else {
						//注册绑定
						toastInfor("请注册绑定!");
						// Starting the activity is posted to the UI thread, and this screen stays
						// open underneath it.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Intent intent = new Intent(LoginActivity.this, GetAuthCodeActivity.class);
								Platform plat = ShareSDK.getPlatform(joinChannel);
								if(Wechat.NAME.equals(plat.getName())) {
									intent.putExtra(GetAuthCodeActivity.WEIXIN_ID, weixinJoinId);
								} else {
									intent.putExtra(GetAuthCodeActivity.QQ_ID, qqJoinId);
								}
								startActivity(intent);
							}
						});
					}
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastInfor("查询绑定失败! 原因："+ errorMsg);
				Logger.i(TAG, ".......startThirdRegister onFailed errorMsg = "+ errorMsg, true);
				//查询失败后，删除原来的授权信息
				Platform plat = ShareSDK.getPlatform(joinChannel);
				// Removing the account also stops authorize's cached-id shortcut from firing on
				// the next tap.
				plat.removeAccount();
			}
		});
	}
	
	/**
	 * Logs in with the bound username and the third-party id. Success opens MainActivity2 without
	 * finishing this screen, and failure only shows a toast.
	 */
	private void startLogin(String userName, String qqjoinid, String wxjoinid) {
		UserFactory.getInstance().startThreeLogin(userName, qqjoinid, wxjoinid, new IBaseUIListener<LoginRsp>() {

			@Override
			public void onSuccess(LoginRsp m) {
				Logger.i(TAG, ".......startLogin onSuccess ", true);
				//登录成功
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
						startActivity(intent);
					}
				});
				
				
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Logger.i(TAG, ".......startLogin onFailed errorMsg = "+ errorMsg, true);
				toastInfor("登录失败! 原因："+ errorMsg);
			}
		});
	}

}
