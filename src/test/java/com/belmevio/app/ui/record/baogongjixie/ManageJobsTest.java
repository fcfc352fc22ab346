/*
 * Drives the record tab in the contractor role (gt) through worker management, project management,
 * a project's operators and the payment-reminder SMS, using screen helpers imported from two other
 * test classes. Each test first creates its member with StandIn.newUser and sends its data as
 * requests, and only then opens the tab, so the figures and rows it checks come from that data.
 * StandIn.start runs once for the class and AppReset.reset runs after every test, so no test can
 * rely on another test's records.
 */
package com.belmevio.app.ui.record.baogongjixie;

import static com.belmevio.app.ui.record.contact.AddressBookTest.dialog;
import static com.belmevio.app.ui.record.contact.AddressBookTest.find;
import static com.belmevio.app.ui.record.contact.AddressBookTest.pick;
import static com.belmevio.app.ui.record.contact.AddressBookTest.popup;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.back;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.click;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.dayWork;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.person;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.pickDate;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.project;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.recordTab;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.row;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.savePerson;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.see;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.send;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.tap;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.tapIn;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.toast;
import static com.belmevio.app.ui.record.worker.WorkerJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.record.request.ProjectinReq;
import com.belmevio.app.logic.record.request.ProjectborrowReq;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.record.AddProjectActivity;
import com.belmevio.app.ui.record.CheckBillActivity;
import com.belmevio.app.ui.record.EditProjectActivity;
import com.belmevio.app.ui.record.ProjectManageActivity;
import com.belmevio.app.ui.record.WorkerManageActivity;
import com.belmevio.app.ui.record.baogongjixie.baogong.BaoGongAddRecordActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The contractor's (gt) workers, projects and their operators, and asking an operator to pay. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void managesWorkers() throws Exception {
		// The first user's string becomes the worker's phone number, so this worker is a
		// registered member; the later newUser call supplies the member that the rest of the test
		// acts as.
		String mate = StandIn.newUser();
		StandIn.newUser();
		person("小王", mate, "gr");
		// One day's work of 300 with overtime 2 leaves 300 owed, which is the figure tapped below
		// and the 剩余 shown for the worker.
		send("addtimejob", dayWork("gt", mate, 0, "2023-09-01", "300", "2"));
		MainActivity2 main = recordTab("gt");
		tap(main, "300元\n待付款");
		WorkerManageActivity workers = Screen.next(main, WorkerManageActivity.class);
		see(workers, "小王");
		assertTrue(Screen.show(workers).containsAll(Arrays.asList("300\n点工", "2\n加班", "300\n剩余")));

		click(workers, R.id.top_image_right);
		savePerson("老李", "1390000003");
		// The first number has ten digits and is refused; the retry passes null for the name and
		// an eleven-digit number.
		toast("手机号码不合法");
		savePerson(null, "13900000031");
		toast("提交成功");
		see(workers, "老李");
		tapIn(row(workers, "老李"), "编辑");
		savePerson("老李头", null);
		toast("提交成功");
		see(workers, "老李头");
		tapIn(row(workers, "老李头"), "转账");
		// A worker whose number belongs to no member cannot be paid by transfer, unlike the first
		// worker.
		toast("不是建程网用户,无法转账");
		tapIn(row(workers, "老李头"), "删除");
		toast("删除成功");
		// The row leaves the list asynchronously, so the test polls until it is gone instead of
		// checking once.
		Screen.waitFor(() -> !Screen.texts(workers).contains("老李头"));

		tapIn(row(workers, "小王"), "电话");
		// The call and SMS rows start intents that carry the worker's number; the shadow records
		// each intent so the test can read its data.
		assertEquals("tel:" + mate, shadowOf(workers).getNextStartedActivity().getDataString());
		tapIn(row(workers, "小王"), "短信");
		assertEquals("smsto:" + mate, shadowOf(workers).getNextStartedActivity().getDataString());
		tapIn(row(workers, "小王"), "记一笔");
		// 记一笔 opens the add form, and once its day-work page is shown the worker is already
		// chosen.
		BaoGongAddRecordActivity add = Screen.next(workers, BaoGongAddRecordActivity.class);
		tap(add, "点工");
		see(add, "小王");
		// The worker list is still underneath the add form, so its 对账 row can be tapped directly.
		tapIn(row(workers, "小王"), "对账");
		CheckBillActivity bill = Screen.next(workers, CheckBillActivity.class);
		see(bill, "工人:小王");
		click(bill, R.id.btn_date);
		// Choosing the date of the seeded day work makes the statement total that one 300 record.
		pickDate(2023, 9, 1);
		see(bill, "总工资:¥300.0");
	}

	@Test
	public void managesProjects() throws Exception {
		StandIn.newUser();
		project("江景苑", "");
		MainActivity2 main = recordTab("gt");
		click(main, R.id.top_image_right);
		pick(popup(), "项目管理");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "江景苑");

		click(projects, R.id.top_image_right);
		AddProjectActivity add = Screen.next(projects, AddProjectActivity.class);
		// Saving with no name is refused.
		tap(add, "保存");
		toast("请输入项目名称");
		type(add, R.id.ed_name, "滨江花园");
		type(add, R.id.ed_address, "江滨路1号");
		click(add, R.id.ibtn_add);
		savePerson("赵经理", "13900000009");
		click(add, R.id.btn_date);
		pickDate(2026, 12, 31);
		// The operator added through ibtn_add fills ed_jbr as the name plus a trailing space,
		// which this assertion matches exactly.
		assertEquals("赵经理 ", ((EditText) add.findViewById(R.id.ed_jbr)).getText().toString());
		tap(add, "保存");
		toast("提交成功");
		assertTrue(add.isFinishing());
		back(projects);
		see(projects, "滨江花园");
		assertTrue(Screen.show(projects).containsAll(Arrays.asList("地址:江滨路1号", "2026-12-31\n质保截止期")));

		tapIn(row(projects, "滨江花园"), "编辑");
		EditProjectActivity edit = Screen.next(projects, EditProjectActivity.class);
		// The edit form loads the saved operator in the same form, name plus trailing space.
		assertEquals("赵经理 ", ((EditText) edit.findViewById(R.id.ed_jbr)).getText().toString());
		type(edit, R.id.ed_name, "滨江花园二期");
		tap(edit, "保存");
		toast("修改成功");
		back(projects);
		see(projects, "滨江花园二期");
		tapIn(row(projects, "江景苑"), "删除");
		toast("删除成功");
		Screen.waitFor(() -> !Screen.texts(projects).contains("江景苑"));
	}

	@Test
	public void managesOperators() throws Exception {
		StandIn.newUser();
		project("滨江花园", "赵经理");
		MainActivity2 main = recordTab("gt");
		// With no income recorded the total reads 0, and tapping it opens the project list.
		tap(main, "0元\n总收入");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "滨江花园");
		tap(projects, "经办人");
		// The operator dialog lists name, number and job separated by spaces; the project was
		// created with this one operator.
		assertTrue(find(dialog(), "赵经理 13900000009  项目经理") != null);
		// After iv_left the dialog shows a form whose project field is already filled with the
		// current project.
		dialog().findViewById(R.id.iv_left).performClick();
		Screen.idle();
		assertEquals("滨江花园", ((TextView) dialog().findViewById(R.id.btn_project)).getText().toString());
		tapIn(dialog(), "保存");
		// Saving that form with no name is refused.
		toast("输入名字");
		((EditText) dialog().findViewById(R.id.ed_xingming)).setText("钱会计");
		((EditText) dialog().findViewById(R.id.ed_phone_num)).setText("13900000010");
		((EditText) dialog().findViewById(R.id.ed_job)).setText("会计");
		tapIn(dialog(), "保存");
		toast("添加成功");

		see(projects, "滨江花园");
		tap(projects, "经办人");
		// Renaming an operator is reported with the same toast as adding one.
		tapIn(row(dialog(), "钱会计 13900000010  会计"), "修改");
		savePerson("钱出纳", null);
		toast("添加成功");
		see(projects, "滨江花园");
		tap(projects, "经办人");
		// The test reopens the dialog from the project row before each step.
		tapIn(row(dialog(), "赵经理 13900000009  项目经理"), "删除");
		see(projects, "滨江花园");
		tap(projects, "经办人");
		assertTrue(find(dialog(), "钱出纳 13900000010  会计") != null);
		assertNull(find(dialog(), "赵经理 13900000009  项目经理"));

		tap(projects, "编辑");
		EditProjectActivity edit = Screen.next(projects, EditProjectActivity.class);
		// The edit form's operator field follows the remaining operator after the other one was
		// deleted.
		assertEquals("钱出纳 ", ((EditText) edit.findViewById(R.id.ed_jbr)).getText().toString());
	}

	@Test
	public void asksAnOperatorToPay() throws Exception {
		String me = StandIn.newUser();
		int project = project("滨江花园", "赵经理");
		// Income of 12000 and a payment of 3000 on the same project leave 9000 to collect, the
		// figure tapped below.
		ProjectinReq income = new ProjectinReq();
		income.setGongzhong("gt");
		income.setProject(project + "");
		income.setName("主体结构");
		income.setFromdate("2023-05-01");
		income.setEnddate("2023-05-31");
		income.setMoney("12000");
		send("projectin", income);
		ProjectborrowReq paid = new ProjectborrowReq();
		paid.setGongzhong("gt");
		paid.setProject(project);
		paid.setName("进度款");
		paid.setDate("2023-05-10");
		paid.setMoney("3000");
		send("projectborrow", paid);
		MainActivity2 main = recordTab("gt");
		tap(main, "9000元\n待收款");
		ProjectManageActivity projects = Screen.next(main, ProjectManageActivity.class);
		see(projects, "滨江花园");
		tap(projects, "催账");
		// Choosing an operator starts an SMS intent to that operator's number.
		pick(dialog(), "赵经理");
		Intent sms = shadowOf(projects).getNextStartedActivity();
		assertEquals("smsto:13900000009", sms.getDataString());
		// The body repeats the total 12000, the 3000 paid and the 9000 owed, and it ends with the
		// member's own string.
		assertEquals("赵经理您好，滨江花园项目的工程款共12000元，已付3000元，尚欠9000元，请尽快安排付款。" + me, sms.getStringExtra("sms_body"));
	}
}
