/*
 * Robolectric tests of the worker-role 记工 home: summary totals and rankings with sharing,
 * recording the four kinds of entry, managing headmen, a payment-reminder SMS, reconciling with a
 * headman, and the record list. Data is put in place through the app's own request classes sent by
 * call. call builds each URL from a commend and blocks on a latch until the answer arrives.
 * project and person set the application's gongzhong before sending. Several StandIn users take
 * part, so records made by one user or role can be seen from another. The UI helpers find views by
 * text, climb to a clickable parent or list row, and wait with Screen.waitFor.
 */
package com.belmevio.app.ui.record.worker;

import static com.belmevio.app.ui.record.contact.AddressBookTest.dialog;
import static com.belmevio.app.ui.record.contact.AddressBookTest.find;
import static com.belmevio.app.ui.record.contact.AddressBookTest.pick;
import static com.belmevio.app.ui.record.contact.AddressBookTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.request.AddborrowReq;
import com.belmevio.app.logic.record.request.AddcontractorReq;
import com.belmevio.app.logic.record.request.AddgongzhongReq;
import com.belmevio.app.logic.record.request.AddprojectReq;
import com.belmevio.app.logic.record.request.AddsalaryReq;
import com.belmevio.app.logic.record.request.AddtimejobReq;
import com.belmevio.app.logic.record.request.OpeartorlistEntity;
import com.belmevio.app.logic.record.request.TimejobEntity;
import com.belmevio.app.logic.record.response.AddprojectRsp;
import com.belmevio.app.logic.record.response.RecordeditRsp;
import com.belmevio.app.logic.utils.DensityUtil;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.login.SplashActivity;
import com.belmevio.app.ui.record.CheckBillActivity;
import com.belmevio.app.ui.record.EditeRecordActivity;
import com.belmevio.app.ui.record.HeadManManageActivity;
import com.belmevio.app.ui.record.RecordDetail;
import com.belmevio.app.ui.record.RecordlistActivity;
import com.belmevio.app.ui.record.baogongjixie.TransferActivity;
import com.belmevio.app.ui.record.view.CheckBillView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The worker's (gr) 记工 home: the summary and rankings, recording with a headman, the headmen (工头管理),
 * asking one to pay, reconciling with one and the records made with one.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

	/**
	 * Runs StandIn.start once for the class; tests switch users with StandIn.newUser and
	 * StandIn.login.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void summaryRankingsAndSharing() throws Exception {
		// This user's mobile is the provider of every record below; the project is created while
		// that user is current.
		String head = StandIn.newUser();
		int project = project("滨江花园", "");
		// A second user records one 600 day with the same headman, which gives the rankings
		// something to compare against.
		StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, 0, "2023-05-06", "600", "1"));
		// The third user is the one whose home is shown.
		StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, project, "2023-05-06", "260", "2"));
		send("addtimejob", dayWork("gr", head, project, "2023-05-07", "260", "4"));
		AddcontractorReq piece = new AddcontractorReq();
		piece.setGongzhong("gr");
		piece.setType("in");
		piece.setProvider(head);
		piece.setFromdate("2023-04-01");
		piece.setEnddate("2023-04-11");
		piece.setDays(10);
		piece.setPrice("30");
		piece.setNumber("100");
		piece.setMoney("3000");
		send("addcontractor", piece);
		AddsalaryReq salary = new AddsalaryReq();
		salary.setGongzhong("gr");
		salary.setType("in");
		salary.setProvider(head);
		salary.setDate("2023-03");
		salary.setDays("26");
		salary.setMoney("6000");
		salary.setOvertime("10");
		send("addsalary", salary);

		MainActivity2 main = home();
		// Income is 260 + 260 + 3000 + 6000 = 9520. The average day rate is 260, overtime is 2 + 4
		// = 6 hours, piece work averages 3000 / 10 days = 300, and the salary averages 6000 / 26 =
		// 230.77.
		see(main, "9520元\n收入总额");
		List<String> texts = Screen.show(main);
		for (String t : new String[] { "点工:2天", "加班:6小时", "平均:260元/天", "月薪:1月", "平均:230.77元/天", "包工:10天", "平均:300元/天" }) {
			// The text is passed as the message, so a failure names the line that is missing.
			assertTrue(t, texts.contains(t));
		}
		// overtime: 2023-05 6h against the mate's 1h, then March; income: 520 against the mate's 600
		assertEquals("[2023-05, 6小时, 第1名, 2023-03, 10小时, 第1名, 收入排名, 2023-05, 520元, 第2名, 2023-04, 3000元, 第1名]",
				texts.subList(texts.indexOf("加班排名") + 1, texts.indexOf("首页")).toString());

		tap(main, "分享排名");
		Intent share = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text restates the month's income rank and overtime rank from the rankings
		// above.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我2023-05收入520元，在工友中排名第2；加班6小时，排名第1。"));
	}

	@Test
	public void recordsDayWorkAdvancePieceWorkAndWages() throws Exception {
		String head = StandIn.newUser();
		project("滨江花园", "");
		project("江景苑", "");
		StandIn.newUser();
		person("陈工头", head, "gt");
		MainActivity2 main = home();

		WorkerAddRecordActivity add = add(main);
		// Save checks run in order: wage first, then headman, and the project picker refuses until
		// a headman is chosen.
		type(add, R.id.ed_overtime, "2");
		tap(add, "保存");
		toast("请输入工资");
		type(add, R.id.ed_salary, "280");
		tap(add, "保存");
		toast("请选择工头");
		tap(add, "请选择项目");
		toast("请先选择工头");
		tap(add, "请选择");
		pick(dialog(), "陈工头");
		click(add, R.id.btn_project);
		pick(dialog(), "江景苑");
		tap(add, "保存");
		toast("成功");
		// A successful save finishes the add screen.
		assertTrue(add.isFinishing());

		add = add(main);
		// Each kind of entry is a tab on the same screen, chosen by its label.
		tap(add, "借支");
		type(add, R.id.ed_name, "生活费");
		type(add, R.id.ed_fee, "100");
		tap(add, "请选择");
		pick(dialog(), "陈工头");
		tap(add, "保存");
		toast("提交成功");

		add = add(main);
		tap(add, "包工");
		click(add, R.id.btn_date1);
		pickDate(2024, 4, 1);
		click(add, R.id.btn_date2);
		pickDate(2024, 4, 11);
		type(add, R.id.ed_price, "30");
		type(add, R.id.ed_num, "10");
		tap(add, "保存");
		// The piece-work form reports the missing headman as a failed submission, not with the
		// plain prompt the other kinds use.
		toast("提交失败:请选择工头");
		tap(add, "请选择");
		pick(dialog(), "陈工头");
		tap(add, "保存");
		toast("提交成功!");

		add = add(main);
		tap(add, "月薪");
		click(add, R.id.btn_date);
		pickDate(2024, 3, 1);
		type(add, R.id.ed_day, "26");
		type(add, R.id.ed_salary, "5200");
		tap(add, "请选择");
		pick(dialog(), "陈工头");
		tap(add, "保存");
		toast("提交成功");

		// Leaving the tab and returning makes the summary load again.
		tab(main, 0);
		tab(main, 2);
		// 280 + 10 × 30 + 5200 = 5780; the 100 advance is not counted as income.
		see(main, "5780元\n收入总额");
		assertTrue(Screen.show(main).contains("包工:10天"));
	}

	@Test
	public void managesHeadmen() throws Exception {
		String head = StandIn.newUser();
		int project = project("滨江花园", "");
		StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, project, "2023-06-01", "300", "0"));
		send("addborrow", advance("gr", head, "2023-06-02", "50"));
		HeadManManageActivity heads = headmen(home());
		see(heads, "陈工头");
		List<String> row = Screen.texts(heads);
		// 300 in wages minus 50 advanced gives the 250 balance.
		assertTrue(row.toString(), row.containsAll(Arrays.asList("1\n项目数量", "300\n工资总额", "50\n总借支", "250\n工资余额")));

		click(heads, R.id.top_image_right);
		// Saving the empty person dialog stops at the name check.
		tapIn(dialog(), "保存");
		toast("请输入姓名");
		savePerson("刘工头", "13900000021");
		toast("提交成功");
		see(heads, "刘工头");
		tapIn(row(heads, "刘工头"), "编辑");
		// A null phone leaves the phone field as the dialog filled it.
		savePerson("刘师傅", null);
		toast("提交成功");
		see(heads, "刘师傅");
		// This headman has no project and is not a registered user, so the reminder,
		// reconciliation and transfer are each refused with a toast.
		tapIn(row(heads, "刘师傅"), "催账");
		toast("无项目信息,无需催账");
		tapIn(row(heads, "刘师傅"), "对账");
		toast("不是建程网用户,无法对账");
		tapIn(row(heads, "刘师傅"), "转账");
		toast("不是建程网用户,无法转账");
		tapIn(row(heads, "刘师傅"), "删除");
		toast("删除成功");
		Screen.waitFor(() -> !Screen.texts(heads).contains("刘师傅"));

		tapIn(row(heads, "陈工头"), "电话");
		// The call and SMS intents carry the headman's mobile as tel: and smsto: data.
		assertEquals("tel:" + head, Shadows.shadowOf(heads).getNextStartedActivity().getDataString());
		tapIn(row(heads, "陈工头"), "短信");
		assertEquals("smsto:" + head, Shadows.shadowOf(heads).getNextStartedActivity().getDataString());
		tapIn(row(heads, "陈工头"), "转账");
		see(Screen.next(heads, TransferActivity.class), head);
		tapIn(row(heads, "陈工头"), "记一笔");
		// Started from the row, the form already has the headman, so only the wage and project are
		// filled.
		WorkerAddRecordActivity add = Screen.next(heads, WorkerAddRecordActivity.class);
		type(add, R.id.ed_salary, "300");
		click(add, R.id.btn_project);
		pick(dialog(), "滨江花园");
		tap(add, "保存");
		toast("成功");
		back(heads);
		// After resuming, the total is the old 300 plus the new 300.
		see(heads, "600\n工资总额");
	}

	@Test
	public void asksAHeadmanToPay() throws Exception {
		String head = StandIn.newUser();
		int project = project("滨江花园", "");
		String me = StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, project, "2023-06-01", "300", "0"));
		send("addtimejob", dayWork("gr", head, 0, "2023-06-02", "300", "0"));
		send("addborrow", advance("gr", head, "2023-06-03", "100"));
		HeadManManageActivity heads = headmen(home());
		see(heads, "陈工头");
		tap(heads, "催账");
		pick(dialog(), "滨江花园");
		Intent sms = Shadows.shadowOf(heads).getNextStartedActivity();
		assertEquals("smsto:" + head, sms.getDataString());
		// Only the project's 300 is named in the opening. The debt is both days' 600 minus the 100
		// advance, 500, and the sender's own mobile ends the message.
		assertEquals("陈工头您好，我在滨江花园项目的工资300元。截至今天您共欠我工资500元（工资600元，已借支和转账100元），请尽快结算。" + me,
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void reconcilesWithAHeadman() throws Exception {
		// The first user is the worker and the second the headman. The headman records its side
		// first, 300 and 320 plus a 100 advance; then the worker logs back in and records 300, 300
		// and 280.
		String me = StandIn.newUser();
		String head = StandIn.newUser();
		project("滨江花园", "");
		person("小王", me, "gr");
		send("addtimejob", dayWork("gt", me, 0, "2023-07-01", "300", "0"));
		send("addtimejob", dayWork("gt", me, 0, "2023-07-02", "320", "0"));
		send("addborrow", advance("gt", me, "2023-07-05", "100"));
		StandIn.login(me);
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, 0, "2023-07-01", "300", "0"));
		send("addtimejob", dayWork("gr", head, 0, "2023-07-02", "300", "0"));
		send("addtimejob", dayWork("gr", head, 0, "2023-07-03", "280", "0"));
		HeadManManageActivity heads = headmen(home());
		see(heads, "陈工头");
		tap(heads, "对账");
		CheckBillActivity bill = Screen.next(heads, CheckBillActivity.class);
		see(bill, "工头:陈工头");
		click(bill, R.id.btn_date);
		pickDate(2023, 7, 1);
		// The worker's side totals 300 + 300 + 280 = 880 for the chosen month.
		see(bill, "总工资:¥880.0");
		assertTrue(Screen.texts(bill).contains("2023年7月"));
		tap(bill, "修改");
		// The day both sides recorded as 300 is absent from the 修改 dialog, while the day recorded
		// differently is listed.
		assertEquals(null, find(dialog(), "1号  300元"));
		assertNotNull(find(dialog(), "2号  300元"));
		tapIn(row(dialog(), "3号  280元"), "删除");
		toast("删除成功");
		// Deleting the 280 day leaves 600; editing day 2 to 320 below brings it to 620.
		see(bill, "总工资:¥600.0");

		tapDay(bill, 2023, 7, 2);
		EditeRecordActivity edit = Screen.next(bill, EditeRecordActivity.class);
		see(edit, "2023-07-02");
		type(edit, R.id.ed_salary, "320");
		tap(edit, "修改");
		toast("修改成功");
		back(bill);
		see(bill, "总工资:¥620.0");

		tap(bill, "借支");
		see(bill, "总借款:¥0.0");
		// Before 覆盖 the worker's advance total is 0; after it, the total equals the headman's
		// recorded 100.
		tap(bill, "覆盖");
		toast("覆盖成功");
		see(bill, "总借款:¥100.0");
	}

	@Test
	public void browsesEditsAndDeletesRecordsWithAHeadman() throws Exception {
		String head = StandIn.newUser();
		int project = project("滨江花园", "");
		StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, project, "2023-08-01", "300", "2"));
		send("addtimejob", dayWork("gr", head, 0, "2023-08-02", "310", "0"));
		send("addborrow", advance("gr", head, "2023-08-03", "80"));
		HeadManManageActivity heads = headmen(home());
		see(heads, "陈工头");
		tap(heads, "修改记录");
		RecordlistActivity records = Screen.next(heads, RecordlistActivity.class);
		// List lines read date, kind, headman and amount.
		see(records, "2023-08-01 点工 陈工头 300元");
		assertTrue(Screen.texts(records).contains("2023-08-02 点工 陈工头 310元"));
		tap(records, "2023-08-01 点工 陈工头 300元");
		RecordDetail detail = Screen.next(records, RecordDetail.class);
		see(detail, "日期:2023-08-01 1天");
		// Detail lines are separated by blank lines, so the check looks at the joined text.
		assertTrue(Screen.show(detail).toString().contains("工头:陈工头\n\n项目:滨江花园\n\n工资:300元/天\n\n加班:2小时"));

		tap(records, "借支");
		see(records, "2023-08-03 借支 陈工头 生活费 80元");
		tap(records, "修改");
		EditeRecordActivity edit = Screen.next(records, EditeRecordActivity.class);
		see(edit, "生活费");
		// An emptied fee is refused before any request is sent.
		type(edit, R.id.ed_fee, "");
		tap(edit, "修改");
		toast("请输入费用");
		type(edit, R.id.ed_fee, "90");
		tap(edit, "修改");
		toast("修改成功");
		back(records);
		see(records, "2023-08-03 借支 陈工头 生活费 90元");
		tap(records, "删除");
		toast("删除成功");
		Screen.waitFor(() -> !Screen.texts(records).contains("2023-08-03 借支 陈工头 生活费 90元"));
		back(heads);
		// With the only advance deleted, the headman row's advance total falls to 0.
		see(heads, "0\n总借支");
	}

	// ---- setup through the app's own requests, as the forms send them (role as in the header)

	public static int project(String name, String operator) throws Exception {
		// Sets gongzhong to gt before sending. An empty operator sends an empty operator list, and
		// the new project's id is returned for use in records.
		BelmeVioApplication.getInstance().setGongZhong("gt");
		AddprojectReq req = new AddprojectReq();
		req.setName(name);
		req.setAddress("江滨路1号");
		req.setCompany("建工一公司");
		List<OpeartorlistEntity> ops = new ArrayList<OpeartorlistEntity>();
		if (!operator.isEmpty()) {
			OpeartorlistEntity op = new OpeartorlistEntity();
			op.setRname(operator);
			op.setMobile("13900000009");
			op.setPosition("项目经理");
			ops.add(op);
		}
		req.setOpeartorlist(ops);
		return call(req, "addproject", AddprojectRsp.class).getProjectid();
	}

	/** A worker ("gr") in a headman's book, or a headman ("gt") in a worker's. */
	public static void person(String name, String mobile, String gongzhong) throws Exception {
		AddgongzhongReq req = new AddgongzhongReq();
		req.setName(name);
		req.setMobile(mobile);
		req.setGongzhong(gongzhong);
		// The role is set to the opposite of the person's role: a gt headman is added from the gr
		// side, and the reverse.
		BelmeVioApplication.getInstance().setGongZhong("gt".equals(gongzhong) ? "gr" : "gt");
		// The leading ../ makes call send to mobile/addresslist.php?commend=addgongzhong.
		call(req, "../addresslist.php?commend=addgongzhong", RecordeditRsp.class);
	}

	public static AddtimejobReq dayWork(String role, String with, int project, String date, String money, String overtime) {
		TimejobEntity day = new TimejobEntity();
		day.setGongzhong(role);
		// The type is in for a gr entry and out for any other role. Tests pass project 0 when no
		// created project is attached.
		day.setType("gr".equals(role) ? "in" : "out");
		day.setProvider(with);
		day.setProject(project);
		day.setDate(date);
		day.setMoney(money);
		day.setOvertime(overtime);
		AddtimejobReq req = new AddtimejobReq();
		req.setTimejobList(Collections.singletonList(day));
		return req;
	}

	public static AddborrowReq advance(String role, String with, String date, String money) {
		AddborrowReq req = new AddborrowReq();
		// The type is always in, whatever the role, and the name is always 生活费, which the record
		// list later shows.
		req.setGongzhong(role);
		req.setType("in");
		req.setProvider(with);
		req.setName("生活费");
		req.setDate(date);
		req.setMoney(money);
		return req;
	}

	public static void send(String commend, Serializable req) throws Exception {
		call(req, commend, RecordeditRsp.class);
	}

	private static <M extends BaseResponse<M>> M call(Serializable req, String commend, Class<M> type) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Object[] out = new Object[1];
		// A plain commend such as addtimejob becomes mobile/record.php?commend=addtimejob; ../x
		// becomes mobile/x.
		String url = commend.startsWith("../") ? "mobile/" + commend.substring(3) : "mobile/record.php?commend=" + commend;
		BelmeVioHttpUtil.callInterface(req, url, type, new ISimpleJsonCallable<M>() {
			@Override
			public void onSucceed(M result) {
				out[0] = result;
				done.countDown();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				out[0] = errorMsg;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// out holds either the response or the error text. A failure or a null answer fails the
		// check, and the stored value is the message.
		assertTrue(String.valueOf(out[0]), type.isInstance(out[0]));
		return type.cast(out[0]);
	}

	// ---- what a user does

	/** From the start to the 记工 tab in a role. */
	public static MainActivity2 recordTab(String role) throws Exception {
		// The role is set on the application before the splash activity is built; tab 2 is then
		// selected.
		BelmeVioApplication.getInstance().setGongZhong(role);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity2 main = Screen.next(splash, MainActivity2.class);
		tab(main, 2);
		return main;
	}

	private static MainActivity2 home() throws Exception {
		MainActivity2 main = recordTab("gr");
		Screen.show(main);
		return main;
	}

	private static WorkerAddRecordActivity add(MainActivity2 main) throws Exception {
		tap(main, "记一笔");
		return Screen.next(main, WorkerAddRecordActivity.class);
	}

	private static HeadManManageActivity headmen(MainActivity2 main) throws Exception {
		// Opens the top-right menu and picks the 工头管理 entry from its popup.
		click(main, R.id.top_image_right);
		pick(popup(), "工头管理");
		return Screen.next(main, HeadManManageActivity.class);
	}

	/** The row of the screen's list (or the dialog's) that shows the text. */
	public static View row(Activity a, String text) {
		return row(a.getWindow().getDecorView(), text);
	}

	/**
	 * Climbs from the text to the child of the nearest RecyclerView or ListView, so the text must
	 * sit inside a list row.
	 */
	public static View row(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Touches a day of my side of the reconciling calendar, as drawn. */
	private static void tapDay(CheckBillActivity bill, int year, int month, int day) throws Exception {
		CheckBillView v = (CheckBillView) bill.findViewById(R.id.billview_me);
		// The view is drawn once into a throwaway bitmap so its onDraw runs before the touch.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, 1);
		// Day 1 lands in the column given by the 1st's DAY_OF_WEEK, with Sunday in column 0. For a
		// month whose 1st is a Wednesday (4), day 10 gives cell 12, column 5, row 1. That is x =
		// width/7 × 5.5 and y = 31dp + 48dp × 1.5.
		int cell = day + c.get(Calendar.DAY_OF_WEEK) - 2;
		float x = v.getWidth() / 7f * (cell % 7 + 0.5f);
		float y = DensityUtil.dip2px(bill, 31) + DensityUtil.dip2px(bill, 48) * (cell / 7 + 0.5f);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Screen.idle();
	}

	public static void tab(MainActivity2 main, int i) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		// Pending fragment transactions are run so the new tab's views exist when the next lookup
		// happens.
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
	}

	/** Taps the first view on the screen that shows the text (or its clickable parent). */
	public static void tap(Activity a, String text) throws Exception {
		tapIn(a.getWindow().getDecorView(), text);
	}

	public static void tapIn(View root, String text) throws Exception {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		// Climbs to the first ancestor with click listeners and stops at the root if none has any.
		// The toast is cleared first so only this tap's toast counts.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		ShadowToast.reset();
		v.performClick();
		Screen.idle();
	}

	/** Back on a screen when the one above it closes: it resumes. */
	public static void back(Activity a) throws Exception {
		// Pauses and resumes the screen through Instrumentation, so its resume work runs again.
		// Unlike AddressBookTest.back, it finishes nothing.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		Screen.idle();
	}

	/** Types a name and a phone (null: left as is) into the person form on top and saves it. */
	public static void savePerson(String name, String phone) throws Exception {
		// dialog() is read again for each field, so it always targets the dialog currently on top.
		if (name != null) {
			((EditText) dialog().findViewById(R.id.ed_xingming)).setText(name);
		}
		if (phone != null) {
			((EditText) dialog().findViewById(R.id.ed_phone_num)).setText(phone);
		}
		tapIn(dialog(), "保存");
	}

	/**
	 * Unlike AddressBookTest.click, this leaves the last toast in place.
	 */
	public static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Screen.idle();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void pickDate(int year, int month, int day) throws Exception {
		View d = dialog();
		((DatePicker) d.findViewById(R.id.datepicker)).updateDate(year, month - 1, day);
		d.findViewById(R.id.btn_ok).performClick();
		Screen.idle();
	}

	public static void toast(final String text) throws Exception {
		// Passes once the latest toast equals the text exactly; it makes no separate assertion
		// afterwards.
		Screen.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void see(final Activity a, final String text) throws Exception {
		// Matches a substring of any text on the screen. The summary's two-line text, amount then
		// label joined by a newline, is found this way.
		Screen.waitFor(() -> Screen.texts(a).stream().anyMatch(t -> t.contains(text)));
	}
}
