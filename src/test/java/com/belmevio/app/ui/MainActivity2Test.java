/*
 * Drives MainActivity2 under Robolectric against a StandInServer started once for the class. Each
 * test signs in a new member with StandIn.newUser and opens the main screen with Screen.start, and
 * AppReset.reset clears app state after every test. Screens are reached by the steps a user takes:
 * openSettings switches to the personal-centre tab and clicks its settings row, settingsRow clicks
 * one row of SettingActivity, and tab reads a tab indicator's badge and title. Tests change what
 * the app is answered by editing server.data and server.accounts, and any change to shared data is
 * put back in a finally block so later tests see the original.
 */
package com.belmevio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.belmevio.R;
import com.belmevio.AppReset;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.ui.personcenter.SettingActivity;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The main screen: logging out and exiting, the update check, the tab badges. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

	/**
	 * Set once by startServer and shared by all tests; tests read and edit its data and accounts.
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
	public void logsOutFromSettings() throws Exception {
		String mobile = StandIn.newUser();
		MainActivity2 main = Screen.start();
		SettingActivity settings = openSettings(main, mobile);
		// Row 7 of the settings list is the one whose click logs out, as the toast that follows
		// shows.
		settingsRow(settings, 7);
		Screen.waitForToast("注销用户成功!");
		Screen.waitFor(() -> settings.isFinishing());
		// The main screen stays alive after the logout and must switch to its login prompt.
		assertFalse(UserFactory.getInstance().isUserLogined());
		Screen.waitFor(() -> Screen.show(main).contains("请登录"));
	}

	@Test
	public void backTwiceLogsOutAndExits() throws Exception {
		String mobile = StandIn.newUser();
		MainActivity2 main = Screen.start();
		// Waits for the push alias to equal the member's mobile, so the later check that the exit
		// clears it to an empty string actually shows a change.
		Screen.waitFor(() -> mobile.equals(JPushInterface.getAlias()));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns with a toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Screen.waitForToast("再按一次退出程序");
		assertFalse(main.isFinishing());

		// the exit ends the process: here it is stopped at System.exit (JDK 18+ needs -Djava.security.manager=allow)
		final int[] exit = { -1 };
		try {
			// checkPermission is empty so every other check passes, while checkExit records the
			// status and throws, so the System.exit from the second back press stops here instead
			// of ending the test JVM.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					exit[0] = status;
					throw new SecurityException("exit " + status);
				}
			});
		} catch (UnsupportedOperationException e) {
			// Where installing a security manager is refused, the test is skipped instead of
			// failing.
			Assume.assumeNoException(e);
		}
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// The status stays -1 until checkExit runs; 0 shows the exit was reached with a normal
			// status.
			Screen.waitFor(() -> exit[0] == 0);
		} finally {
			// Removed in finally so a failed wait does not leave every later exit blocked.
			System.setSecurityManager(null);
		}
		// Before exiting, the app clears the alias, finishes the activity and kills its own
		// process, which ShadowProcess records.
		assertEquals("", JPushInterface.getAlias());
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void updateCheckAtStartAndFromSettings() throws Exception {
		String mobile = StandIn.newUser();
		MainActivity2 main = Screen.start();
		SettingActivity settings = openSettings(main, mobile);
		// Row 6 runs the update check; with the server's version unchanged it reports up to date
		// and shows no dialog.
		settingsRow(settings, 6);
		Screen.waitForToast("已是最新版本");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		JSONObject version = server.data.getJSONObject("version");
		// The clone keeps the original fields for the finally block; a versionCode one above the
		// current one makes the app see a newer release.
		JSONObject current = (JSONObject) version.clone();
		version.put("versionCode", current.getIntValue("versionCode") + 1);
		version.put("description", "新版本:工程通讯录可导入联系人");
		try {
			settingsRow(settings, 6);
			AlertDialog offer = dialog(null);
			// Accepting the offer starts an ACTION_VIEW intent at the download URL, which is read
			// from current because only versionCode and description were changed.
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Screen.idle();
			Intent view = Shadows.shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(current.getString("downurl"), view.getDataString());

			// A fresh start checks again on its own; passing offer requires a new dialog, not the
			// one still recorded from the settings check.
			Screen.start();
			dialog(offer);
		} finally {
			// putAll of the clone overwrites both changed keys, so later tests get the original
			// version back.
			version.putAll(current);
		}
	}

	@Test
	public void tabBadgesShowTheUnreadCounts() throws Exception {
		String mobile = StandIn.newUser();
		// what the server has counted for this member: unread messages, bid news, won bids, new subscription matches
		JSONObject info = server.accounts.get(mobile).info;
		info.put("znxnumber", 2);
		info.put("tbzxnumber", 1);
		info.put("zbnumber", 3);
		info.put("subnumber", 4);
		MainActivity2 main = Screen.start();
		// The personal-centre badge is the sum of the other three counts, 2 + 1 + 3 = 6, while
		// subnumber alone, 4, badges the 发现 tab.
		Screen.waitFor(() -> tab(main, "个人中心").contains("6"));
		assertEquals("[4, 发现]", tab(main, "发现").toString());

		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Opening tab 1, the 发现 tab, clears its badge at once, and the app then reports the
		// matches as seen, which the server records as subnumber 0.
		host.setCurrentTab(1);
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals("[发现]", tab(main, "发现").toString());
		Screen.waitFor(() -> info.getIntValue("subnumber") == 0);
		// the tab then reloads the member record: let that reply land before the counts change again
		Screen.waitFor(() -> UserFactory.getInstance().getCurrentUser().getSubnumber() == 0);
		Screen.idle();

		// a new message arrives: a push received in the foreground refreshes the counts
		info.put("znxnumber", 5);
		// The broadcast carries the app's package as its category; the counts reload and the badge
		// becomes 5 + 1 + 3 = 9, while 发现 stays without a badge.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory("com.belmevio"));
		Screen.waitFor(() -> tab(main, "个人中心").contains("9"));
		assertEquals("[发现]", tab(main, "发现").toString());
	}

	/** The visible texts of a tab's indicator: its badge and title. */
	private static List<String> tab(MainActivity2 main, String title) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches the title in any view, so only the view with id tv_tab is
		// taken, and its parent's texts give badge and title, for example [4, 发现]; no match fails
		// the test.
		main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.getId() == R.id.tv_tab) {
				return Screen.texts((View) v.getParent());
			}
		}
		throw new AssertionError("no tab " + title);
	}

	/** The personal-centre tab, once it shows the member, then its 设置 row. */
	private static SettingActivity openSettings(MainActivity2 main, String mobile) throws Exception {
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 4 is the personal centre; executePendingTransactions attaches its fragment at once,
		// so its views exist before the wait.
		host.setCurrentTab(4);
		main.getSupportFragmentManager().executePendingTransactions();
		// The mobile appearing shows the member record has loaded.
		Screen.waitFor(() -> Screen.texts(main).contains(mobile));
		ListView rows = (ListView) main.findViewById(R.id.listview);
		// Item 10 after the list headers is the settings row; its view is built straight from the
		// adapter, so the row need not be on screen to be clicked.
		rows.getAdapter().getView(rows.getHeaderViewsCount() + 10, null, rows).findViewById(R.id.item).performClick();
		return Screen.next(main, SettingActivity.class);
	}

	private static void settingsRow(SettingActivity settings, int position) {
		RecyclerView list = (RecyclerView) settings.findViewById(R.id.recyclerview);
		// Builds and binds a holder for the position directly, so rows outside the laid-out part
		// of the RecyclerView can still be clicked.
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(row, position);
		row.itemView.performClick();
	}

	/** Waits for the update dialog shown after the one given, and checks what it offers. */
	private static AlertDialog dialog(final AlertDialog before) throws Exception {
		// Waits for a dialog other than before; with before null, any dialog will do.
		Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, d);
		assertEquals("版本更新", Shadows.shadowOf(d).getTitle().toString());
		assertEquals("新版本:工程通讯录可导入联系人", Shadows.shadowOf(d).getMessage().toString());
		return d;
	}
}
