/*
 * Robolectric tests for subscriptions reached from the home tab's 订阅. The first checks that a
 * logged-out user is asked to log in. The second checks the add form's validation and module
 * switching. It then posts three projects of which only one matches the new subscription, checks
 * that only that one is listed, and deletes the subscription. The server starts once per class,
 * and each test's app is reset after it.
 */
package com.belmevio.app.ui.dingyue;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.clickInDialog;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Browsing.texts;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Subscriptions from the home tab's 订阅: add, list, open one's posts, delete. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	/**
	 * One server for the whole class; Browsing uses it for its lookups and posting.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		// Clears the app's state, so the next test starts from a fresh app.
		AppReset.reset();
	}

	@Test
	public void loggedOutIsAskedToLogIn() throws Exception {
		MainActivity2 main = Browsing.start();
		tap(main, R.id.home_dingyue_text);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录哟", shadowOf(ask).getTitle().toString());
		// Confirming the ask must lead to LoginActivity.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.next(main, LoginActivity.class);
	}

	@Test
	public void addOpenAndDeleteASubscription() throws Exception {
		// A fresh member, so the subscription list starts empty.
		StandIn.newUser();
		MainActivity2 main = Browsing.start();
		tap(main, R.id.home_dingyue_text);
		DingyueTiaojianListActivity list = Screen.next(main, DingyueTiaojianListActivity.class);
		tap(list, R.id.adddingyue);
		DingyueActivity add = Screen.next(list, DingyueActivity.class);
		tap(add, R.id.gzsel_txt);
		// Opening the category picker before a module is chosen is refused with this toast.
		waitForToast("请先选择分类");
		tap(add, R.id.dingyue_con);
		// Submitting with nothing chosen is refused too.
		waitForToast("订阅失败！ 请选择订阅的信息类别");
		((Spinner) add.findViewById(R.id.sort_spinner)).setSelection(1);
		tap(add, R.id.gzsel_txt);
		click(add, "工程找队伍");
		click(add, "房建工程");
		// another module drops the category picked for this one
		((Spinner) add.findViewById(R.id.sort_spinner)).setSelection(2);
		// Lets the spinner's selection callback run before the label is checked.
		Screen.idle();
		assertEquals("请选择", ((TextView) add.findViewById(R.id.gzsel_txt)).getText().toString());
		((Spinner) add.findViewById(R.id.sort_spinner)).setSelection(1);
		tap(add, R.id.gzsel_txt);
		click(add, "工程找队伍");
		click(add, "房建工程");
		tap(add, R.id.dqsel_txt);
		clickInDialog("江苏省");
		clickInDialog("苏州市");
		tap(add, R.id.dingyue_con);
		waitForToast("订阅成功");
		// A successful subscription closes the add screen.
		assertTrue(add.isFinishing());

		Poster poster = new Poster();
		// The three posts share the poster's mobile for uniqueness. The second differs from the
		// first only in its second id, and the third only in its first id, so only the first
		// should match the subscription.
		poster.project("苏州钢筋工程 " + poster.mobile, 611, 302, 0, "主体钢筋");
		poster.project("南京钢筋工程 " + poster.mobile, 611, 301, 0, "主体钢筋");
		poster.project("苏州道路工程 " + poster.mobile, 614, 302, 0, "市政道路");
		tap(main, R.id.home_dingyue_text);
		DingyueTiaojianListActivity subs = Screen.next(main, DingyueTiaojianListActivity.class);
		// The subscription row also shows the chosen city.
		assertTrue(shows(subs, "工程信息: 房建工程").toString().contains("苏州市"));
		click(subs, "工程信息: 房建工程");
		DingyueListActivity posts = Screen.next(subs, DingyueListActivity.class);
		List<String> texts = shows(posts, "苏州钢筋工程 " + poster.mobile);
		// Checked only after the matching post shows, so the list has loaded.
		assertFalse(texts.contains("南京钢筋工程 " + poster.mobile) || texts.contains("苏州道路工程 " + poster.mobile));
		// The category filter offers other categories, including 工程找机械; back_to_iv closes it
		// before a row is clicked.
		tap(posts, R.id.gz_type);
		assertTrue(texts(posts.getWindow().getDecorView()).contains("工程找机械"));
		tap(posts, R.id.back_to_iv);
		click(posts, "苏州钢筋工程 " + poster.mobile);
		Screen.next(posts, ProjectInfoDetailActivity.class);

		// subs is still alive below the detail screen, so its 删除 button can be clicked directly.
		click(subs, "删除");
		waitForToast("取消订阅成功");
		// Waits for the row to leave the list after the success toast.
		Screen.waitFor(() -> !texts(subs.getWindow().getDecorView()).contains("工程信息: 房建工程"));
	}
}
