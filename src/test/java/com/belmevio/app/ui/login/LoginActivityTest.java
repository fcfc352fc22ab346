/*
 * Drives LoginActivity through Robolectric against the server StandIn.start returns, covering
 * password login, QQ sign-in and password recovery. Each test takes fresh accounts from StandIn,
 * taps views by id and checks toasts, screen changes and UserFactory's login state. The static
 * server field lets a test read the SMS code the server last issued for a number. tearDown must
 * run after every test: it removes the QQ identity and resets app state, so the next test starts
 * logged out and unauthorised.
 */
package com.belmevio.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.text.InputType;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.belmevio.R;
import com.belmevio.AppReset;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.personcenter.FindbackPwdActivity;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in with a password, with QQ, and recovering a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Started once for the whole class. Tests call lastCode(mobile) on it to get the code they
	 * then type into the form.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// Clearing both the QQ user id property and the QQ platform's stored account leaves the
		// next test's QQ tap with no identity. AppReset.reset then drops the logged-in user.
		System.clearProperty("sharesdk.QQ.userid");
		ShareSDK.getPlatform(QQ.NAME).removeAccount();
		AppReset.reset();
	}

	@Test
	public void logsInFromTheHomePrompt() throws Exception {
		String mobile = StandIn.newAccount();
		MainActivity2 main = Screen.start();
		main.findViewById(R.id.qiandao_tv).performClick();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Tapping qiandao_tv while logged out opens this prompt instead of acting, and its
		// positive button leads to LoginActivity.
		assertEquals("请先登录哟", Shadows.shadowOf(prompt).getTitle().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginActivity login = Screen.next(main, LoginActivity.class);

		EditText pwd = (EditText) login.findViewById(R.id.login_password_input);
		((EditText) login.findViewById(R.id.login_username_input)).setText(mobile);
		// The username is filled but the password is empty, so the click stops at the
		// missing-password toast.
		login.findViewById(R.id.login_start_login).performClick();
		Screen.waitForToast("密码未填!");
		// secret2 is rejected for the account newAccount made; secret1 below is the password that
		// succeeds.
		pwd.setText("secret2");
		login.findViewById(R.id.login_start_login).performClick();
		Screen.waitForToast("登录失败:用户名或密码错误");
		login.findViewById(R.id.login_password_switch).performClick();
		// The switch turns the field into plain visible-password input, which is the OR of the
		// text class and the visible-password variation flags.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		pwd.setText("secret1");
		login.findViewById(R.id.login_start_login).performClick();
		Screen.waitForToast("登录成功!");
		// On success LoginActivity finishes itself and returns to main, which is why main's tabs
		// are checked next.
		Screen.waitFor(() -> login.isFinishing());

		assertTrue(UserFactory.getInstance().isUserLogined());
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Index 4 is the fifth tab, the personal centre, which shows the logged-in number once the
		// fragment is attached.
		host.setCurrentTab(4);
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.waitFor(() -> Screen.texts(main).contains(mobile));
	}

	@Test
	public void qqSignInRegistersThenLogsIn() throws Exception {
		// nanoTime makes the QQ id new on every run, so the server has no account bound to it and
		// the flow goes on to registration.
		System.setProperty("sharesdk.QQ.userid", "qq" + System.nanoTime());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq_layout).performClick();
		Screen.waitForToast("QQ授权成功!");
		GetAuthCodeActivity getCode = Screen.next(login, GetAuthCodeActivity.class);
		// Math.random()*800000000 lies in [0, 800000000), so the suffix runs from 100000000 to
		// 899999999 and always has nine digits. For example, 0.5 gives "15500000000", an 11-digit
		// number.
		String mobile = "15" + (100000000 + (int) (Math.random() * 800000000));
		((EditText) getCode.findViewById(R.id.register_phone_input)).setText(mobile);
		getCode.findViewById(R.id.register_get_code).performClick();
		RegisterActivity register = Screen.next(getCode, RegisterActivity.class);
		((EditText) register.findViewById(R.id.register_authcode_input)).setText(server.lastCode(mobile));
		((EditText) register.findViewById(R.id.register_pwd_input)).setText("qqpass");
		register.findViewById(R.id.register_start).performClick();
		Screen.next(register, MainActivity2.class);
		assertEquals(mobile, UserFactory.getInstance().getCurrentUser().getUserName());

		// Logging out through UserFactory directly, not the UI, so the second QQ tap starts logged
		// out while the QQ id stays bound.
		StandIn.Reply<LogoutRsp> logout = new StandIn.Reply<LogoutRsp>();
		UserFactory.getInstance().logoutCurrentUser(logout);
		assertTrue(logout.await().ok);
		assertFalse(UserFactory.getInstance().isUserLogined());

		// the QQ id is now bound: signing in with it logs that account in
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// This time no GetAuthCodeActivity appears, because the bound id logs straight in and
		// lands on MainActivity2.
		login.findViewById(R.id.login_qq_layout).performClick();
		Screen.next(login, MainActivity2.class);
		assertTrue(UserFactory.getInstance().isUserLogined());
		assertEquals(mobile, UserFactory.getInstance().getCurrentUser().getUserName());
	}

	@Test
	public void qqSignInCancelled() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq_layout).performClick();
		// No sharesdk.QQ.userid property is set here, so the QQ tap ends in the cancel toast and
		// nobody is logged in.
		Screen.waitForToast("QQ取消授权!");
		assertFalse(UserFactory.getInstance().isUserLogined());
	}

	@Test
	public void recoversAForgottenPassword() throws Exception {
		String mobile = StandIn.newAccount();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_find_pwd).performClick();
		FindbackPwdActivity find = Screen.next(login, FindbackPwdActivity.class);

		EditText phone = (EditText) find.findViewById(R.id.findback_paypwd_phone_input);
		EditText again = (EditText) find.findViewById(R.id.findback_paypwd_new2);
		// A number with no account, so the code request fails with the not-registered reason and
		// no code is issued.
		phone.setText("13000000000");
		find.findViewById(R.id.findback_paypwd_get_again).performClick();
		Screen.waitForToast("获取验证码失败! 原因:手机号码未注册");
		phone.setText(mobile);
		find.findViewById(R.id.findback_paypwd_get_again).performClick();
		Screen.waitForToast("获取验证码成功!");
		((EditText) find.findViewById(R.id.findback_paypwd_new1)).setText("secret2");
		// The two new-password fields differ, so submitting stops at the mismatch toast even
		// though the SMS code is right.
		again.setText("secret3");
		((EditText) find.findViewById(R.id.findback_paypwd_authcode_input)).setText(server.lastCode(mobile));
		find.findViewById(R.id.findback_paypwd_start).performClick();
		Screen.waitForToast("密码不一致!");
		again.setText("secret2");
		find.findViewById(R.id.findback_paypwd_start).performClick();
		Screen.waitForToast("修改密码成功!");
		// The recovery screen finishes itself on success, which brings the still-open login screen
		// back into use.
		Screen.waitFor(() -> find.isFinishing());

		((EditText) login.findViewById(R.id.login_username_input)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password_input)).setText("secret1");
		// The old password secret1 is now refused, which shows the recovery replaced it with
		// secret2.
		login.findViewById(R.id.login_start_login).performClick();
		Screen.waitForToast("登录失败:用户名或密码错误");
		((EditText) login.findViewById(R.id.login_password_input)).setText("secret2");
		login.findViewById(R.id.login_start_login).performClick();
		Screen.waitForToast("登录成功!");
		assertTrue(UserFactory.getInstance().isUserLogined());
	}
}
