package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.AddBankAccountReq;
import com.belmevio.app.logic.personcenter.requestmodel.BuyCreditReq;
import com.belmevio.app.logic.personcenter.requestmodel.EditMemberInfoReq;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.response.AddBankAccountRsp;
import com.belmevio.app.logic.personcenter.response.BuyCreditRsp;
import com.belmevio.app.logic.personcenter.response.EditMemberInfoRsp;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.standin.Account;
import com.belmevio.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/** Money and credit: membership grades, recharge, buying credit, the bank account, withdrawals and the bill. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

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
	public void upgradeGradeEndsUnpaid() throws Exception {
		String user = StandIn.newUser();
		GradeListActivity grades = Centre.openRow(Centre.start(), 2, GradeListActivity.class);
		assertTrue(Screen.show(grades).containsAll(Arrays.asList("银牌会员", "可升级", "金牌会员")));
		Centre.item(grades, R.id.recyclerview, 0);
		Screen.idle();
		// the grade's dialog comes back when the screen is rebuilt from its saved state
		Bundle state = new Bundle();
		((ActivityController<?>) ReflectionHelpers.getField(shadowOf(grades), "controller")).saveInstanceState(state);
		// Builds a new instance from the same intent and the saved bundle; from here on, grades
		// refers to the rebuilt screen.
		grades = Robolectric.buildActivity(GradeListActivity.class, grades.getIntent()).setup(state).get();
		Screen.idle();
		// The restored grade dialog is the last fragment, and its open button leads on to the
		// check screen.
		last(grades).getView().findViewById(R.id.btn_open).performClick();
		final GradeCheckActivity check = Screen.next(grades, GradeCheckActivity.class);
		// Starting with no package chosen is refused.
		Centre.tap(check, R.id.grade_check_start, "操作失败! 原因：请选择套餐");

		check.findViewById(R.id.grade_check_area).performClick();
		Screen.waitFor(() -> last(check) instanceof GradeCitySelectDialog);
		// Picks list positions 2 and 3 in the city dialog; the check screen then shows both
		// provinces.
		Centre.item(last(check).getView(), R.id.recylerview, 2);
		Centre.item(last(check).getView(), R.id.recylerview, 3);
		last(check).getView().findViewById(R.id.iv_right).performClick();
		check.findViewById(R.id.grade_check_package).performClick();
		Screen.waitFor(() -> last(check) instanceof PackageListDialogFragment);
		((PullToRefreshListView) last(check).getView().findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 2, 0);
		assertTrue(Screen.show(check).containsAll(Arrays.asList("银牌会员", "江苏省 广东省", "一年 每地区300元")));

		// two areas for a year: an order of 600, which the billing service leaves unpaid
		Centre.tap(check, R.id.grade_check_start, "操作失败! 原因：支付未完成");
		// Two areas for one year at 300 per area give an order charge of 600.
		assertEquals("600", server.center.gradeOrders.get(server.center.gradeOrders.size() - 1).getString("ordercharge"));
		// The member's group id stays "10", so the unpaid order changed nothing.
		assertEquals("10", server.accounts.get(user).info.getString("groupid"));
	}

	@Test
	public void rechargeEndsUnpaid() throws Exception {
		String user = StandIn.newUser();
		OnlineChargeActivity charge = Centre.openRow(Centre.start(), 3, OnlineChargeActivity.class);
		Centre.tap(charge, R.id.online_charge_start, "请输入充值金额!");
		Centre.type(charge, R.id.online_charge_amount, "50");
		Centre.tap(charge, R.id.online_charge_start, "支付未完成, 充值失败!");
		// An unpaid recharge leaves the server balance at zero.
		assertEquals(0, server.accounts.get(user).money().signum());
	}

	@Test
	public void buyCreditUntilTheBalanceIsShort() throws Exception {
		String user = StandIn.newUser();
		server.grant(user, new BigDecimal(60), 0);
		final BuyCreditActivity buy = Centre.openRow(Centre.start(), 4, BuyCreditActivity.class);
		assertTrue(Screen.show(buy).containsAll(Arrays.asList("60元", "100", "550", "1200")));
		Centre.tap(buy, R.id.buyrate_list_start, "未选择购买额度!");
		// Selecting row 2 and buying takes the balance from 60 to 10, so that package costs 50 and
		// credits 550.
		selectPackage(buy, 2);
		Centre.tap(buy, R.id.buyrate_list_start, "购买积分成功!");
		Screen.waitFor(() -> Screen.texts(buy).contains("10元"));
		assertEquals(550, server.accounts.get(user).credit());

		// 50 is more than the 10 left: the screen says so and offers recharge
		selectPackage(buy, 2);
		// The same 50 package is now more than the 10 left, so the purchase is refused.
		Centre.tap(buy, R.id.buyrate_list_start, "余额不够，请先充值!");
		Centre.open(buy, R.id.buyrate_chongzhi, OnlineChargeActivity.class);
	}

	@Test
	public void setTheBankAccountFromSettings() throws Exception {
		StandIn.newUser();
		MainActivity2 main = Centre.start();
		AddBankAcountActivity bank = bankScreen(main);
		// Saving before choosing a bank is refused.
		Centre.tap(bank, R.id.add_bank_save, "收款方式未填!");
		bank.findViewById(R.id.add_bank_name).performClick();
		Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the list's second bank, which the bank screen shows later as 中国农业银行.
		shadowOf(banks).clickOnItem(1);
		banks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle();
		Centre.type(bank, R.id.add_bank_account, "6228480402564890018");
		Centre.tap(bank, R.id.add_bank_save, "添加银行帐号成功!");

		// the account is on file the next time
		assertTrue(Screen.show(bankScreen(main)).containsAll(Arrays.asList("中国农业银行", "6228480402564890018")));
	}

	@Test
	public void withdrawWithinTheLimitsByPayPassword() throws Exception {
		String user = StandIn.newUser();
		server.grant(user, new BigDecimal(500), 0);
		// Sets a pay password of 888888, a real name and a bank account, which the withdrawal
		// screen shows and checks.
		readyToWithdraw(user);
		MainActivity2 main = Centre.start();
		DepositApplicationActivity apply = Centre.openRow(main, 5, DepositApplicationActivity.class);
		assertTrue(Screen.show(apply).containsAll(Arrays.asList("可用金额500元", "中国银行", "6217000010001234567", "王五")));
		Centre.tap(apply, R.id.deposit_application_submit, "提现金额未填!");
		// An eleven-digit amount is refused as malformed before any limit is checked.
		Centre.type(apply, R.id.deposit_application_amount, "12345678901");
		Centre.tap(apply, R.id.deposit_application_submit, "提现金额格式不正确!");
		Centre.type(apply, R.id.deposit_application_amount, "50");
		// 50 is below the single-withdrawal minimum of 100.
		Centre.tap(apply, R.id.deposit_application_submit, "单次提现最小金额100");
		Centre.type(apply, R.id.deposit_application_amount, "250");
		// An amount within the limits opens the confirmation, which shows a fee of 2.5 on 250.
		apply.findViewById(R.id.deposit_application_submit).performClick();
		// 1% of 250
		assertTrue(Screen.show(apply).toString().contains("手 续 费：2.5"));
		// 123123 is not the 888888 set in readyToWithdraw, so the server refuses the withdrawal.
		Centre.type(apply, R.id.deposit_application_zhifu, "123123");
		apply.findViewById(R.id.deposit_application_submit2).performClick();
		Screen.waitFor(() -> "提交提现申请失败:支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Centre.type(apply, R.id.deposit_application_zhifu, "888888");
		apply.findViewById(R.id.deposit_application_submit2).performClick();
		DepositListActivity list = Screen.next(apply, DepositListActivity.class);
		assertTrue(Screen.show(list).containsAll(Arrays.asList("提现数:250元(手续费2.5)元", "状态:等待受理")));

		Account a = server.accounts.get(user);
		assertEquals(0, a.money().compareTo(new BigDecimal(500)));
		// The withdrawal locks the 250 and leaves money at 500 until it is handled.
		assertEquals(0, a.info.getBigDecimal("locking").compareTo(new BigDecimal(250)));
	}

	@Test
	public void theBillListsMoneyAndCredit() throws Exception {
		String user = StandIn.newUser();
		server.grant(user, new BigDecimal(25), 0);
		// Buys credit package type 1 twice through the manager, bypassing the screen, each call
		// awaited before the next.
		for (int type : new int[] {1, 1}) {
			BuyCreditReq req = new BuyCreditReq();
			req.setType(type);
			StandIn.Reply<BuyCreditRsp> bought = new StandIn.Reply<BuyCreditRsp>();
			PersonCenterFactory.getInstance().buycredit(req, bought);
			assertTrue(bought.await().ok);
		}
		MyBillActivity bill = Centre.openRow(Centre.start(), 6, MyBillActivity.class);
		List<String> money = Screen.show(Centre.open(bill, R.id.my_bill_recharge, ReChargeListActivity.class));
		assertEquals(2, count(money, "事由:购买积分"));
		// Each purchase costs 10 of money and adds 100 of credit: money goes from 25 to 15 to 5,
		// and credit from 100 to 200.
		assertTrue(money.containsAll(Arrays.asList("支出:-10.0", "余额:15.0", "余额:5.0")));
		List<String> credit = Screen.show(Centre.open(bill, R.id.my_bill_points, PointsListActivity.class));
		assertTrue(credit.containsAll(Arrays.asList("收入:100.0", "余额:100.0", "余额:200.0")));
	}

	/** A pay password, a real name and a bank account, set through the app's own calls. */
	private static void readyToWithdraw(String user) throws Exception {
		// The login password is given as both old and new, so only the pay password changes.
		PasswordReq pay = new PasswordReq();
		pay.setOldpassword("secret1");
		pay.setPassword("secret1");
		pay.setCpassword("secret1");
		pay.setPayword("888888");
		pay.setCpayword("888888");
		StandIn.Reply<PasswordRsp> paySet = new StandIn.Reply<PasswordRsp>();
		PersonCenterFactory.getInstance().editMemberPwdInfo(pay, paySet);
		assertTrue(paySet.await().ok);
		EditMemberInfoReq name = new EditMemberInfoReq();
		name.setTruename("王五");
		StandIn.Reply<EditMemberInfoRsp> named = new StandIn.Reply<EditMemberInfoRsp>();
		PersonCenterFactory.getInstance().editmemberinfo(name, named);
		assertTrue(named.await().ok);
		AddBankAccountReq bank = new AddBankAccountReq();
		bank.setBank("中国银行");
		bank.setAccount("6217000010001234567");
		StandIn.Reply<AddBankAccountRsp> banked = new StandIn.Reply<AddBankAccountRsp>();
		PersonCenterFactory.getInstance().bankaccount(bank, banked);
		assertTrue(banked.await().ok);
	}

	private static AddBankAcountActivity bankScreen(MainActivity2 main) throws Exception {
		SettingActivity setting = Centre.openRow(main, 10, SettingActivity.class);
		// Settings item 2 opens the bank account screen; the account saved there is on file the
		// next time the screen opens.
		Centre.item(setting, R.id.recyclerview, 2);
		return Screen.next(setting, AddBankAcountActivity.class);
	}

	private static DialogFragment last(FragmentActivity a) {
		List<Fragment> shown = a.getSupportFragmentManager().getFragments();
		// Assumes the newest fragment is a dialog; an empty list or another fragment type makes
		// this throw.
		return (DialogFragment) shown.get(shown.size() - 1);
	}

	private static void selectPackage(BuyCreditActivity buy, int row) {
		((ViewGroup) buy.findViewById(R.id.buyrate_list_items_view)).getChildAt(row).findViewById(R.id.credit_buy_item_select).performClick();
	}

	private static int count(List<String> texts, String text) {
		int n = 0;
		for (String s : texts) {
			// Counts exact matches only, so a text that merely contains the phrase does not count.
			n += s.equals(text) ? 1 : 0;
		}
		return n;
	}
}
