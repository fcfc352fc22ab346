/*
 * Robolectric tests for the home tab. They cover the chosen city surviving a restart and carrying
 * into the 工程信息 list, and sign-in asking a logged-out user to log in, hiding after success and
 * staying hidden on the next start. They also cover recommended posts listing the later post first
 * and opening their detail, and the join form refusing an empty name. Each test starts fresh apps
 * from Browsing against a server shared by the class.
 */
package com.belmevio.app.ui.homepage;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.clickInDialog;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.joinus.JoinActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The home tab: city, daily sign-in, recommended posts, join-us. */
@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

	@BeforeClass
	public static void startServer() throws Exception {
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void cityChosenOnHomeIsKeptForNextStartAndLists() throws Exception {
		MainActivity2 main = Browsing.start();
		tap(main, R.id.home_city_tv);
		clickInDialog("江苏省");
		clickInDialog("苏州市");
		assertEquals("苏州市", text(main, R.id.home_city_tv));

		// A second start must read the city kept by the first.
		MainActivity2 again = Browsing.start();
		assertEquals("苏州市", text(again, R.id.home_city_tv));
		click(again, "工程信息");
		// The project list opens with the home city already as its filter.
		assertEquals("苏州市", text(Screen.next(again, ProjectInfoActivity.class), R.id.qg_type_textview));
	}

	@Test
	public void signInOnceADayAndLoginFirst() throws Exception {
		MainActivity2 main = Browsing.start();
		tap(main, R.id.qiandao_tv);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录哟", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.next(main, LoginActivity.class);

		StandIn.newUser();
		main = Browsing.start();
		tap(main, R.id.qiandao_tv);
		waitForToast("签到成功");
		// A successful sign-in hides the button at once.
		assertEquals(View.GONE, main.findViewById(R.id.qiandao_tv).getVisibility());
		// the next start knows today is signed
		MainActivity2 again = Browsing.start();
		Screen.waitFor(() -> again.findViewById(R.id.qiandao_tv).getVisibility() == View.GONE);
	}

	@Test
	public void recommendedPostsOpenTheirDetail() throws Exception {
		Poster poster = new Poster();
		poster.project("苏州木工班组进场 " + poster.mobile, 612, 302, 0, "木工20人，自带工具");
		poster.worker("十年电工求职 " + poster.mobile, 414, 101, "李师傅");

		MainActivity2 main = Browsing.start();
		List<String> texts = shows(main, "十年电工求职 " + poster.mobile);
		// The worker post was made after the project post and must be listed above it.
		assertTrue(texts.indexOf("十年电工求职 " + poster.mobile) < texts.indexOf("苏州木工班组进场 " + poster.mobile));
		assertTrue(texts.contains("个人劳务") && texts.contains("苏州市"));
		click(main, "苏州木工班组进场 " + poster.mobile);
		ProjectInfoDetailActivity detail = Screen.next(main, ProjectInfoDetailActivity.class);
		assertTrue(shows(detail, "苏州木工班组进场 " + poster.mobile).contains("木工20人，自带工具"));
	}

	@Test
	public void joinApplicationNeedsAName() throws Exception {
		MainActivity2 main = Browsing.start();
		click(main, "合作加盟");
		JoinActivity join = Screen.next(main, JoinActivity.class);
		// Uses the local type, which sets the text directly; the name field is left empty so the
		// first submit fails.
		type(join, R.id.shenfenzheng, "320501198001011234");
		type(join, R.id.phone, "13912345678");
		tap(join, R.id.submit);
		waitForToast("申请加盟失败: 姓名不能为空");

		type(join, R.id.name, "王建");
		type(join, R.id.area, "苏州");
		type(join, R.id.reason, "本地施工资源多");
		tap(join, R.id.submit);
		waitForToast("申请成功，请等待管理员审核");
		assertTrue(join.isFinishing());
	}

	/**
	 * Reads the current text of a TextView on the given screen.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets text without any tap or key events, and the form reads it on submit.
	 */
	static void type(android.app.Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
