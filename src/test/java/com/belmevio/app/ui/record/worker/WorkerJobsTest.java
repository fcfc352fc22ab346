package com.belmevio.app.ui.record.worker;

import static com.belmevio.app.ui.record.contact.AddressBookTest.dialog;
import static com.belmevio.app.ui.record.contact.AddressBookTest.find;
import static com.belmevio.app.ui.record.contact.AddressBookTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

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
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.app.ui.login.SplashActivity;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The worker's (gr) 记工 home: the summary and rankings, and recording with a headman. */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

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
		String head = StandIn.newUser();
		int project = project("滨江花园", "");
		StandIn.newUser();
		person("陈工头", head, "gt");
		send("addtimejob", dayWork("gr", head, 0, "2023-05-06", "600", "1"));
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
		see(main, "9520元\n收入总额");
		List<String> texts = Screen.show(main);
		for (String t : new String[] { "点工:2天", "加班:6小时", "平均:260元/天", "月薪:1月", "平均:230.77元/天", "包工:10天", "平均:300元/天" }) {
			assertTrue(t, texts.contains(t));
		}
		// overtime: 2023-05 6h against the mate's 1h, then March; income: 520 against the mate's 600
		assertEquals("[2023-05, 6小时, 第1名, 2023-03, 10小时, 第1名, 收入排名, 2023-05, 520元, 第2名, 2023-04, 3000元, 第1名]",
				texts.subList(texts.indexOf("加班排名") + 1, texts.indexOf("首页")).toString());

		tap(main, "分享排名");
		Intent share = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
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
		assertTrue(add.isFinishing());

		add = add(main);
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

		tab(main, 0);
		tab(main, 2);
		see(main, "5780元\n收入总额");
		assertTrue(Screen.show(main).contains("包工:10天"));
	}

	// ---- setup through the app's own requests, as the forms send them (role as in the header)

	public static int project(String name, String operator) throws Exception {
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
		BelmeVioApplication.getInstance().setGongZhong("gt".equals(gongzhong) ? "gr" : "gt");
		call(req, "../addresslist.php?commend=addgongzhong", RecordeditRsp.class);
	}

	public static AddtimejobReq dayWork(String role, String with, int project, String date, String money, String overtime) {
		TimejobEntity day = new TimejobEntity();
		day.setGongzhong(role);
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
		assertTrue(String.valueOf(out[0]), type.isInstance(out[0]));
		return type.cast(out[0]);
	}

	// ---- what a user does

	/** From the start to the 记工 tab in a role. */
	public static MainActivity2 recordTab(String role) throws Exception {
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

	public static void tab(MainActivity2 main, int i) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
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
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		ShadowToast.reset();
		v.performClick();
		Screen.idle();
	}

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
		Screen.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void see(final Activity a, final String text) throws Exception {
		Screen.waitFor(() -> Screen.texts(a).contains(text));
	}
}
