package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.List;

/** The personal centre tab: the account summary, and the tab after a logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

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
	public void summaryShowsNameMoneyCreditAndLocked() throws Exception {
		String user = StandIn.newUser();
		server.grant(user, new BigDecimal("12.5"), 30);

		List<String> texts = Screen.show(Centre.start());
		assertTrue(texts.contains(user));
		assertTrue(texts.contains("建程币:12.5元  积分:30\n冻结建程币:0.0元"));
	}

	@Test
	public void afterLogoutTheTabAsksToLogIn() throws Exception {
		StandIn.newUser();
		MainActivity2 main = Centre.start();
		SettingActivity setting = Centre.open(main, 10, SettingActivity.class);
		// 注销账号
		Centre.item(setting, R.id.recyclerview, 7);
		Screen.waitForToast("注销用户成功!");
		Screen.idle();
		assertTrue(Screen.show(main).contains("请登录"));
		Centre.row(main, 4);
		Screen.next(main, LoginActivity.class);
		assertTrue(Screen.toasts().contains("请先登录"));

		// the main screen made again (as when the phone is turned), the account still stored but logged out
		main = Robolectric.buildActivity(MainActivity2.class).setup().get();
		Centre.tab(main, 4);
		assertTrue(Screen.show(main).contains("请登录"));
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(log.msg, log.msg.startsWith("Could not dispatch"));
		}
	}
}
