/*
 * Tests the pay gate on a poster's contact in ShigongTeamDetailActivity, reached by starting the
 * app with Browsing.start and clicking a post on the home tab. Each test has a Browsing Poster
 * publish a team, then views it logged out, paying with credit, or paying with money. It checks
 * the prompts, the server balance after paying, and that a paid contact opens again for free, but
 * only for the payer. Balances are set with server.grant, and the app is made to read them through
 * getMemberInfo followed by a wait, which credit and refresh wrap.
 */
package com.belmevio.app.ui.checkcontact;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.BuyCreditActivity;
import com.belmevio.app.ui.personcenter.GradeListActivity;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamDetailActivity;
import com.belmevio.standin.Account;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** A poster's contact behind the pay gate, on a detail screen reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CheckContactViewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Kept in Browsing.server, where this class also reads accounts and grants balances.
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void loggedOutIsAskedToLogIn() throws Exception {
		Poster poster = new Poster();
		poster.team("家装队 " + poster.mobile, 213, 301);
		Activity detail = detail("家装队 " + poster.mobile);
		// Logged out, the contact button asks for a login, and the positive button leads to
		// LoginActivity.
		tap(detail, R.id.check_text);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录哟", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.next(detail, LoginActivity.class);
	}

	@Test
	public void creditPaysForAnUnverifiedPostersContactThenCallAndTextAreOpen() throws Exception {
		Poster poster = new Poster();
		poster.team("工装队 " + poster.mobile, 214, 301);
		// newUser logs in a viewer other than the poster, so the contact is priced for this
		// member.
		String viewer = StandIn.newUser();
		Activity detail = detail("工装队 " + poster.mobile);
		tap(detail, R.id.check_text);
		// An unverified poster's contact costs 5 points of credit, and the contact layout stays
		// hidden until paid.
		assertTrue(shows(detail, "立即支付").toString().contains("支付5个积分"));
		assertEquals(View.GONE, detail.findViewById(R.id.info_layout).getVisibility());
		// With no credit, paying leads to BuyCreditActivity, and the grade link opens
		// GradeListActivity with showdialog set.
		tap(detail, R.id.pay_text);
		Screen.next(detail, BuyCreditActivity.class);
		tap(detail, R.id.grade_text);
		assertTrue(Screen.next(detail, GradeListActivity.class).getIntent().getBooleanExtra("showdialog", false));

		// 10 points are granted, so paying 5 leaves 5 on the server.
		credit(viewer, 10);
		tap(detail, R.id.pay_text);
		waitForToast("支付成功!");
		shows(detail, poster.mobile);
		assertEquals(5, Browsing.server.accounts.get(viewer).credit());
		// Call and text both go to the poster's mobile.
		tap(detail, R.id.dia_tell);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + poster.mobile, call.getDataString());
		tap(detail, R.id.send_msg);
		assertEquals("smsto:" + poster.mobile, shadowOf(detail).getNextStartedActivity().getDataString());

		// paid once: the contact opens again without paying
		Activity again = detail("工装队 " + poster.mobile);
		tap(again, R.id.check_text);
		shows(again, poster.mobile);
		assertEquals(5, Browsing.server.accounts.get(viewer).credit());
	}

	@Test
	public void moneyPaysForAVerifiedPostersContactAndOnlyForThePayer() throws Exception {
		Poster poster = new Poster();
		// A verified mobile switches the price to money: 5 yuan instead of credit.
		poster.verifyMobile();
		poster.team("主体结构队 " + poster.mobile, 211, 301);
		String payer = StandIn.newUser();
		Activity detail = detail("主体结构队 " + poster.mobile);
		tap(detail, R.id.check_text);
		assertTrue(shows(detail, "立即支付").toString().contains("支付5元建程币"));
		tap(detail, R.id.pay_text);
		Screen.next(detail, OnlineChargeActivity.class);
		// After 12 is granted and the 5 fee paid, 7 is left; stripTrailingZeros lets equals ignore
		// the scale of the server's value.
		Browsing.server.grant(payer, new BigDecimal("12"), 0);
		refresh(() -> UserFactory.getInstance().getCurrentUser().getMoney() == 12);
		tap(detail, R.id.pay_text);
		waitForToast("支付成功!");
		shows(detail, poster.mobile);
		assertEquals(new BigDecimal("7"), Browsing.server.accounts.get(payer).money().stripTrailingZeros());

		// A second new member still sees the pay prompt and not the mobile, so the payment counted
		// only for the payer.
		StandIn.newUser();
		Activity other = detail("主体结构队 " + poster.mobile);
		tap(other, R.id.check_text);
		assertFalse(shows(other, "立即支付").contains(poster.mobile));
	}

	/** From the start to the detail of a post on the home tab's recommended list. */
	static Activity detail(String title) throws Exception {
		MainActivity2 main = Browsing.start();
		shows(main, title);
		click(main, title);
		return Screen.next(main, ShigongTeamDetailActivity.class);
	}

	/** The stand-in's admin gives credit; the app reads the member record again, as after buying it. */
	static void credit(String user, int credit) throws Exception {
		// Grants credit only, with zero money, then waits until the app's member record shows that
		// credit.
		Browsing.server.grant(user, BigDecimal.ZERO, credit);
		refresh(() -> UserFactory.getInstance().getCurrentUser().getCredit() == credit);
	}

	static void refresh(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The app keeps the old balances until this member record request is answered; done tells
		// when the reply has landed.
		PersonCenterFactory.getInstance().getMemberInfo();
		Screen.waitFor(done);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
