package com.belmevio.app.ui.danbaodetail;

import static com.belmevio.app.ui.publishinfo.Form.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.publishinfo.ChildCategoryActivity;
import com.belmevio.standin.Account;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/** The jobs on a guaranteed project's detail: bid, sign up, ask, see the bids, choose the winner, the contact. */
@RunWith(RobolectricTestRunner.class)
public class DanbaoInfoDetailTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// Runs after every test, including a failed one, so no test starts from the app state
		// another left behind.
		AppReset.reset();
	}

	@Test
	public void bid() throws Exception {
		Guarantee.fixture();
		StandIn.login(Guarantee.owner);
		String project = Guarantee.mark("投标工程");
		Guarantee.teamProject(project, null);
		// a member with no team is sent to publish one
		StandIn.newUser();
		DanbaoInfoDetailActivity d = Guarantee.detail(project, DanbaoInfoDetailActivity.class);
		Dialog dialog = open(d, R.id.tb_btn);
		Screen.waitFor(() -> dialog.findViewById(R.id.fabuteam_text_layout).getVisibility() == View.VISIBLE);
		click(dialog.getWindow().getDecorView(), "去发布");
		// The test expects the publish link to open the category chooser with categoryType "27".
		assertEquals("27", Screen.next(d, ChildCategoryActivity.class).getIntent().getStringExtra("categoryType"));

		StandIn.login(Guarantee.bidderA);
		// The account record lives on the server, so money() and locking read what the server now
		// holds, not what the app has cached.
		Account a = server.accounts.get(Guarantee.bidderA);
		d = Guarantee.detail(project, DanbaoInfoDetailActivity.class);
		Dialog bid = open(d, R.id.tb_btn);
		Screen.waitFor(() -> layout(bid).contains(Guarantee.teamA));
		// The available balance is money minus locked money; for example, money 100 and locking 20
		// give "80", which the dialog text must start with after the minimum commission of 5.0.
		String balance = a.money().subtract(a.info.getBigDecimal("locking")).toPlainString();
		assertTrue(text(bid, R.id.tv_detail).startsWith("最低佣金5.0元可用余额" + balance));
		click(bid.getWindow().getDecorView(), Guarantee.teamA);
		// The checks run in this order: an empty or unparsable commission, then one below the 5.0
		// minimum, then one above the available balance. Each failure leaves the same dialog open
		// for the next try.
		submit(bid, "", "请填写正确佣金！");
		submit(bid, ".", "请填写正确佣金！");
		submit(bid, "3", "佣金必须大于最低佣金");
		submit(bid, "1000", "投标失败！  可用余额不足，请先充值");
		submit(bid, "8", "投标成功");
		assertFalse(bid.isShowing());
		// A final copy for the lambda, because d was reassigned above and so is not effectively
		// final.
		DanbaoInfoDetailActivity shown = d;
		Screen.waitFor(() -> Screen.texts(shown).contains("已投标(1) "));
		// A bid of 8 lowers money minus locking by exactly 8. compareTo is used instead of equals
		// so that a different BigDecimal scale still counts as equal.
		assertEquals(0, new BigDecimal(balance).subtract(new BigDecimal(8)).compareTo(a.money().subtract(a.info.getBigDecimal("locking"))));
	}

	@Test
	public void signUp() throws Exception {
		Guarantee.fixture();
		DanbaoInfoDetailActivity d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		tap(d, R.id.tv_baoming);
		BaomingActivity form = Screen.next(d, BaomingActivity.class);
		tap(form, R.id.btn_ok);
		// The name is checked before the phone, so an empty form reports only the missing name.
		Screen.waitForToast("请输入姓名");
		type(form, R.id.ed_name, "李明");
		type(form, R.id.ed_phone, "1391234");
		tap(form, R.id.btn_ok);
		// A seven-digit number is refused; the eleven-digit one below is accepted, and success
		// finishes the form.
		Screen.waitForToast("手机号码不合法");
		type(form, R.id.ed_phone, "13912345678");
		tap(form, R.id.btn_ok);
		Screen.waitForToast("报名成功");
		assertTrue(form.isFinishing());
		// the same number twice is refused by the server
		d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		tap(d, R.id.tv_baoming);
		BaomingActivity again = Screen.next(d, BaomingActivity.class);
		type(again, R.id.ed_name, "李明");
		type(again, R.id.ed_phone, "13912345678");
		tap(again, R.id.btn_ok);
		Screen.waitForToast("报名不成功:该手机号已报名");
		assertFalse(again.isFinishing());
	}

	@Test
	public void askAndReply() throws Exception {
		Guarantee.fixture();
		StandIn.login(Guarantee.bidderA);
		DanbaoInfoDetailActivity d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		String question = Guarantee.mark("钢筋由谁供应？");
		Dialog ask = open(d, R.id.zx_tv);
		tap(ask, R.id.submit_tv);
		// Submitting with no text is refused and the dialog stays open for the typed question.
		Screen.waitForToast("提交咨询失败，咨询内容不能为空");
		type(ask, R.id.zx_content_tv, question);
		tap(ask, R.id.submit_tv);
		Screen.waitForToast("提交成功");
		assertFalse(ask.isShowing());

		StandIn.login(Guarantee.bidderB);
		d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		Dialog reply = open(d, R.id.zx_tv);
		// B's dialog lists A's question because the questions are read from the server each time
		// the dialog opens.
		Screen.waitFor(() -> layout(reply).contains(question));
		View row = find(reply, question);
		// Climbs from the question's text view to the list row that holds the reply button. The
		// reply button is not a child of the text view itself.
		while (row.findViewById(R.id.huifu_tv) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.huifu_tv).performClick();
		Screen.idle();
		// The asker's number is masked as its first three characters, four stars and everything
		// from index 7 on; for example, 13912345678 becomes 139****5678.
		String name = Guarantee.bidderA.substring(0, 3) + "****" + Guarantee.bidderA.substring(7);
		assertEquals("回复:" + name, text(reply, R.id.show_replay_content));
		type(reply, R.id.zx_content_tv, "甲方供应");
		tap(reply, R.id.submit_tv);
		Screen.waitFor(() -> !reply.isShowing());

		Dialog thread = open(Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class), R.id.zx_tv);
		// A fresh dialog shows the reply quoting the masked asker and the question, then a line
		// break and the answer.
		Screen.waitFor(() -> layout(thread).contains("引用【" + name + "】：" + question + "\n甲方供应"));
		System.out.println("[screen] ZiXunDialog: " + layout(thread));
	}

	@Test
	public void seeTheBids() throws Exception {
		Guarantee.fixture();
		DanbaoInfoDetailActivity d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		// The open fixture project already has two bids.
		Screen.waitFor(() -> Screen.texts(d).contains("已投标(2) "));
		tap(d, R.id.hastb_tv);
		List<String> texts = layout(d);
		// Each bid row shows the team name followed by its city in 【】 brackets.
		assertTrue(texts.contains(Guarantee.teamA + "【保定市】") && texts.contains(Guarantee.teamB + "【保定市】"));
		// back closes the list first
		tap(d, R.id.back_to_iv);
		// Back hides the bid list and keeps the activity alive; only a second back would leave the
		// screen.
		assertEquals(View.GONE, d.findViewById(R.id.yitoubiao_listview).getVisibility());
		assertFalse(d.isFinishing());
	}

	@Test
	public void chooseTheWinner() throws Exception {
		Guarantee.fixture();
		StandIn.login(Guarantee.owner);
		String project = Guarantee.mark("选标工程");
		Guarantee.teamProject(project, null);
		StandIn.login(Guarantee.bidderA);
		Guarantee.bid(project, Guarantee.teamA, 10);
		StandIn.login(Guarantee.owner);
		DanbaoInfoDetailActivity d = Guarantee.detail(project, DanbaoInfoDetailActivity.class);
		// The owner's screen loads while only A's bid exists.
		Screen.waitFor(() -> Screen.texts(d).contains("已投标(1) "));
		// B bids while the owner's screen is open
		StandIn.login(Guarantee.bidderB);
		Guarantee.bid(project, Guarantee.teamB, 12);
		Account b = server.accounts.get(Guarantee.bidderB);
		// Snapshots B's money and locked money after B's bid of 12 has been locked, so that the
		// payment below can be measured against them.
		BigDecimal money = b.money(), locked = b.info.getBigDecimal("locking");

		StandIn.login(Guarantee.owner);
		assertEquals("选标", text(d, R.id.tb_btn));
		Dialog choose = open(d, R.id.tb_btn);
		// The choice dialog reads the bids again when it opens, so it lists B's bid even though
		// the screen was loaded before it.
		Screen.waitFor(() -> layout(choose).toString().contains(Guarantee.teamB));
		// nobody's name or number before a choice
		assertFalse(layout(choose).toString().contains("联系人"));
		// Submitting with no row selected only shows a toast; for a free guarantee, selecting a
		// row does not open the confirmation by itself.
		tap(choose, R.id.submit);
		Screen.waitForToast("请选择信息 ");
		View teamB = find(choose, Guarantee.teamB);
		teamB.performClick();
		tap(choose, R.id.submit);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("只能免费选一家中标哦，您确定选此标吗？", Shadows.shadowOf(sure).getTitle().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.waitForToast("选标成功！ ");
		// After a choice the dialog shows the contact, which the test expects to be bidderB's
		// number twice in a row.
		Screen.waitFor(() -> layout(choose).contains("联系人：" + Guarantee.bidderB + Guarantee.bidderB));
		Screen.waitFor(() -> Screen.texts(d).contains("已中标"));
		assertEquals(View.GONE, d.findViewById(R.id.tb_btn).getVisibility());
		// the bids are read again from the first page, B's among them
		Screen.waitFor(() -> ((ListView) d.findViewById(R.id.yitoubiao_listview)).getAdapter().getCount() == 2);
		// the refreshed detail keeps one contact view
		assertEquals(1, Collections.frequency(Screen.texts(d), "查看联系方式"));
		// the winner paid the commission; the other bidder's is free again
		assertEquals(0, money.subtract(new BigDecimal(12)).compareTo(b.money()));
		// Paying the 12 commission takes it out of both money and locking. For example, money 100
		// and locking 12 become 88 and 0.
		assertEquals(0, locked.subtract(new BigDecimal(12)).compareTo(b.info.getBigDecimal("locking")));
		// a free guarantee has one winner: another choice goes to the site
		assertEquals("重新选标", text(choose, R.id.submit));
		// The first re-choice is accepted as a request for the site to handle; the second one is
		// refused.
		tap(choose, R.id.submit);
		Screen.waitForToast("重新选标成功，请等待后台管理员处理！");
		tap(choose, R.id.submit);
		Screen.waitForToast("重新选标失败！");
	}

	@Test
	public void aPaidGuaranteePaysForEachChoice() throws Exception {
		Guarantee.fixture();
		// A brand-new owner with no money, so the paid choice below first fails for lack of funds.
		String owner = StandIn.newUser();
		String project = Guarantee.mark("悬赏工程");
		// The second argument "50" makes the project cost 50 per choice, as the confirmation title
		// shows.
		Guarantee.teamProject(project, "50");
		StandIn.login(Guarantee.bidderA);
		Guarantee.bid(project, Guarantee.teamA, 10);
		StandIn.login(owner);
		DanbaoInfoDetailActivity d = Guarantee.detail(project, DanbaoInfoDetailActivity.class);
		Dialog choose = open(d, R.id.tb_btn);
		Screen.waitFor(() -> find(choose, Guarantee.teamA) != null);
		// For a paid guarantee, tapping the team asks for confirmation at once, with no submit
		// step.
		find(choose, Guarantee.teamA).performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("此标需要支付 50 建程币,确定选择此标吗？选择支付后将不可撤销", Shadows.shadowOf(sure).getTitle().toString());
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.waitForToast("选标失败！ 建程币余额不足，请先充值");
		// The owner gets 80 of money; after the 50 is paid, 30 must remain.
		server.grant(owner, new BigDecimal(80), 0);
		find(choose, Guarantee.teamA).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.waitForToast("选标成功！ ");
		Screen.waitFor(() -> layout(choose).toString().contains("联系人："));
		assertEquals(0, new BigDecimal(30).compareTo(server.accounts.get(owner).money()));
	}

	@Test
	public void theContactIsPaidFor() throws Exception {
		Guarantee.fixture();
		String viewer = StandIn.newUser();
		DanbaoInfoDetailActivity d = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		tap(d, R.id.check_text);
		Screen.waitFor(() -> layout(d).contains("立即支付"));
		// a guaranteed project's poster counts as verified: the fee is in money
		assertTrue(text(d, R.id.tip_textview).contains("支付5.0元建程币"));
		// With no money the pay button sends the viewer to recharge instead of paying.
		tap(d, R.id.pay_text);
		Screen.next(d, OnlineChargeActivity.class);
		server.grant(viewer, new BigDecimal(12), 0);
		// Reloads the member record so that the app's current user holds the granted 12. The wait
		// below ensures the next tap sees the new balance rather than the old zero.
		PersonCenterFactory.getInstance().getMemberInfo();
		Screen.waitFor(() -> UserFactory.getInstance().getCurrentUser().getMoney() == 12);
		tap(d, R.id.pay_text);
		Screen.waitForToast("支付成功!");
		Screen.waitFor(() -> layout(d).contains(Guarantee.owner));
		// 12 granted minus the 5 fee leaves 7 on the server.
		assertEquals(0, new BigDecimal(7).compareTo(server.accounts.get(viewer).money()));
		// paid once: shown again without paying
		DanbaoInfoDetailActivity again = Guarantee.detail(Guarantee.open, DanbaoInfoDetailActivity.class);
		tap(again, R.id.check_text);
		// A new detail screen shows the owner's contact after the same tap, with no payment step.
		Screen.waitFor(() -> layout(again).contains(Guarantee.owner));
	}

	/**
	 * Returns the most recently shown dialog. It assumes the tap shows a new dialog; otherwise it
	 * returns whichever dialog was shown last.
	 */
	private static Dialog open(Activity a, int button) throws Exception {
		tap(a, button);
		return ShadowDialog.getLatestDialog();
	}

	private static void submit(Dialog bid, String yongjin, String toast) throws Exception {
		type(bid, R.id.yongjin_et, yongjin);
		tap(bid, R.id.submit_tv);
		Screen.waitForToast(toast);
	}

	/** A screen or a dialog: its window's views. */
	private static View root(Object on) {
		// Anything that is not a Dialog is cast to Activity, so passing any other type throws
		// ClassCastException.
		return on instanceof Dialog ? ((Dialog) on).getWindow().getDecorView() : ((Activity) on).getWindow().getDecorView();
	}

	private static void tap(Object on, int id) throws Exception {
		root(on).findViewById(id).performClick();
		Screen.idle();
	}

	/**
	 * Sets the text directly, with no key events and no idle pass; the next tap is what lets the
	 * app react.
	 */
	private static void type(Object on, int id, String text) {
		((TextView) root(on).findViewById(id)).setText(text);
	}

	private static String text(Object on, int id) {
		return ((TextView) root(on).findViewById(id)).getText().toString();
	}

	/** Lays the window out again (lists filled after it was shown) and answers its visible texts. */
	private static List<String> layout(Object on) {
		View root = root(on);
		// A fixed 480 by 1600 pass makes rows added after the window was shown exist as laid-out
		// children before their texts are read.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return Screen.texts(root);
	}

	/** The visible view whose text starts with that text. */
	private static View find(Object on, String text) {
		// Lays the window out first so that rows filled since it was shown can be found.
		layout(on);
		return find(root(on), text);
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches a text's start, unlike Browsing.find's exact match, so a team name finds a row
		// such as the name followed by 【city】. The search is depth-first, takes the first match in
		// child order and skips hidden subtrees.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
