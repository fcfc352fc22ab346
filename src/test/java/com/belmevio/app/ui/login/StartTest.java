/*
 * Checks the program's start through SplashActivity into MainActivity2 for three cases: no saved
 * user, a saved account whose login succeeds, and one whose login fails. start launches
 * SplashActivity and waits for MainActivity2. showTabs then opens all five tabs in order, checks
 * that each shows its expected fragment, and returns the personal centre's texts. The "请登录" text
 * there tells logged-out from logged-in.
 */
package com.belmevio.app.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.belmevio.AppReset;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.discovery.DiscoveryFragment;
import com.belmevio.app.ui.homepage.HomepageFragment;
import com.belmevio.app.ui.personcenter.PersonCenterFragment2;
import com.belmevio.app.ui.publishinfo.PublishProjectFragment;
import com.belmevio.app.ui.record.RecordContainerFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The program's start: SplashActivity, then MainActivity2 with its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The returned server is not kept, because these tests never read codes or accounts from
		// it.
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void startsLoggedOutWithFiveTabs() throws Exception {
		MainActivity2 main = start();
		// With no saved account there is no current user at all, not merely one without auth.
		assertNull(UserFactory.getInstance().getCurrentUser());
		assertTrue(showTabs(main).contains("请登录"));
	}

	@Test
	public void savedAccountLogsInAtStart() throws Exception {
		// newUser leaves an account the app logs in with on start, so getAuth is non-null after
		// SplashActivity.
		String mobile = StandIn.newUser();

		MainActivity2 main = start();
		assertNotNull(UserFactory.getInstance().getCurrentUser().getAuth());
		List<String> texts = showTabs(main);
		assertFalse(texts.contains("请登录"));
		assertTrue(texts.contains(mobile));
	}

	@Test
	public void failedLoginAtStartCountsAsLoggedOut() throws Exception {
		String mobile = StandIn.newUser();
		// the password is changed from another phone
		PasswordReq req = new PasswordReq();
		req.setUsername(mobile);
		req.setOldpassword("secret1");
		req.setPassword("secret2");
		req.setCpassword("secret2");
		StandIn.Reply<PasswordRsp> changed = new StandIn.Reply<PasswordRsp>();
		PersonCenterFactory.getInstance().editMemberPwdInfo(req, changed);
		assertTrue(changed.await().ok);

		MainActivity2 main = start();
		// The failed login at start leaves no logged-in user and the centre shows the login
		// prompt.
		assertFalse(UserFactory.getInstance().isUserLogined());
		assertTrue(showTabs(main).contains("请登录"));
	}

	private MainActivity2 start() throws Exception {
		// setup() runs the activity lifecycle through resume, which starts the splash screen's
		// move to MainActivity2 that Screen.next waits for.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return Screen.next(splash, MainActivity2.class);
	}

	/** Opens each tab as a user taps it; returns the texts of the last one, the personal centre. */
	private List<String> showTabs(MainActivity2 main) throws Exception {
		// The tab order follows the fragments array: index 0 is the homepage and index 4 is the
		// personal centre.
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] fragments = {HomepageFragment.class, DiscoveryFragment.class, RecordContainerFragment.class,
				PublishProjectFragment.class, PersonCenterFragment2.class};
		List<String> texts = null;
		for (int i = 0; i < fragments.length; i++) {
			host.setCurrentTab(i);
			// setCurrentTab only queues the fragment change; executePendingTransactions and idle
			// are needed before findFragmentByTag can see the new fragment.
			main.getSupportFragmentManager().executePendingTransactions();
			Screen.idle();
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
			// The fragment must be both the expected class and visible, so a tab that attached the
			// wrong fragment fails here.
			assertTrue(fragments[i].isInstance(shown) && shown.isVisible());
			// Overwritten on each pass, so only the last tab's texts are returned.
			texts = Screen.show(main);
		}
		return texts;
	}
}
