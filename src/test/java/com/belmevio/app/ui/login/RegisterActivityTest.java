/*
 * Drives registration under Robolectric: GetAuthCodeActivity takes a phone number and requests an
 * SMS code, then RegisterActivity takes the code, a password, an account type and an optional
 * invite code. openRegistration reaches the first step from LoginActivity, and askCode fills a
 * number and advances to RegisterActivity. Codes come from the shared server's lastCode, and
 * tearDown resets app state so each test begins logged out. One test drives RegisterActivity's
 * resend countdown by posting its refresh message directly.
 */
package com.belmevio.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;

import com.belmevio.R;
import com.belmevio.AppReset;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.InvitationCodeRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** Registering: phone and SMS code, then password, account type and invite code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Started once per class. It issues SMS codes, which the tests read back through lastCode.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void registersAGroupAccountWithAnInviteCode() throws Exception {
		// The inviter is an existing user whose invite code is fetched, and who is logged out
		// before the UI flow so registration runs logged out.
		String inviter = StandIn.newUser();
		StandIn.Reply<InvitationCodeRsp> code = new StandIn.Reply<InvitationCodeRsp>();
		PersonCenterFactory.getInstance().invitationcode(inviter, code);
		String inviteCode = code.await().result.getInvitationcode();
		StandIn.Reply<LogoutRsp> logout = new StandIn.Reply<LogoutRsp>();
		UserFactory.getInstance().logoutCurrentUser(logout);
		assertTrue(logout.await().ok);

		GetAuthCodeActivity getCode = openRegistration();
		getCode.findViewById(R.id.register_get_code).performClick();
		// An empty phone field ends in the missing-number toast, with no request sent.
		Screen.waitForToast("电话号码未填!");
		((EditText) getCode.findViewById(R.id.register_phone_input)).setText(inviter);
		getCode.findViewById(R.id.register_get_code).performClick();
		Screen.waitForToast("手机号码已存在");
		// A number that is already registered sends the user back to LoginActivity.
		Screen.next(getCode, LoginActivity.class);

		String mobile = newMobile();
		RegisterActivity register = askCode(openRegistration(), mobile);
		// RegisterActivity echoes the number the code was sent to.
		assertTrue(Screen.show(register).contains("验证短信已发往" + mobile + ", 请稍等!"));
		// Chooses the group account type; the regid asserted at the end must equal
		// UserType.group's type.
		register.findViewById(R.id.register_group_text).performClick();
		((EditText) register.findViewById(R.id.register_authcode_input)).setText(server.lastCode(mobile));
		((EditText) register.findViewById(R.id.register_pwd_input)).setText("group1");
		EditText invite = (EditText) register.findViewById(R.id.register_invitation_input);
		// Appending a digit gives a code the server does not know, so registration fails with the
		// nonexistent-code reason.
		invite.setText(inviteCode + "9");
		register.findViewById(R.id.register_start).performClick();
		Screen.waitForToast("注册失败! 原因：邀请码不存在");
		invite.setText(inviteCode);
		register.findViewById(R.id.register_start).performClick();
		Screen.waitForToast("注册成功");
		Screen.next(register, MainActivity2.class);

		assertTrue(UserFactory.getInstance().isUserLogined());
		assertEquals(mobile, UserFactory.getInstance().getCurrentUser().getUserName());
		assertEquals(UserType.group.getType(), UserFactory.getInstance().getCurrentUser().getRegid());
	}

	@Test
	public void codeIsSentAgainAfterTheCountdown() throws Exception {
		String mobile = newMobile();
		RegisterActivity register = askCode(openRegistration(), mobile);
		Button again = (Button) register.findViewById(R.id.register_get_again);
		assertFalse(again.isEnabled());
		// Each MSG_REFSH message advances the resend countdown. 180 of them carry it to the end,
		// after which the button is enabled again.
		for (int i = 0; i < 180; i++) {
			register.mHandler.sendEmptyMessage(RegisterActivity.MSG_REFSH);
		}
		// The messages are only queued until Screen.idle runs the main looper.
		Screen.idle();
		assertTrue(again.isEnabled());
		// offline: nothing is sent and the button stays for a later try
		ConnectivityManager net = (ConnectivityManager) register.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is saved so it can be put back after the offline check.
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network, the resend tap ends at the not-connected toast and the button
		// stays enabled.
		shadowOf(net).setActiveNetworkInfo(null);
		again.performClick();
		Screen.waitForToast("网络未连接!");
		assertTrue(again.isEnabled());
		shadowOf(net).setActiveNetworkInfo(online);

		// The code from before the resend is saved and entered below; it is rejected once a new
		// code has been issued.
		String first = server.lastCode(mobile);
		again.performClick();
		// After a resend the countdown restarts and the button shows 179 seconds while disabled.
		Screen.waitFor(() -> "179秒以后从新获取".equals(again.getText().toString()));
		assertFalse(again.isEnabled());
		((EditText) register.findViewById(R.id.register_authcode_input)).setText(first);
		((EditText) register.findViewById(R.id.register_pwd_input)).setText("again1");
		register.findViewById(R.id.register_start).performClick();
		Screen.waitForToast("注册失败! 原因：验证码错误");
	}

	private static String newMobile() {
		// nextInt(900000000) plus 100000000 spans 100000000 to 999999999, always nine digits, so
		// the result is an 11-digit number starting with 18, such as 18100000000 at the low end.
		return "18" + (100000000 + new Random().nextInt(900000000));
	}

	/** LoginActivity's 注册 opens the first step. */
	private static GetAuthCodeActivity openRegistration() throws Exception {
		// A new LoginActivity each time, so this helper can be called twice in one test.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.top_title_right).performClick();
		assertTrue(login.isFinishing());
		return Screen.next(login, GetAuthCodeActivity.class);
	}

	/**
	 * Fills the number and requests a code, returning the RegisterActivity that opens once the
	 * request succeeds.
	 */
	private static RegisterActivity askCode(GetAuthCodeActivity getCode, String mobile) throws Exception {
		((EditText) getCode.findViewById(R.id.register_phone_input)).setText(mobile);
		getCode.findViewById(R.id.register_get_code).performClick();
		return Screen.next(getCode, RegisterActivity.class);
	}
}
