/*
 * Runs each publish flow against one StandInServer started for the class. A test makes a user (or
 * none) and reaches a form through Form.pick. It fills the form with the Form helpers and submits.
 * It then checks both what MyPublishActivity lists and what the server stored. The static server
 * field lets tests grant balance, edit account info and read the newest stored post through
 * last(). AppReset.reset runs after each test while the server keeps running, so last() relies on
 * the post just submitted being the newest one.
 */
package com.belmevio.app.ui.publishinfo;

import static com.belmevio.app.ui.publishinfo.Form.area;
import static com.belmevio.app.ui.publishinfo.Form.choose;
import static com.belmevio.app.ui.publishinfo.Form.photo;
import static com.belmevio.app.ui.publishinfo.Form.pick;
import static com.belmevio.app.ui.publishinfo.Form.refused;
import static com.belmevio.app.ui.publishinfo.Form.shows;
import static com.belmevio.app.ui.publishinfo.Form.submit;
import static com.belmevio.app.ui.publishinfo.Form.tap;
import static com.belmevio.app.ui.publishinfo.Form.text;
import static com.belmevio.app.ui.publishinfo.Form.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.webview.WebViewActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.standin.Account;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

/** The publish jobs, from the 发布 tab: pick a kind and a category, fill the form, submit, see the post in 我的发布. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Kept in a static field because the tests reach into its accounts and posts directly.
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void projectLooksForATeam() throws Exception {
		StandIn.newUser();
		// Kind button, first level 房建工程, second level 钢筋; the assertion below checks that the
		// form's title 房建工程找钢筋施工队 is built from both.
		Activity form = pick(R.id.project_find_persons, "房建工程", "钢筋", PublishProjectFindTeamActivity.class);
		List<String> texts = Screen.show(form);
		assertTrue(texts.contains("房建工程找钢筋施工队") && texts.contains("工程找队伍") && texts.contains("钢筋施工队"));
		// Slot 0 of the photo grid; its upload later appears in the stored thumb as a path
		// containing /files/.
		photo(form, R.id.project_find_team_grid, 0);
		type(form, R.id.publish_project_name_input, "滨江花园二期");
		choose(form, R.id.publish_project_startTime, "一周内");
		area(form, R.id.publish_project_area, "河北省", "保定市");
		type(form, R.id.publish_project_yezhudanwei, "滨江置业");
		type(form, R.id.publish_project_xyrs, "12");
		choose(form, R.id.publish_project_jiezhang, "月结");
		choose(form, R.id.publish_project_cbfangshi, "包清工");
		type(form, R.id.publish_project_zongliang, "3000");
		choose(form, R.id.publish_project_zongliang_unit, "平方米");
		type(form, R.id.publish_project_danjia, "45");
		choose(form, R.id.publish_project_danjia_unit, "元/平方米");
		type(form, R.id.publish_project_detail_content, "主体结构钢筋绑扎");
		// After submit lands on 我的发布, shows waits there until the new post's title is listed.
		shows(submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class), "房建工程找钢筋施工队");
		Post p = last();
		// The stored category and area ids must equal the fixed values that the picks above
		// produce.
		assertEquals(611, p.catid);
		assertEquals(202, p.areaid);
		assertTrue(p.f.getString("thumb").contains("/files/"));
	}

	@Test
	public void projectLooksForMachineryWithAPaidGuarantee() throws Exception {
		StandIn.newUser();
		Activity form = pick(R.id.project_find_devices, "土方工程", "挖掘机", PublishProjectFindDeviceActivity.class);
		assertEquals("土方工程找挖掘机", text(form, R.id.publish_find_team_xxbt));
		type(form, R.id.publish_project_name_input, "沿江大道拓宽");
		choose(form, R.id.publish_project_startTime, "随时开工");
		area(form, R.id.publish_project_area, "北京市", "朝阳区");
		type(form, R.id.publish_project_yezhudanwei, "市政公司");
		type(form, R.id.publish_project_zyj, "15");
		choose(form, R.id.publish_project_jiezhang, "季度结");
		type(form, R.id.publish_project_jxnumber, "2");
		// A multi-choice field: two picks and 确定 give the comma-joined text with a trailing comma.
		assertEquals("按台班,按工程量,", choose(form, R.id.publish_project_cbfangshi, "按台班", "按工程量"));
		choose(form, R.id.publish_project_gongqi, "一个月");
		// This answer is stored as dlbaozhang, which is checked as 有 below.
		tap(form, R.id.project_find_team_dlza_yes);
		type(form, R.id.publish_project_zongliang, "5000");
		choose(form, R.id.publish_project_zongliang_unit, "立方米");
		type(form, R.id.publish_project_danjia, "12.5");
		choose(form, R.id.publish_project_danjia_unit, "元/立方米");
		// In the guarantee dialog the test accepts the terms (xieyi), chooses the fee option and
		// enters a fee.
		tap(form, R.id.project_find_team_danbao);
		Dialog danbao = ShadowDialog.getLatestDialog();
		danbao.findViewById(R.id.danbao_warn_xieyi).performClick();
		danbao.findViewById(R.id.danbao_warn_type_fee).performClick();
		((TextView) danbao.findViewById(R.id.danbao_warn_fee)).setText("20");
		// A fee of 20 is refused with the 30 minimum, and the same dialog stays open. A fee of 50
		// then passes, closes the dialog and leaves the guarantee button selected.
		danbao.findViewById(R.id.danbao_warn_submit).performClick();
		Screen.waitFor(() -> Form.toasts().contains("服务费最低30元!"));
		((TextView) danbao.findViewById(R.id.danbao_warn_fee)).setText("50");
		danbao.findViewById(R.id.danbao_warn_submit).performClick();
		Screen.idle();
		assertFalse(danbao.isShowing());
		assertTrue(form.findViewById(R.id.project_find_team_danbao).isSelected());
		// With the paid guarantee, the listed post carries 悬赏投标.
		assertTrue(shows(submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class), "土方工程找挖掘机").contains("悬赏投标"));
		Post p = last();
		assertTrue(p.guarantee);
		// Compared with compareTo rather than equals, so a value stored with another scale, such
		// as 50.00, still matches.
		assertEquals(0, new BigDecimal("50").compareTo(p.fmoney));
		assertEquals("有", p.f.getString("dlbaozhang"));
	}

	@Test
	public void projectLooksForLabourWithAFreeGuarantee() throws Exception {
		StandIn.newUser();
		Activity form = pick(R.id.project_find_laowu, "土建劳务", "木工", PublishProjectFindLaowuActivity.class);
		List<String> texts = Screen.show(form);
		assertTrue(texts.contains("工程找劳务") && texts.contains("土建劳务") && texts.contains("木工") && texts.contains("找木工"));
		type(form, R.id.publish_project_name_input, "城南小学");
		choose(form, R.id.publish_project_startTime, "半月内");
		area(form, R.id.publish_project_area, "江苏省", "苏州市");
		type(form, R.id.publish_project_yezhudanwei, "城南教育局");
		type(form, R.id.publish_project_xyrs, "8");
		choose(form, R.id.publish_project_jiezhang, "完工结");
		type(form, R.id.publish_project_danjia, "350");
		choose(form, R.id.publish_project_danjia_unit, "元/天");
		// The guarantee description opens a web page; Screen.next only confirms that it started,
		// and the test carries on with the form.
		tap(form, R.id.project_find_team_danbao_desc);
		Screen.next(form, WebViewActivity.class);
		tap(form, R.id.project_find_team_danbao);
		Dialog danbao = ShadowDialog.getLatestDialog();
		// The date shown by default is noted so it can be compared when the dialog is reopened.
		String date = ((TextView) danbao.findViewById(R.id.danbao_warn_time_date)).getText().toString();
		// Only the terms are accepted, and the fee option is left alone; the listing later shows
		// this as 免费投标.
		danbao.findViewById(R.id.danbao_warn_xieyi).performClick();
		danbao.findViewById(R.id.danbao_warn_submit).performClick();
		Screen.idle();
		// opened again, it shows the time chosen
		tap(form, R.id.project_find_team_danbao);
		danbao = ShadowDialog.getLatestDialog();
		assertEquals(date, ((TextView) danbao.findViewById(R.id.danbao_warn_time_date)).getText().toString());
		danbao.findViewById(R.id.danbao_warn_submit).performClick();
		Screen.idle();
		assertTrue(shows(submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class), "找木工").contains("免费投标"));
		Post p = last();
		// isfufei and the first catpath entry are compared as strings with the values the free
		// guarantee and the picked category must produce.
		assertEquals("2", p.isfufei);
		assertEquals("1603", p.catpath.get(0));
	}

	@Test
	public void advertiseMyTeam() throws Exception {
		String user = StandIn.newUser();
		// A balance of 100 is granted; the 5 top days typed below are expected to use all of it.
		server.grant(user, new BigDecimal("100"), 0);
		// Kinds with a single category level pass null for the first level.
		Activity form = pick(R.id.work_team, null, "主体结构队", PublishSgdActivity.class);
		List<String> texts = Screen.show(form);
		assertTrue(texts.contains("土建队伍") && texts.contains("主体结构队"));
		photo(form, R.id.publish_sgd_grid, 0);
		// Slots 0 and 1 both get photos; the second one is checked as thumb1 on the stored post.
		photo(form, R.id.publish_sgd_grid, 1);
		type(form, R.id.publish_sgd_dwgm, "30");
		assertEquals("北京市,河北省,", choose(form, R.id.publish_sgd_servarea, "北京市", "河北省"));
		area(form, R.id.publish_sgd_areaid, "江苏省", "南京市");
		type(form, R.id.publish_sgd_mindj, "80");
		choose(form, R.id.publish_sgd_mindj_unit, "元/平方米");
		type(form, R.id.publish_sgd_gcyj_content, "南京地铁三号线");
		type(form, R.id.publish_sgd_zhiding, "5");
		shows(submit(form, R.id.publish_sgd_submit, "发布成功!", MyPublishActivity.class), "主体结构队");
		Post p = last();
		assertEquals("北京市,河北省,", p.f.getString("servarea"));
		assertTrue(p.f.getString("thumb1").contains("/files/"));
		// 5 top days on a balance of 100 are expected to leave exactly zero.
		assertEquals(0, BigDecimal.ZERO.compareTo(server.accounts.get(user).money()));
	}

	@Test
	public void advertiseMyMachinery() throws Exception {
		StandIn.newUser();
		Activity form = pick(R.id.project_devices, null, "挖掘机", PublishJxActivity.class);
		assertEquals("挖掘机", text(form, R.id.publish_jx_category1));
		type(form, R.id.publish_jx_xxbt, "三一挖掘机出租");
		type(form, R.id.publish_jx_brand, "三一");
		choose(form, R.id.publish_jx_type, "公司");
		choose(form, R.id.publish_jx_xinjiu, "九成");
		choose(form, R.id.publish_jx_servarea, "全国");
		area(form, R.id.publish_jx_areaid, "广东省", "深圳市");
		type(form, R.id.publish_jx_jxzl, "3");
		type(form, R.id.publish_jx_mindj, "600");
		choose(form, R.id.publish_jx_mindj_unit, "元/天");
		shows(submit(form, R.id.publish_jx_submit, "发布成功!", MyPublishActivity.class), "三一挖掘机出租");
		// The 3 typed as 机械数量 reaches the server as the integer amount.
		assertEquals(3, last().f.getIntValue("amount"));
	}

	@Test
	public void postMyLabourCv() throws Exception {
		String user = StandIn.newUser();
		Account a = server.accounts.get(user);
		// Account info set on the server before the form opens is what the form shows pre-filled:
		// name, gender and area (保定市).
		a.info.put("truename", "王建国");
		a.info.put("gender", 1);
		a.info.put("areaid", 202);
		server.grant(user, new BigDecimal("30"), 0);
		Activity form = pick(R.id.private_laowu, "土建工种", "木工", PublishPrivateLaowuActivity.class);
		List<String> texts = Screen.show(form);
		assertTrue(texts.contains("王建国") && texts.contains("保定市") && texts.contains("土建工种"));
		// gender 1 must appear as the male option selected.
		assertTrue(form.findViewById(R.id.publish_gr_laowu_male).isSelected());
		type(form, R.id.publish_gr_laowu_birthday, "35");
		type(form, R.id.publish_gr_laowu_experience, "10");
		choose(form, R.id.publish_gr_laowu_situation, "目前正在找工作");
		type(form, R.id.publish_gr_laowu_mindaiyu, "300");
		// Submitting before the pay unit is chosen is refused, and the typed fields stay in place
		// for the retry.
		refused(form, R.id.publish_gr_laowu_submit, "最低要求待遇单位未选择!");
		choose(form, R.id.publish_gr_laowu_mindaiyu_unit, "元/天");
		type(form, R.id.publish_gr_laowu_zhiding, "3");
		shows(submit(form, R.id.publish_gr_laowu_submit, "发布成功!", MyPublishActivity.class), "木工");
		Post p = last();
		assertEquals("王建国", p.f.getString("truename"));
		assertEquals(0, p.f.getIntValue("situation"));
		// 3 top days are expected to take all 30 of the granted balance.
		assertEquals(0, BigDecimal.ZERO.compareTo(a.money()));
	}

	@Test
	public void aLoggedOutUserIsAskedToLogIn() throws Exception {
		Activity form = pick(R.id.work_team, null, "家装队", PublishSgdActivity.class);
		// No user is made here. The form's own checks still run first: an empty title, and then a
		// missing service area, are each refused with a toast.
		type(form, R.id.publish_sgd_xxbt, "");
		refused(form, R.id.publish_sgd_submit, "标题未填写!");
		type(form, R.id.publish_sgd_xxbt, "家装队");
		type(form, R.id.publish_sgd_dwgm, "8");
		refused(form, R.id.publish_sgd_submit, "请选择服务区域!");
		choose(form, R.id.publish_sgd_servarea, "江苏省");
		area(form, R.id.publish_sgd_areaid, "江苏省", "苏州市");
		type(form, R.id.publish_sgd_zhiding, "2");
		tap(form, R.id.publish_sgd_submit);
		// Only a form that passes its checks gets as far as asking for a login, which opens
		// LoginActivity instead of posting.
		Screen.next(form, LoginActivity.class);
	}

	@Test
	public void topDaysArePaidFromTheBalance() throws Exception {
		String user = StandIn.newUser();
		server.grant(user, new BigDecimal("100"), 0);
		Activity form = pick(R.id.project_devices, null, "塔吊", PublishJxActivity.class);
		choose(form, R.id.publish_jx_servarea, "广东省");
		area(form, R.id.publish_jx_areaid, "广东省", "广州市");
		// With 100 granted, 6 top days are refused and 3 pass, leaving 40. The test therefore
		// expects 20 per day for machinery: 6 days would be 120.
		type(form, R.id.publish_jx_zhiding, "6");
		refused(form, R.id.publish_jx_submit, "您的当前余额不够了!");
		type(form, R.id.publish_jx_zhiding, "3");
		MyPublishActivity mine = submit(form, R.id.publish_jx_submit, "发布成功!", MyPublishActivity.class);
		shows(mine, "塔吊");
		assertEquals(0, new BigDecimal("40").compareTo(server.accounts.get(user).money()));
		// pinned() is the server's record that top days were bought for this post.
		assertTrue(last().pinned());
		// a pinned post can't be changed
		Form.row(mine, "塔吊").findViewById(R.id.my_publish_modify_btn).performClick();
		Screen.waitFor(() -> Form.toasts().contains("您已设置置顶，不能修改了!"));
	}

	/**
	 * The newest stored post; this assumes the test's own submit was the last one. With no posts,
	 * get(-1) throws.
	 */
	private static Post last() {
		List<Post> all = server.posts.all();
		return all.get(all.size() - 1);
	}
}
