/*
 * Exercises the record tab as contractor (gt) and as machinery owner (jxs): choosing the role, the
 * summary figures, each kind of entry on the add forms, transfers guarded by a verification code
 * and a pay password, and editing and deleting saved records. Tests seed data with the app's own
 * request objects through call, which blocks on BelmeVioHttpUtil's callback. They then open the
 * tab with recordTab and drive the screens with the helpers at the bottom. Those helpers find
 * views by their exact text, click the nearest clickable ancestor and wait through Screen.idle and
 * Screen.waitFor, so each step settles before the next check.
 */
package com.belmevio.app.ui.record.baogongjixie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddressReq;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddaddressRsp;
import com.belmevio.app.logic.record.request.AddborrowReq;
import com.belmevio.app.logic.record.request.AddgongzhongReq;
import com.belmevio.app.logic.record.request.AddprojectReq;
import com.belmevio.app.logic.record.request.AddtimejobReq;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.request.ProjectborrowReq;
import com.belmevio.app.logic.record.request.ProjectinReq;
import com.belmevio.app.logic.record.request.TimejobEntity;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.requestmodel.PasswordReq;
import com.belmevio.app.logic.personcenter.response.PasswordRsp;
import com.belmevio.app.logic.record.request.AddcontractorReq;
import com.belmevio.app.logic.record.request.AddsalaryReq;
import com.belmevio.app.logic.record.request.MaterialoutReq;
import com.belmevio.app.logic.record.request.OpeartorlistReq;
import com.belmevio.app.logic.record.response.OpeartorlistRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.personcenter.OnlineChargeActivity;
import com.belmevio.app.ui.record.EditeRecordActivity;
import com.belmevio.app.ui.personcenter.RecordSettingActivity;
import com.belmevio.app.ui.record.AddProjectActivity;
import com.belmevio.app.ui.record.ProjectManageActivity;
import com.belmevio.app.ui.record.RecordDetail;
import com.belmevio.app.ui.record.RecordlistActivity;
import com.belmevio.app.ui.record.WorkerManageActivity;
import com.belmevio.app.ui.record.worker.WorkerJobsTest;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.login.SplashActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongAddRecordActivity;
import com.belmevio.app.ui.record.baogongjixie.jixie.JixieAddRecordActivity;

import com.squareup.timessquare.CalendarPickerView;

