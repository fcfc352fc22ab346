/*
 * Drives the personal centre tab of MainActivity2 under Robolectric against one StandIn server
 * started for the whole class, checking both what the screens show and what the server stored
 * afterwards. Most tests make their own member with StandIn.newUser, open the centre with
 * Centre.start, reach screens by list row or view id through the Centre helpers, and read texts
 * and toasts through Screen. The server's accounts map is read after each flow to confirm the
 * app's requests landed, while AppReset.reset runs after every test.
 */
package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.AddBankAccountReq;
import com.belmevio.app.logic.personcenter.response.AddBankAccountRsp;
import com.belmevio.app.logic.personcenter.response.AddOpinionRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongHomeFragment;
import com.belmevio.app.ui.webview.HelpWebViewActivity;
import com.belmevio.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/** The personal centre tab: the account summary, the avatar, the profile, sharing, the record role, messages, help. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	/**
	 * Set once in startServer and shared by every test; tests read its accounts map to check what
	 * the app sent, and the summary test uses it to give a member money and points.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// JUnit runs @After methods whether the test passed or failed, so the reset happens after
		// every test.
		AppReset.reset();
	}

	@Test
	public void summaryShowsNameMoneyCreditAndLocked() throws Exception {
		String user = StandIn.newUser();
		// The 12.5 and 30 granted here must appear unchanged in the summary string checked below,
		// next to a locked amount of 0.0.
		server.grant(user, new BigDecimal("12.5"), 30);

		List<String> texts = Screen.show(Centre.start());
		assertTrue(texts.contains(user));
		assertTrue(texts.contains("建程币:12.5元  积分:30\n冻结建程币:0.0元"));
	}

	@Test
	public void afterLogoutTheTabAsksToLogIn() throws Exception {
		StandIn.newUser();
		MainActivity2 main = Centre.start();
		// Row 10 of the centre list opens the settings screen, whose recycler view item 7 is then
		// tapped.
		SettingActivity setting = Centre.openRow(main, 10, SettingActivity.class);
		// 注销账号
		Centre.item(setting, R.id.recyclerview, 7);
		Screen.waitForToast("注销用户成功!");
		// Idling after the toast lets queued main-looper work run before the tab's texts are read
		// again.
		Screen.idle();
		assertTrue(Screen.show(main).contains("请登录"));
		// While logged out, row 4 leads to LoginActivity and a log-in-first toast instead of its
		// own screen.
		Centre.row(main, 4);
		Screen.next(main, LoginActivity.class);
		assertTrue(Screen.toasts().contains("请先登录"));

		// the main screen made again (as when the phone is turned), the account still stored but logged out
		main = Robolectric.buildActivity(MainActivity2.class).setup().get();
		Centre.tab(main, 4);
		assertTrue(Screen.show(main).contains("请登录"));
		// Rebuilding the activity must leave no log line starting with Could not dispatch; the
		// message is passed to assertFalse so a failure prints the offending line.
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(log.msg, log.msg.startsWith("Could not dispatch"));
		}
	}

	@Test
	public void changeAvatarFromTheGallery() throws Exception {
		String user = StandIn.newUser();
		MainActivity2 main = Centre.start();
		// Picking a picture for the avatar view leads to a crop request, which the test answers
		// itself below.
		Centre.pickPicture(main, main.findViewById(R.id.iv_avatar), "avatar");
		// the crop screen answers with the cropped bitmap
		Intent crop = Centre.forResult(main);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 128 by 128 bitmap under the data extra; success is judged by
		// the toast and by the stored head image address ending in .jpg.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)));
		Screen.waitForToast("头像修改成功！");
		assertTrue(server.accounts.get(user).info.getString("headimageurl").endsWith(".jpg"));
	}

	@Test
	public void editProfileWithAnArea() throws Exception {
		String user = StandIn.newUser();
		// Changing the stored record before any screen opens means the form's first load already
		// carries these three values.
		JSONObject stored = server.accounts.get(user).info;
		stored.put("postcode", "215000");
		stored.put("department", "工程部");
		stored.put("career", "项目经理");
		PrivateInfoModifyActivity edit = Centre.open(Centre.start(), R.id.iv_entry, PrivateInfoModifyActivity.class);
		assertTrue(Screen.show(edit).contains(user));
		// the stored fields are filled in, so saving without retyping them keeps them
		Screen.waitFor(() -> Screen.texts(edit).containsAll(Arrays.asList("215000", "工程部", "项目经理")));
		Centre.type(edit, R.id.private_info_truename, "张三");
		Centre.type(edit, R.id.private_info_email, "zhang@example.com");
		// Tapping the female choice is expected to be saved as gender 2, as checked at the end.
		edit.findViewById(R.id.private_info_female).performClick();
		edit.findViewById(R.id.private_info_area).performClick();
		Dialog areas = ShadowDialog.getLatestDialog();
		// Picking a province fills the city grid, and the idle after each pick lets that work
		// finish before the next grid lookup.
		Centre.gridPick((GridView) areas.findViewById(R.id.produce_grid), "江苏省");
		Screen.idle();
		Centre.gridPick((GridView) areas.findViewById(R.id.city_grid), "苏州市");
		Screen.idle();
		assertEquals("苏州市", ((TextView) edit.findViewById(R.id.private_info_area)).getText().toString());
		Centre.tap(edit, R.id.private_info_save, "修改成功!");

		JSONObject info = server.accounts.get(user).info;
		assertEquals("张三", info.getString("truename"));
		assertEquals("zhang@example.com", info.getString("email"));
		assertEquals(2, info.getIntValue("gender"));
		// The area id is compared as an int with the value the server stores for the picked city.
		assertEquals(302, info.getIntValue("areaid"));
		assertEquals(Arrays.asList("215000", "工程部", "项目经理"),
				Arrays.asList(info.getString("postcode"), info.getString("department"), info.getString("career")));
	}

	@Test
	public void shareTheInvitationCode() throws Exception {
		StandIn.newUser();
		MainActivity2 main = Centre.start();
		Centre.row(main, 7);
		// Screen.waitFor polls until a started activity is queued, so the intent can be read even
		// if it starts after the click returns.
		Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The pattern needs at least four digits or capital letters after the code label; the text
		// doubles as the assert message so a mismatch prints it.
		assertTrue(text, text.matches("使用我的建程网邀请码  邀请码：[0-9A-Z]{4,}注册.*"));
		// the code stays the member's own
		Centre.row(main, 7);
		Screen.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// getNextStartedActivity removed the first intent, so this one is the second share, whose
		// text must match the first exactly.
		assertEquals(text, shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void switchTheWorkRecordRole() throws Exception {
		StandIn.newUser();
		MainActivity2 main = Centre.start();
		RecordSettingActivity setting = Centre.openRow(main, 9, RecordSettingActivity.class);
		assertTrue(Screen.show(setting).contains("包工头／项目方"));
		setting.findViewById(R.id.btn_role_select_xmf).performClick();
		// Choosing the project side closes the setting screen at once.
		assertTrue(setting.isFinishing());
		Centre.tab(main, 2);
		// The current tab's fragment is looked up by its tab tag, and its child manager holds the
		// record container that must now show BaoGongHomeFragment.
		Fragment record = main.getSupportFragmentManager().findFragmentByTag(
				((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(record.getChildFragmentManager().findFragmentById(R.id.fragment_container_record) instanceof BaoGongHomeFragment);
	}

	@Test
	public void readTheHelpPage() throws Exception {
		// No member is made here, so the help link in the top bar is reached while logged out.
		MainActivity2 main = Centre.start();
		HelpWebViewActivity help = Centre.open(main, R.id.top_title_right, HelpWebViewActivity.class);
		// The shadow's last loaded URL shows which page the help screen's WebView asked for.
		assertEquals("http://m.site.example/help.php", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void readAndDeleteMessages() throws Exception {
		String user = StandIn.newUser();
		// two events the stand-in writes to the member: feedback received, bank account set
		StandIn.Reply<AddOpinionRsp> opinion = new StandIn.Reply<AddOpinionRsp>();
		PersonCenterFactory.getInstance().addOpinion("很好用", "", user, opinion);
		// await blocks until the callback answers; ok must be true or the badge count of 2 below
		// would not hold.
		assertTrue(opinion.await().ok);
		AddBankAccountReq bank = new AddBankAccountReq();
		bank.setBank("中国银行");
		bank.setAccount("6217000010001234567");
		StandIn.Reply<AddBankAccountRsp> banked = new StandIn.Reply<AddBankAccountRsp>();
		PersonCenterFactory.getInstance().bankaccount(bank, banked);
		assertTrue(banked.await().ok);

		MainActivity2 main = Centre.start();
		ListView rows = (ListView) main.findViewById(R.id.listview);
		// Adapter positions include header views, so row 8 is offset by getHeaderViewsCount; its
		// badge reads 2, one for each event written above.
		TextView badge = (TextView) rows.getAdapter().getView(8 + rows.getHeaderViewsCount(), null, rows).findViewById(R.id.badge);
		assertEquals("2", badge.getText().toString());
		MessageActivity messages = Centre.openRow(main, 8, MessageActivity.class);
		List<String> texts = Screen.show(messages);
		// The bank message, written second, is listed above the feedback message.
		assertTrue(texts.indexOf("银行账号已设置") < texts.indexOf("感谢您的反馈"));
		assertTrue(texts.contains("系统信件"));

		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_list_list)).getRefreshableView();
		// The first non-header child is the top message, the bank one, so confirming the dialog
		// deletes exactly that row.
		list.getChildAt(list.getHeaderViewsCount()).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.waitForToast("删除成功!");
		Screen.idle();
		texts = Screen.show(messages);
		assertFalse(texts.contains("银行账号已设置"));

		// listed once, the one left is read
		texts = Screen.show(Centre.openRow(main, 8, MessageActivity.class));
		assertTrue(texts.containsAll(Arrays.asList("感谢您的反馈", "已读")));
		// After the list is shown again, the server's unread count for the member is 0.
		assertEquals(0, server.accounts.get(user).info.getIntValue("znxnumber"));
	}
}
