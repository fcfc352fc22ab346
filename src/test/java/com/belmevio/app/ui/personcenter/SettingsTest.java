/*
 * Tests the settings screen: passwords, resetting the pay password by SMS, QQ and WeChat binding,
 * and feedback, against one server shared by the class. Each test logs in a new user, opens
 * settings through settings(), and picks a recycler-view item by position (0 passwords, 1 pay
 * password, 3 QQ, 4 WeChat, 5 feedback). Each form is driven with Centre.type and Centre.tap,
 * which wait for a toast. Results are checked on the server, and payPassword checks a pay password
 * with a request that leaves the account as it was.
 */
package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.standin.StandInServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

/** Settings: passwords, the pay password by SMS, QQ and WeChat binding, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	private static SettingActivity settings() throws Exception {
		// Row 10 of the personal centre opens settings; showing it first ensures its items are in
		// place before they are clicked by position.
		SettingActivity setting = Centre.openRow(Centre.start(), 10, SettingActivity.class);
		Screen.show(setting);
		return setting;
	}

	@Test
	public void changeLoginAndPayPassword() throws Exception {
		String user = StandIn.newUser();
		SettingActivity setting = settings();
		Centre.item(setting, R.id.recyclerview, 0);
		PasswordModifyActivity form = Screen.next(setting, PasswordModifyActivity.class);
		// An empty new login password is caught before any request.
		Centre.tap(form, R.id.modify_password_save, "新登录密码为空!");
		Centre.type(form, R.id.modify_password_new1, "secret9");
		Centre.type(form, R.id.modify_password_new2, "secret9");
		// A new user's login password is secret1, as the check in the next test shows, so secret0
		// fails with the server's reason.
		Centre.type(form, R.id.modify_password_old, "secret0");
		Centre.type(form, R.id.modify_password_pay1, "246810");
		Centre.type(form, R.id.modify_password_pay2, "246810");
		Centre.tap(form, R.id.modify_password_save, "密码修改失败! 原因：原密码错误");
		Centre.type(form, R.id.modify_password_old, "secret1");
		Centre.tap(form, R.id.modify_password_save, "密码修改成功!");

		// Logging in with secret9 proves the login password changed; payPassword then confirms the
		// pay password was set in the same save.
		StandIn.Reply<LoginRsp> login = new StandIn.Reply<LoginRsp>();
		UserFactory.getInstance().startLogin(user, "secret9", login);
		assertTrue(login.await().message, login.ok);
		assertTrue(payPassword("secret9", "246810"));
	}

	@Test
	public void resetThePayPasswordBySms() throws Exception {
		String user = StandIn.newUser();
		SettingActivity setting = settings();
		Centre.item(setting, R.id.recyclerview, 1);
		FindbackPayPwdActivity form = Screen.next(setting, FindbackPayPwdActivity.class);
		Centre.type(form, R.id.findback_paypwd_new1, "135790");
		// Pay passwords that do not match are caught before any request.
		Centre.type(form, R.id.findback_paypwd_new2, "135791");
		Centre.tap(form, R.id.findback_paypwd_start, "支付密码不一致!");
		Centre.type(form, R.id.findback_paypwd_new2, "135790");
		// The user name is used as the phone number, and lastCode returns the code the server sent
		// to it.
		Centre.type(form, R.id.findback_paypwd_phone_input, user);
		Centre.tap(form, R.id.findback_paypwd_get_again, "获取验证码成功!");
		Centre.type(form, R.id.findback_paypwd_authcode_input, server.lastCode(user));
		Centre.tap(form, R.id.findback_paypwd_start, "修改支付密码成功!");
		// the screen has closed: its countdown stops, as onDestroy stops it
		ReflectionHelpers.<Timer>getField(form, "timer").cancel();
		// The login password is untouched by this form, so it is still secret1.
		assertTrue(payPassword("secret1", "135790"));
	}

	@Test
	public void bindAndUnbindQqAndWechat() throws Exception {
		String user = StandIn.newUser();
		// Parallel arrays: round i uses platforms[i], stores under keys[i] and clicks item 3 + i.
		String[] platforms = {QQ.NAME, Wechat.NAME};
		String[] keys = {"qqjoinid", "wxjoinid"};
		for (int i = 0; i < 2; i++) {
			// the last round's toasts go away
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			// With the account removed and the property cleared, tapping the item ends in the
			// 取消授权! toast and binds nothing.
			ShareSDK.getPlatform(platforms[i]).removeAccount();
			System.clearProperty("sharesdk." + platforms[i] + ".userid");
			SettingActivity setting = settings();
			Centre.item(setting, R.id.recyclerview, 3 + i);
			Screen.waitForToast(platforms[i] + "取消授权!");

			String id = platforms[i] + "-" + user;
			// With the user-id property set to id, the second tap binds, and the server stores id
			// under the platform's key.
			System.setProperty("sharesdk." + platforms[i] + ".userid", id);
			Centre.item(setting, R.id.recyclerview, 3 + i);
			Screen.waitForToast("绑定成功!");
			assertEquals(id, server.accounts.get(user).info.getString(keys[i]));

			// the next time Settings offers to unbind
			setting = settings();
			assertTrue(Screen.texts(setting).contains(i == 0 ? "解绑QQ" : "解绑微信"));
			Centre.item(setting, R.id.recyclerview, 3 + i);
			Screen.waitForToast("解绑成功!");
			// Unbinding closes the settings screen and leaves the stored key as "".
			assertTrue(setting.isFinishing());
			assertEquals("", server.accounts.get(user).info.getString(keys[i]));
		}
	}

	@Test
	public void sendFeedbackWithAPhoto() throws Exception {
		String user = StandIn.newUser();
		SettingActivity setting = settings();
		Centre.item(setting, R.id.recyclerview, 5);
		FeedbackActivity form = Screen.next(setting, FeedbackActivity.class);
		// Empty feedback is refused before sending.
		Centre.tap(form, R.id.feedback_submit, "未填写意见反馈!");
		Centre.type(form, R.id.feedback_content, "找活页面希望能按工种筛选");
		// the picture box tapped and its choice left unmade: the opinion goes without a picture
		form.findViewById(R.id.feedback_image_input).performClick();
		// Dismissing the choice dialog picks nothing, so the opinion is stored with an empty
		// thumb.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		Centre.tap(form, R.id.feedback_submit, "提交成功!");
		// sent is read once and is effectively final, so the lambda below can wait for exactly one
		// more opinion.
		int sent = server.center.opinions.size();
		assertEquals("", server.center.opinions.get(sent - 1).getString("thumb"));

		Centre.item(setting, R.id.recyclerview, 5);
		form = Screen.next(setting, FeedbackActivity.class);
		Centre.type(form, R.id.feedback_content, "找活页面希望能按工种筛选");
		Centre.pickPicture(form, form.findViewById(R.id.feedback_image_input), "feedback");
		// Submit is clicked without waiting for a toast; the wait is for the server's list to
		// grow, because the picture upload comes before the opinion.
		form.findViewById(R.id.feedback_submit).performClick();
		Screen.waitFor(() -> server.center.opinions.size() == sent + 1);
		JSONObject opinion = server.center.opinions.get(sent);
		assertEquals(user, opinion.getString("username"));
		assertEquals("找活页面希望能按工种筛选", opinion.getString("opinion"));
		assertTrue(opinion.getString("thumb").endsWith(".jpg"));
	}

	/** Whether the account's pay password is this one: setting it again needs the old one. */
	private static boolean payPassword(String login, String pay) throws Exception {
		// The new login password equals the old one, so it stays as it was; the pay fields send
		// pay as both old and new, so ok is true only when the server accepts pay as the current
		// pay password.
		PasswordReq req = new PasswordReq();
		req.setOldpassword(login);
		req.setPassword(login);
		req.setCpassword(login);
		req.setOldpayword(pay);
		req.setPayword(pay);
		req.setCpayword(pay);
		StandIn.Reply<PasswordRsp> r = new StandIn.Reply<PasswordRsp>();
		PersonCenterFactory.getInstance().editMemberPwdInfo(req, r);
		return r.await().ok;
	}
}