import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The contractor's (gt) and machinery owner's (jxs) work records, from the 记工 tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void choosesRoleThenSwitchesIt() throws Exception {
		StandIn.newUser();
		// Passing null leaves the role unset, so the tab shows the role chooser instead of a
		// summary.
		MainActivity2 main = recordTab(null);
		assertTrue(Screen.texts(main).contains("工人／司机"));
		tap(main, "包工头／项目方");
		see(main, "总收入");
		assertTrue(Screen.show(main).contains("包工头／项目方"));
		// Choosing the contractor role stores gt on the application object.
		assertEquals("gt", BelmeVioApplication.getInstance().getGongZhong());

		// Tab 4 holds the role-switch row; the settings screen finishes as soon as a role is
		// chosen.
		tab(main, 4);
		tapRow(main, "记工角色切换");
		RecordSettingActivity setting = Screen.next(main, RecordSettingActivity.class);
		tap(setting, "机械商／车队长");
		assertTrue(setting.isFinishing());
		// Returning to tab 2 rebuilds the summary for the new role.
		tab(main, 2);
		see(main, "机械商／车队长");
		assertFalse(Screen.show(main).contains("包工头／项目方"));
	}

	@Test
	public void summaryFollowsTheRecords() throws Exception {
		StandIn.newUser();
		int project = project("滨江花园", "");
		worker("张三", "13900000001");
		// Worked figures: income of 12000 less 3000 received leaves 9000 to collect, and 200 of
		// day work less a 50 advance leaves 150 owed to the worker.
		record("projectin", income(project, "12000"));
		record("projectborrow", advance(project, 0, "3000"));
		record("addtimejob", dayWork("13900000001", project, "2024-05-01", "200"));
		record("addborrow", borrow("13900000001", "50"));

		MainActivity2 main = recordTab("gt");
		see(main, "12000元");
		List<String> texts = Screen.show(main);
		assertTrue(texts.contains("12000元\n总收入"));
		assertTrue(texts.contains("9000元\n待收款"));
		assertTrue(texts.contains("150元\n待付款"));

		tap(main, "9000元\n待收款");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "滨江花园");
		assertTrue(Screen.show(projects).contains("9000\n待收款"));
		// The main screen is still below the project list, so its figures can be tapped again.
		tap(main, "150元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "张三");
		assertTrue(Screen.show(workers).contains("150\n剩余"));
		// WorkerJobsTest.row is named explicitly because the local row takes an AdapterView, not
		// an activity.
		View row = WorkerJobsTest.row(workers, "张三");
		// The worker's row must fill its parent's width.
		assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
	}

	@Test
	public void materialsWithANewProjectAndReceipts() throws Exception {
		StandIn.newUser();
		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		type(add, R.id.ed_name, "钢筋");
		tap(add, "保存");
		// The fee is checked before the project, so the second save reaches the project check.
		toast("请输入费用");
		type(add, R.id.ed_fee, "2300");
		tap(add, "保存");
		toast("请选择项目");

		// A project created from this button is selected on the form once that screen saves.
		add.findViewById(R.id.btn_new_project).performClick();
		AddProjectActivity newProject = Screen.next(add, AddProjectActivity.class);
		type(newProject, R.id.ed_name, "滨江花园");
		type(newProject, R.id.ed_address, "江滨路1号");
		tap(newProject, "保存");
		toast("提交成功");
		see(add, "滨江花园");

		tap(add, "+ 添加图片");
		// receipt supplies one picture, which the detail pager later shows as its only page.
		receipt(add);
		tap(add, "保存");
		toast("提交成功");
		assertTrue(add.isFinishing());

		tap(main, "0元\n总收入");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "2300\n材料");
		tap(projects, "账单");
		RecordlistActivity bills = Screen.next(projects, RecordlistActivity.class);
		see(bills, "材料 滨江花园 钢筋 2300元");
		// Opens the detail by tapping the third text from the end of the bill screen.
		tap(bills, Screen.texts(bills).get(Screen.texts(bills).size() - 3));
		RecordDetail detail = Screen.next(bills, RecordDetail.class);
		see(detail, "费用名称:钢筋");
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpage)).getAdapter().getCount());
	}

	@Test
	public void dayWorkOnTwoDaysForANewWorker() throws Exception {
		StandIn.newUser();
		project("滨江花园", "");
		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		tap(add, "点工");
		type(add, R.id.ed_salary, "260");
		tap(add, "请选择");
		toast("没有工人信息,请先添加");
		click(add, R.id.ibtn_add_headman);
		// The dialog's first EditText takes the name, and ed_phone_num takes the number.
		EditText[] person = { first(dialogView(), EditText.class), (EditText) dialogView().findViewById(R.id.ed_phone_num) };
		person[0].setText("李四");
		person[1].setText("13900000002");
		tapInDialog("保存");
		toast("提交成功");
		see(add, "李四");
		tap(add, "请选择项目");
		pick("滨江花园");

		click(add, R.id.btn_date);
		// Selecting yesterday in the calendar makes the form count 2 days; at 260 a day that gives
		// the 520 owed checked below.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		first(dialogView(), CalendarPickerView.class).selectDate(yesterday.getTime());
		dialogView().findViewById(R.id.iv_right).performClick();
		Screen.idle();
		see(add, "2天");
		tap(add, "保存");
		toast("成功");
		assertTrue(add.isFinishing());
		// Switching to tab 0 and back to tab 2 reloads the summary with the new record.
		tab(main, 0);
		tab(main, 2);
		see(main, "520元\n待付款");
	}

	@Test
	public void pieceWork() throws Exception {
		StandIn.newUser();
		project("滨江花园", "");
		worker("张三", "13900000001");
		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		tap(add, "包工");
		add.findViewById(R.id.btn_date1).performClick();
		pickDate(2024, 5, 1);
		add.findViewById(R.id.btn_date2).performClick();
		pickDate(2024, 5, 21);
		// The 1st to the 21st counts as 20 days, the difference between the two dates.
		see(add, "20天");
		type(add, R.id.ed_price, "30");
		type(add, R.id.ed_num, "100");
		// The fee field is price times quantity, 30 × 100 = 3000.0, filled in as the two fields
		// change.
		assertEquals("3000.0", ((EditText) add.findViewById(R.id.ed_fee)).getText().toString());
		tap(add, "保存");
		toast("请选择项目");
		tap(add, "请选择项目");
		pick("滨江花园");
		tap(add, "请选择");
		pick("张三");
		tap(add, "保存");
		toast("提交成功!");
		// The tab has not been reloaded, so its label still reads 0 owed; the worker list it opens
		// shows the 3000 piece-work entry.
		tap(main, "0元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "3000\n包工");
	}

	@Test
	public void monthlyWageAsMachineryOwner() throws Exception {
		StandIn.newUser();
		project("港区堆场", "");
		worker("王五", "13900000003");
		MainActivity2 main = recordTab("jxs");
		JixieAddRecordActivity add = addRecord(main, JixieAddRecordActivity.class);
		tap(add, "月薪");
		add.findViewById(R.id.btn_date).performClick();
		pickDate(2024, 4, 1);
		// Picking a day in April shows the month and its 30 days.
		see(add, "2024-04");
		see(add, "30天");
		type(add, R.id.ed_salary, "6000");
		tap(add, "保存");
		// Saving still needs the days worked, which are typed in a separate field.
		toast("请输入天数");
		type(add, R.id.ed_day, "26");
		tap(add, "请选择项目");
		pick("港区堆场");
		tap(add, "请选择");
		pick("王五");
		tap(add, "保存");
		toast("提交成功");
		tab(main, 0);
		tab(main, 2);
		see(main, "6000元\n待付款");
	}

	@Test
	public void advanceToAWorker() throws Exception {
		StandIn.newUser();
		worker("张三", "13900000001");
		// 300 of day work less the 120 advance gives the 180 owed checked at the end.
		record("addtimejob", dayWork("13900000001", 0, "2024-05-01", "300"));
		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		tap(add, "借支");
		type(add, R.id.ed_name, "生活费");
		type(add, R.id.ed_fee, "120");
		tap(add, "保存");
		toast("请选择工人");
		tap(add, "请选择");
		pick("张三");
		tap(add, "保存");
		toast("提交成功");
		tab(main, 0);
		tab(main, 2);
		see(main, "180元\n待付款");
	}

	@Test
	public void projectIncomeAsMachineryOwner() throws Exception {
		StandIn.newUser();
		project("港区堆场", "");
		MainActivity2 main = recordTab("jxs");
		JixieAddRecordActivity add = addRecord(main, JixieAddRecordActivity.class);
		tap(add, "收入");
		add.findViewById(R.id.btn_date1).performClick();
		pickDate(2024, 3, 1);
		add.findViewById(R.id.btn_date2).performClick();
		// The 1st to the 11th counts 10 days; 1500 × 10 then fills the fee as 15000.0.
		pickDate(2024, 3, 11);
		see(add, "10天");
		type(add, R.id.ed_name, "挖机台班");
		tap(add, "保存");
		toast("请选择项目方");
		tap(add, "请选择项目");
		pick("港区堆场");
		type(add, R.id.ed_price, "1500");
		type(add, R.id.ed_num, "10");
		assertEquals("15000.0", ((EditText) add.findViewById(R.id.ed_fee)).getText().toString());
		tap(add, "保存");
		toast("提交成功");
		tab(main, 0);
		tab(main, 2);
		see(main, "15000元\n总收入");
		// Nothing has been received yet, so the amount to collect equals the total income.
		assertTrue(Screen.show(main).contains("15000元\n待收款"));
	}

	@Test
	public void advanceReceivedWithANewOperator() throws Exception {
		StandIn.newUser();
		int project = project("滨江花园", "");
		record("projectin", income(project, "12000"));
		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		tap(add, "收入");
		// The test taps 收入 first and then its 借支 page, which records money received against the
		// project.
		tap(add, "借支");
		click(add, R.id.btn_jbr);
		// The operator button needs a project first; once a project is chosen, it reports that the
		// project has no operators yet.
		toast("请先选择项目");
		tap(add, "请选择项目");
		pick("滨江花园");
		click(add, R.id.btn_jbr);
		toast("无经办人信息");
		click(add, R.id.btn_new_jbr);
		first(dialogView(), EditText.class).setText("赵经理");
		((EditText) dialogView().findViewById(R.id.ed_phone_num)).setText("13900000009");
		tapInDialog("保存");
		toast("添加成功");
		click(add, R.id.btn_jbr);
		pick("赵经理");
		type(add, R.id.ed_name, "进度款");
		type(add, R.id.ed_fee, "5000");
		tap(add, "+ 添加图片");
		receipt(add);
		tap(add, "保存");
		toast("提交成功");
		tab(main, 0);
		tab(main, 2);
		// 12000 of income less the 5000 received leaves 7000 to collect.
		see(main, "7000元\n待收款");
	}

	@Test
	public void transferToAWorkerAfterCodeAndPayPassword() throws Exception {
		// The returned server gives access to the accounts and the codes sent; the second user
		// pays and the first receives.
		StandInServer server = StandIn.start();
		String worker = StandIn.newUser();
		String me = StandIn.newUser();
		payer(server, me);
		worker("王五", worker);
		record("addtimejob", dayWork(worker, 0, "2024-05-01", "300").role("jxs"));

		MainActivity2 main = recordTab("jxs");
		tap(main, "300元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "王五");
		tap(workers, "转账");
		TransferActivity transfer = Screen.next(workers, TransferActivity.class);
		List<String> texts = Screen.show(transfer);
		// The screen shows the 500.0 balance that payer granted, plus the payee's name and number.
		assertTrue(texts.contains("500.0元") && texts.contains("王五") && texts.contains(worker));
		type(transfer, R.id.ed_transfer_money, "600");
		tap(transfer, "确定");
		// 600 is more than the 500 balance, so the transfer is refused.
		toast("余额不足,请先充值");
		tap(transfer, "充值");
		Screen.next(transfer, OnlineChargeActivity.class);

		type(transfer, R.id.ed_transfer_money, "200");
		// The typed amount is also spelled out in Chinese capital numerals.
		see(transfer, "贰佰元整");
		tap(transfer, "确定");
		View confirm = dialogView();
		assertNotNull(find(confirm, "转账金额:200.0元"));
		// closed while its code is on the way: the answer finds no screen and is dropped
		find(confirm, "获取验证码").performClick();
		confirm.findViewById(R.id.iv_right).performClick();
		// The new confirm dialog is taken from the most recently shown dialog.
		tap(transfer, "确定");
		confirm = dialogView();
		tapIn(confirm, "获取验证码");
		toast("验证码已发送");
		((EditText) confirm.findViewById(R.id.ed_code)).setText(server.lastCode(me));
		((EditText) confirm.findViewById(R.id.ed_pay_password)).setText("111111");
		tapIn(confirm, "确认转账");
		// The code is read from the server for the paying member. A wrong pay password is refused,
		// and afterwards the same code is rejected as expired, so a fresh code is fetched before
		// the last attempt.
		toast("支付密码错误");
		((EditText) confirm.findViewById(R.id.ed_pay_password)).setText("888666");
		tapIn(confirm, "确认转账");
		toast("验证码已失效，请重新获取");
		tapIn(confirm, "获取验证码");
		((EditText) confirm.findViewById(R.id.ed_code)).setText(server.lastCode(me));
		tapIn(confirm, "确认转账");
		toast("转账成功");
		assertTrue(transfer.isFinishing());
		// Balances after the transfer are 500 − 200 = 300 for the payer and 200 for the payee;
		// compareTo ignores scale, so 300 and 300.00 compare equal.
		assertEquals(0, new BigDecimal("300").compareTo(server.accounts.get(me).money()));
		assertEquals(0, new BigDecimal("200").compareTo(server.accounts.get(worker).money()));
		tab(main, 0);
		tab(main, 2);
		// The 300 owed less the 200 transferred leaves 100 owed.
		see(main, "100元\n待付款");
	}

	@Test
	public void transferToAContactFromTheAddScreen() throws Exception {
		StandInServer server = StandIn.start();
		String friend = StandIn.newUser();
		String me = StandIn.newUser();
		payer(server, me);
		AddaddresslistReq book = new AddaddresslistReq();
		book.setAddresslist(new ArrayList<AddaddressReq>());
		// Two contacts are added in one request, and only the second number belongs to a member.
		for (String[] k : new String[][] { { "钱七", "13900000007" }, { "孙八", friend } }) {
			AddaddressReq contact = new AddaddressReq();
			contact.setName(k[0]);
			contact.setMobile(k[1]);
			book.getAddresslist().add(contact);
		}
		call(book, "addresslist.php?commend=addaddress", AddaddressRsp.class);

		MainActivity2 main = recordTab("gt");
		BaoGongAddRecordActivity add = addRecord(main, BaoGongAddRecordActivity.class);
		tap(add, "转账");
		type(add, R.id.ed_transfer_money, "50");
		tap(add, "确定");
		// The form needs a payee before it goes any further.
		toast("请选择收款人");
		tap(add, "选择收款人");
		pick("孙八");
		// Picking the contact shows its number on the form.
		see(add, friend);
		tap(add, "确定");
		View confirm = dialogView();
		tapIn(confirm, "获取验证码");
		((EditText) confirm.findViewById(R.id.ed_code)).setText(server.lastCode(me));
		((EditText) confirm.findViewById(R.id.ed_pay_password)).setText("888666");
		tapIn(confirm, "确认转账");
		toast("转账成功");
		assertTrue(add.isFinishing());
		assertEquals(0, new BigDecimal("50").compareTo(server.accounts.get(friend).money()));
	}

	@Test
	public void startsARecordForAWorkerOrAProject() throws Exception {
		StandIn.newUser();
		project("滨江花园", "");
		worker("张三", "13900000001");
		MainActivity2 main = recordTab("gt");
		tap(main, "0元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "张三");
		tap(workers, "记一笔");
		BaoGongAddRecordActivity add = Screen.next(workers, BaoGongAddRecordActivity.class);
		tap(add, "点工");
		see(add, "张三");
		type(add, R.id.ed_salary, "220");
		tap(add, "请选择项目");
		pick("滨江花园");
		tap(add, "保存");
		toast("成功");

		// The role changes on the application object without restarting the tab, so the project
		// list's 记一笔 opens the machinery form.
		BelmeVioApplication.getInstance().setGongZhong("jxs");
		tap(main, "0元\n总收入");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "滨江花园");
		tap(projects, "记一笔");
		JixieAddRecordActivity jxs = Screen.next(projects, JixieAddRecordActivity.class);
		// That form starts on 维修, with the project already chosen.
		see(jxs, "维修");
		assertTrue(Screen.show(jxs).contains("滨江花园"));
		type(jxs, R.id.ed_name, "柴油");
		type(jxs, R.id.ed_fee, "800");
		tap(jxs, "保存");
		toast("提交成功");
		tap(projects, "账单");
		RecordlistActivity bills = Screen.next(projects, RecordlistActivity.class);
		see(bills, "维修/油料 滨江花园 柴油 800元");
	}

	@Test
	public void editsAndDeletesRecords() throws Exception {
		StandIn.newUser();
		int project = project("滨江花园", "赵经理");
		worker("张三", "13900000001");
		record("addtimejob", dayWork("13900000001", project, "2024-05-01", "200"));
		record("projectin", income(project, "12000"));
		MaterialoutReq steel = new MaterialoutReq();
		steel.setGongzhong("gt");
		steel.setLeibie(7);
		steel.setProject(project);
		steel.setName("钢筋");
		steel.setDate("2024-05-03");
		steel.setMoney("2300");
		record("materialout", steel);

		MainActivity2 main = recordTab("gt");
		tap(main, "200元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "张三");
		tap(workers, "修改记录");
		RecordlistActivity records = Screen.next(workers, RecordlistActivity.class);
		see(records, "2024-05-01 点工 张三 200元");
		tap(records, "修改");
		EditeRecordActivity edit = Screen.next(records, EditeRecordActivity.class);
		see(edit, "滨江花园");
		// The edit form loads the saved salary before it is changed.
		assertEquals("200", ((EditText) edit.findViewById(R.id.ed_salary)).getText().toString());
		type(edit, R.id.ed_salary, "250");
		tap(edit, "修改");
		toast("修改成功");
		tab(main, 0);
		tab(main, 2);
		see(main, "250元\n待付款");
		// The records list is still open under the main screen, so its 删除 acts on the record just
		// edited.
		tap(records, "删除");
		toast("删除成功");
		assertFalse(Screen.texts(records).contains("2024-05-01 点工 张三 250元"));
		tab(main, 0);
		tab(main, 2);
		// With the only day work deleted, nothing is owed.
		see(main, "0元\n待付款");

		tap(main, "12000元\n总收入");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		tap(projects, "账单");
		RecordlistActivity bills = Screen.next(projects, RecordlistActivity.class);
		see(bills, "2024-05-03 材料 滨江花园 钢筋 2300元");
		tap(bills, "修改");
		EditeRecordActivity editSteel = Screen.next(bills, EditeRecordActivity.class);
		see(editSteel, "钢筋");
		assertTrue(Screen.show(editSteel).contains("滨江花园"));
		type(editSteel, R.id.ed_fee, "2500");
		tap(editSteel, "修改");
		toast("修改成功");
		// The 项目收入 tab of the bills lists the income seeded above.
		tap(bills, "项目收入");
		see(bills, "2024-05-01至2024-05-31 项目收入 滨江花园 主体结构 12000元");
		tap(bills, "修改");
		EditeRecordActivity editIncome = Screen.next(bills, EditeRecordActivity.class);
		see(editIncome, "主体结构");
		type(editIncome, R.id.ed_fee, "15000");
		tap(editIncome, "修改");
		toast("修改成功");
		tab(main, 0);
		tab(main, 2);
		// Raising that income to 15000 changes the total income.
		see(main, "15000元\n总收入");
	}

	@Test
	public void editsEachCategoryAsMachineryOwner() throws Exception {
		StandIn.newUser();
		int project = project("港区堆场", "赵经理");
		worker("王五", "13900000003");
		AddcontractorReq piece = new AddcontractorReq();
		piece.setFromdate("2024-05-01");
		piece.setEnddate("2024-05-11");
		piece.setPrice("30");
		piece.setNumber("10");
		piece.setMoney("300");
		AddsalaryReq wage = new AddsalaryReq();
		wage.setDate("2024-05");
		wage.setDays("26");
		wage.setMoney("6000");
		AddborrowReq borrow = borrow("13900000003", "100");
		piece.setGongzhong("jxs");
		piece.setProvider("13900000003");
		piece.setProject(project);
		wage.setGongzhong("jxs");
		wage.setProvider("13900000003");
		wage.setProject(project);
		borrow.setGongzhong("jxs");
		record("addcontractor", piece);
		record("addsalary", wage);
		record("addborrow", borrow);
		// The received advance names the project's first operator, whose id is fetched from the
		// server.
		ProjectborrowReq received = advance(project, operator(project), "3000");
		received.setGongzhong("jxs");
		record("projectborrow", received);
		MaterialoutReq repair = new MaterialoutReq();
		repair.setGongzhong("jxs");
		repair.setLeibie(8);
		repair.setProject(project);
		repair.setName("换轮胎");
		repair.setDate("2024-05-03");
		repair.setMoney("900");
		record("materialout", repair);

		MainActivity2 main = recordTab("jxs");
		see(main, "6200元\n待付款");
		tap(main, "6200元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "王五");
		tap(workers, "修改记录");
		RecordlistActivity records = Screen.next(workers, RecordlistActivity.class);
		String[][] edits = { { "包工", "2024-05-01至2024-05-11 包工 王五 300元", "ed_fee", "350" }, { "月薪", "2024-05 月薪 王五 6000元", "ed_salary", "6500" },
				{ "借支", "2024-05-02 借支 王五 生活费 100元", "ed_fee", "150" } };
		editAll(records, edits);
		tab(main, 0);
		tab(main, 2);
		see(main, "6700元\n待付款");

		tap(main, "0元\n总收入");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		tap(projects, "账单");
		RecordlistActivity bills = Screen.next(projects, RecordlistActivity.class);
		editAll(bills, new String[][] { { "维修/油料", "2024-05-03 维修/油料 港区堆场 换轮胎 900元", "ed_fee", "950" },
				{ "项目借支", "2024-05-10 项目借支 港区堆场 进度款 3000元", "ed_fee", "2000" } });
		// The project list is opened again so its totals reload after the edits.
		tap(main, "0元\n总收入");
		projects = Screen.next(main, ProjectManageActivity.class);
		// The project borrow edited from 3000 to 2000 and the repair edited from 900 to 950 appear
		// in the reopened list.
		see(projects, "2000\n总借支");
		assertTrue(Screen.show(projects).contains("950\n维修/油料"));
	}

	/** For each {tab, row, field, value}: opens the row's edit form from the list, changes the field and saves. */
	private static void editAll(RecordlistActivity list, String[][] edits) throws Exception {
		for (String[] e : edits) {
			tap(list, e[0]);
			see(list, e[1]);
			tap(list, "修改");
			EditeRecordActivity edit = Screen.next(list, EditeRecordActivity.class);
			// The field id is looked up by its resource name, so the table can give it as a
			// string.
			EditText field = (EditText) edit.findViewById(edit.getResources().getIdentifier(e[2], "id", edit.getPackageName()));
			// Waits until the form shows the record's value, so that the new value is typed after
			// the load.
			Screen.waitFor(() -> field.getText().length() > 0);
			Screen.show(edit);
			field.setText(e[3]);
			tap(edit, "修改");
			toast("修改成功");
			// A successful edit finishes the form.
			assertTrue(edit.isFinishing());
		}
	}

	/**
	 * Returns the id of the first operator listed for the project; the project must have at least
	 * one operator.
	 */
	private static int operator(int project) throws Exception {
		OpeartorlistReq req = new OpeartorlistReq();
		req.setProjectid(project + "");
		return call(req, "record.php?commend=opeartorlist", OpeartorlistRsp.class).getProjectList().get(0).getId();
	}

	// ---- setup through the app's own requests, as the forms send them

	/** Gives the member 500 and sets the pay password 888666, as the personal centre does. */
	private static void payer(StandInServer server, String me) throws Exception {
		// Credits 500 to the member's account on the server.
		server.grant(me, new BigDecimal("500"), 0);
		PasswordReq pay = new PasswordReq();
		// The login password is given the same as old and new, so only the pay password changes.
		pay.setOldpassword("secret1");
		pay.setPassword("secret1");
		pay.setCpassword("secret1");
		pay.setPayword("888666");
		pay.setCpayword("888666");
		StandIn.Reply<PasswordRsp> set = new StandIn.Reply<PasswordRsp>();
		PersonCenterFactory.getInstance().editMemberPwdInfo(pay, set);
		// When the request fails, the reply's message becomes the assertion text.
		assertTrue(set.await().message, set.ok);
	}

	/**
	 * An empty operator name creates the project with no operators; otherwise one operator with a
	 * fixed number is added. Returns the project id from the response.
	 */
	private static int project(String name, String operator) throws Exception {
		AddprojectReq req = new AddprojectReq();
		req.setName(name);
		req.setAddress("江滨路1号");
		req.setCompany("建工一公司");
		List<OpeartorlistEntity> ops = new ArrayList<OpeartorlistEntity>();
		if (!operator.isEmpty()) {
			OpeartorlistEntity op = new OpeartorlistEntity();
			op.setRname(operator);
			op.setMobile("13900000009");
			ops.add(op);
		}
		req.setOpeartorlist(ops);
		return call(req, "record.php?commend=addproject", AddprojectRsp.class).getProjectid();
	}

	/**
	 * Adds a worker contact in the role gr.
	 */
	private static void worker(String name, String mobile) throws Exception {
		AddgongzhongReq req = new AddgongzhongReq();
		req.setName(name);
		req.setMobile(mobile);
		req.setGongzhong("gr");
		call(req, "addresslist.php?commend=addgongzhong", AddaddressRsp.class);
	}

	/**
	 * Every record command goes to record.php and is answered with RecordeditRsp.
	 */
	private static void record(String commend, Serializable req) throws Exception {
		call(req, "record.php?commend=" + commend, RecordeditRsp.class);
	}

	/**
	 * Income is sent as 30 days at price 100 with number equal to money ÷ 100, so 12000 gives
	 * number 120 and matches the money.
	 */
	private static ProjectinReq income(int project, String money) {
		ProjectinReq req = new ProjectinReq();
		req.setGongzhong("gt");
		req.setProject(project + "");
		req.setName("主体结构");
		req.setFromdate("2024-05-01");
		req.setEnddate("2024-05-31");
		req.setDays(30);
		req.setPrice("100");
		req.setNumber(new BigDecimal(money).divide(new BigDecimal("100")).toPlainString());
		req.setMoney(money);
		return req;
	}

	/**
	 * Operator 0 is passed when the advance names no operator.
	 */
	private static ProjectborrowReq advance(int project, int operator, String money) {
		ProjectborrowReq req = new ProjectborrowReq();
		req.setGongzhong("gt");
		req.setProject(project);
		req.setOperator(operator);
		req.setName("进度款");
		req.setDate("2024-05-10");
		req.setMoney(money);
		return req;
	}

	/**
	 * Builds one day-work entry of type out with overtime 2, wrapped in a one-element list as the
	 * form sends it; the role starts as gt and role() can change it.
	 */
	private static Timejobs dayWork(String worker, int project, String date, String money) {
		TimejobEntity day = new TimejobEntity();
		day.setGongzhong("gt");
		day.setType("out");
		day.setProvider(worker);
		day.setProject(project);
		day.setDate(date);
		day.setMoney(money);
		day.setOvertime("2");
		Timejobs req = new Timejobs();
		req.setTimejobList(Collections.singletonList(day));
		return req;
	}

	/** Day work as the form sends it, made in a role. */
	static class Timejobs extends AddtimejobReq {
		private static final long serialVersionUID = 1L;

		/**
		 * Changes only the first entry's role and returns the same request for chaining.
		 */
		Timejobs role(String gongzhong) {
			getTimejobList().get(0).setGongzhong(gongzhong);
			return this;
		}
	}

	/**
	 * Builds an advance to a worker, of type in and named 生活费, on a fixed date that editAll's row
	 * text expects.
	 */
	private static AddborrowReq borrow(String worker, String money) {
		AddborrowReq req = new AddborrowReq();
		req.setGongzhong("gt");
		req.setType("in");
		req.setProvider(worker);
		req.setName("生活费");
		req.setDate("2024-05-02");
		req.setMoney(money);
		return req;
	}

	/**
	 * Sends the request under mobile/ and blocks until either callback fires. A failure stores its
	 * message, so the instance check then fails with that text. If no callback arrives within 10
	 * seconds, the test fails.
	 */
	private static <M extends BaseResponse<M>> M call(Serializable req, String command, Class<M> type) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final List<Object> out = new ArrayList<Object>();
		BelmeVioHttpUtil.callInterface(req, "mobile/" + command, type, new ISimpleJsonCallable<M>() {
			@Override
			public void onSucceed(M result) {
				out.add(result);
				done.countDown();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				out.add(errorMsg);
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(String.valueOf(out.get(0)), type.isInstance(out.get(0)));
		return type.cast(out.get(0));
	}

	/** Picks a photo from the gallery in the chooser the form opened; the form uploads it. */
	private static void receipt(Activity host) throws Exception {
		pick("从相册选择");
		ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
		// Skips earlier started intents until it reaches the one started with request code 65281,
		// which is answered below.
		while (started.requestCode != 65281) {
			started = Shadows.shadowOf(host).getNextStartedActivityForResult();
		}
		Intent pick = started.intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 40 × 30 PNG is written to the cache directory, and its file Uri is returned as the
		// result of the pick intent.
		File photo = new File(host.getCacheDir(), "receipt.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Shadows.shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Screen.idle();
	}

	// ---- what a user does

	private static MainActivity2 recordTab(String role) throws Exception {
		if (role != null) {
			BelmeVioApplication.getInstance().setGongZhong(role);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity2 main = Screen.next(splash, MainActivity2.class);
		tab(main, 2);
		Screen.show(main);
		return main;
	}

	private static void tab(MainActivity2 main, int i) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		// Pending fragment transactions run first, so the new tab's fragment is attached before
		// the looper idles.
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
	}

	private static <T extends Activity> T addRecord(MainActivity2 main, Class<T> type) throws Exception {
		tap(main, "记一笔");
		return Screen.next(main, type);
	}

	/**
	 * Depth-first search for a visible TextView whose text equals the given string exactly; an
	 * invisible view hides its whole subtree, and the first match in child order wins.
	 */
	static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Climbs from the matched text to the nearest ancestor with a click listener, because labels
	 * often sit inside clickable rows or buttons, and asserts that the click was handled.
	 */
	static void tap(Activity a, String text) throws Exception {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " on " + Screen.texts(a), v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		assertTrue(v.performClick());
		Screen.idle();
	}

	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Screen.idle();
	}

	/**
	 * Sets text without idling; the next tap or click idles the looper.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the root view of the most recently shown dialog, which must still be showing.
	 */
	static View dialogView() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		return d.getWindow().getDecorView();
	}

	/** Taps a button of the dialog on top. */
	static void tapInDialog(String text) throws Exception {
		tapIn(dialogView(), text);
	}

	/**
	 * Clicks the matched view itself, with no climb to a clickable parent as tap does.
	 */
	static void tapIn(View dialog, String text) throws Exception {
		View v = find(dialog, text);
		assertNotNull("no " + text + " in the dialog", v);
		v.performClick();
		Screen.idle();
	}

	/** Picks the row that shows the text in the list of the dialog on top. */
	static void pick(String text) throws Exception {
		AdapterView<?> list = first(dialogView(), AdapterView.class);
		View row = row(list, text);
		// The position comes from the tag that row stored on the view; the item id passed is 0.
		list.performItemClick(row, (Integer) row.getTag(R.id.tv_title), 0);
		Screen.idle();
	}

	/** Taps the text in a row of the screen's list, scrolled into view or not. */
	static void tapRow(Activity a, String text) throws Exception {
		View v = find(row(first(a.getWindow().getDecorView(), AdapterView.class), text), text);
		// Climbs to the nearest ancestor with a click listener before clicking.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Screen.idle();
	}

	/**
	 * Builds each row afresh with getView, so rows scrolled out of view are found too. The match's
	 * position is kept under R.id.tv_title for pick, and an AssertionError is thrown when no row
	 * shows the text.
	 */
	static View row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, text) != null) {
				row.setTag(R.id.tv_title, i);
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Sets the date picker of the dialog on top and confirms. */
	static void pickDate(int year, int month, int day) throws Exception {
		// Idles first so the date dialog is showing; the month here is 1-based and DatePicker's is
		// 0-based, so April is passed as 3.
		Screen.idle();
		first(dialogView(), DatePicker.class).updateDate(year, month - 1, day);
		dialogView().findViewById(R.id.btn_ok).performClick();
		Screen.idle();
	}

	@SuppressWarnings("unchecked")
	static <V> V first(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return (V) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V v = first(((ViewGroup) root).getChildAt(i), type);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Polls until the latest toast has exactly this text; a toast that another replaces before a
	 * check is never seen.
	 */
	static void toast(final String text) throws Exception {
		Screen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Polls until some text on the screen contains the string, so part of a longer label is
	 * enough.
	 */
	static void see(final Activity a, final String text) throws Exception {
		Screen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> texts = Screen.texts(a);
				for (String t : texts) {
					if (t.contains(text)) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
