/*
 * Builds the data and screen paths that the guaranteed-project tests share. Posts are made through
 * the app's own publish forms, using Form's pick, type, choose, area and submit. Bids and the
 * choice of a winning bid go through DanbaoFactory. Every post carries a unique text from mark,
 * and post maps that text back to the server's record and its itemid. fixture builds the shared
 * owner, bidders, teams and projects once. list and detail walk from a freshly started main screen
 * to the guaranteed list and to one project's detail.
 */
package com.belmevio.app.ui.danbaodetail;

import static com.belmevio.app.ui.publishinfo.Form.area;
import static com.belmevio.app.ui.publishinfo.Form.choose;
import static com.belmevio.app.ui.publishinfo.Form.pick;
import static com.belmevio.app.ui.publishinfo.Form.submit;
import static com.belmevio.app.ui.publishinfo.Form.tap;
import static com.belmevio.app.ui.publishinfo.Form.type;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.danbao.DanbaoInfoActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;
import com.belmevio.app.ui.publishinfo.Form;
import com.belmevio.app.ui.publishinfo.PublishProjectFindDeviceActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindLaowuActivity;
import com.belmevio.app.ui.publishinfo.PublishProjectFindTeamActivity;
import com.belmevio.app.ui.publishinfo.PublishSgdActivity;

import com.belmevio.app.StandIn;
import com.belmevio.app.StandIn.Reply;
import com.belmevio.app.logic.danbao.DanbaoFactory;
import com.belmevio.app.logic.danbao.req.GetToubiaoListReq;
import com.belmevio.app.logic.danbao.req.ToubiaoReq;
import com.belmevio.app.logic.danbao.req.XuanBiaoReq;
import com.belmevio.app.logic.danbao.rsp.GetToubiaoListRsp;
import com.belmevio.app.logic.danbao.rsp.ToubiaoRsp;
import com.belmevio.app.logic.danbao.rsp.XuanBiaoRsp;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer;

import org.junit.Assert;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The posts of the guaranteed-project jobs, published through the 发布 tab, and the way to them from the home menu. */
public class Guarantee {

	/**
	 * Counter appended by mark, so that two marks made within the same nanoTime window still
	 * differ.
	 */
	private static int n;

	/** The owner of two free guaranteed projects (open: bids by A and B; won: A's bid chosen), and bidders A and B with a team each and 100 元. */
	public static String owner, bidderA, bidderB, open, won, teamA, teamB;

	/**
	 * Runs its steps in a fixed order: bidders with teams and credit, then the owner's projects,
	 * then the bids, then the choice. owner is assigned only at the end, so a failure part way
	 * leaves it null and the next call starts over with new users. synchronized keeps two callers
	 * from building at once.
	 */
	public static synchronized void fixture() throws Exception {
		// owner is non-null only once every step has passed, so later callers reuse the same
		// members and posts.
		if (owner != null) {
			return;
		}
		StandInServer s = StandIn.start();
		// Each team is published right after its bidder is created and before the next newUser
		// call. The bids later use each team together with its own bidder.
		String a = StandIn.newUser();
		teamA = mark("甲队");
		team(teamA);
		// Gives A 100 元 on the server; B gets the same below.
		s.grant(a, new BigDecimal(100), 0);
		String b = StandIn.newUser();
		teamB = mark("乙队");
		team(teamB);
		s.grant(b, new BigDecimal(100), 0);
		String o = StandIn.newUser();
		// Both projects are free guaranteed projects, since teamProject gets a null fee.
		open = mark("开放工程");
		teamProject(open, null);
		won = mark("已选工程");
		teamProject(won, null);
		StandIn.login(a);
		// A bids on both projects and B only on open, so open ends with two bids and won with
		// exactly one.
		bid(open, teamA, 10);
		bid(won, teamA, 10);
		StandIn.login(b);
		bid(open, teamB, 12);
		// The owner must be logged in to list bids and choose among them.
		StandIn.login(o);
		// Reply collects the asynchronous answer; await blocks until it arrives.
		Reply<GetToubiaoListRsp> bids = new Reply<GetToubiaoListRsp>();
		GetToubiaoListReq list = new GetToubiaoListReq();
		list.setInfoid(post(won).itemid);
		list.setPageNumber(10);
		list.setPageSize(1);
		DanbaoFactory.getInstance().getToubiaoListByXuanbiao(list, bids);
		XuanBiaoReq req = new XuanBiaoReq();
		req.setItemid(post(won).itemid);
		// won has only A's bid, so entry 0 of the list is A's bid, and its id is the one chosen.
		req.setId(bids.await().result.getDbgcList().get(0).getId());
		Reply<XuanBiaoRsp> chosen = new Reply<XuanBiaoRsp>();
		DanbaoFactory.getInstance().xuanBiaoRequest(req, chosen);
		// The server's message becomes the failure text, so a rejected choice shows why.
		Assert.assertTrue(chosen.await().message, chosen.ok);
		owner = o;
		bidderA = a;
		bidderB = b;
	}

	/** The logged-in member bids on a project with a team of theirs, through the app's manager. */
	public static void bid(String project, String team, int yongjin) throws Exception {
		// Resolves both the project and the team by their unique text to server itemids. Only
		// yongjin varies per call; baojia and reason are fixed. Whoever is logged in at the time
		// is the bidder.
		ToubiaoReq req = new ToubiaoReq();
		req.setInfoid(post(project).itemid);
		req.setSelitemid(post(team).itemid);
		req.setYongjin(yongjin);
		req.setBaojia(40);
		req.setReason("队伍齐全");
		Reply<ToubiaoRsp> r = new Reply<ToubiaoRsp>();
		DanbaoFactory.getInstance().toubiao(req, r);
		Assert.assertTrue(r.await().message, r.ok);
	}

	/** The server's post showing that content or title. */
	public static Post post(String text) throws Exception {
		// Scans every post on the server linearly and returns the first match. A text typed as a
		// project's detail content or as a team's title resolves either way; an unknown text fails
		// with AssertionError.
		for (Post p : StandIn.start().posts.all()) {
			if (text.equals(p.f.getString("content")) || text.equals(p.f.getString("title"))) {
				return p;
			}
		}
		throw new AssertionError("no post " + text);
	}

	/** A text no other post shows. */
	public static String mark(String what) {
		// The left operand is a String, so both numbers are concatenated rather than added. For
		// example, with nanoTime % 100000 = 4821 and n = 3, mark("甲队") gives "甲队48213".
		return what + System.nanoTime() % 100000 + (n++);
	}

	/** A project looking for a team (房建工程, 钢筋) with a guarantee: paid with that fee, or free when fee is null. */
	public static void teamProject(String content, String fee) throws Exception {
		// Opens the team-seeking form from the publish tab with these two category levels; the
		// steps below fill each required field.
		Activity form = pick(R.id.project_find_persons, "房建工程", "钢筋", PublishProjectFindTeamActivity.class);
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
		type(form, R.id.publish_project_detail_content, content);
		// The guarantee is set before submitting. submit expects the "发布成功!" toast and then
		// MyPublishActivity.
		guarantee(form, fee);
		submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class);
	}

	/** A project looking for labour (土建劳务, 木工) with a free guarantee. */
	public static void labourProject(String content) throws Exception {
		Activity form = pick(R.id.project_find_laowu, "土建劳务", "木工", PublishProjectFindLaowuActivity.class);
		type(form, R.id.publish_project_name_input, "城南小学");
		choose(form, R.id.publish_project_startTime, "半月内");
		area(form, R.id.publish_project_area, "江苏省", "苏州市");
		type(form, R.id.publish_project_yezhudanwei, "城南教育局");
		type(form, R.id.publish_project_xyrs, "8");
		choose(form, R.id.publish_project_jiezhang, "完工结");
		type(form, R.id.publish_project_danjia, "350");
		choose(form, R.id.publish_project_danjia_unit, "元/天");
		type(form, R.id.publish_project_detail_content, content);
		// Labour projects are always free guaranteed projects.
		guarantee(form, null);
		submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class);
	}

	/** A project looking for machinery (土方工程, 挖掘机) with a guarantee paid with 50 元. */
	public static void machineryProject(String content) throws Exception {
		Activity form = pick(R.id.project_find_devices, "土方工程", "挖掘机", PublishProjectFindDeviceActivity.class);
		type(form, R.id.publish_project_name_input, "沿江大道拓宽");
		choose(form, R.id.publish_project_startTime, "随时开工");
		area(form, R.id.publish_project_area, "北京市", "朝阳区");
		type(form, R.id.publish_project_yezhudanwei, "市政公司");
		type(form, R.id.publish_project_zyj, "15");
		choose(form, R.id.publish_project_jiezhang, "季度结");
		type(form, R.id.publish_project_jxnumber, "2");
		choose(form, R.id.publish_project_cbfangshi, "按台班");
		choose(form, R.id.publish_project_gongqi, "一个月");
		type(form, R.id.publish_project_zongliang, "5000");
		choose(form, R.id.publish_project_zongliang_unit, "立方米");
		type(form, R.id.publish_project_danjia, "12.5");
		choose(form, R.id.publish_project_danjia_unit, "元/立方米");
		type(form, R.id.publish_project_detail_content, content);
		// A fee of "50" takes the paid branch of guarantee.
		guarantee(form, "50");
		submit(form, R.id.publish_project_submit, "发布成功!", MyPublishActivity.class);
	}

	/**
	 * Taps the guarantee switch and works the dialog it opens: it agrees to the agreement, and
	 * when a fee is given it picks the fee type and types the amount before confirming.
	 * Screen.idle lets the dialog's result reach the form before the caller submits.
	 */
	private static void guarantee(Activity form, String fee) throws Exception {
		tap(form, R.id.project_find_team_danbao);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.danbao_warn_xieyi).performClick();
		if (fee != null) {
			d.findViewById(R.id.danbao_warn_type_fee).performClick();
			((TextView) d.findViewById(R.id.danbao_warn_fee)).setText(fee);
		}
		d.findViewById(R.id.danbao_warn_submit).performClick();
		Screen.idle();
	}

	/** A bidder's construction team (主体结构队) under that title. */
	public static void team(String title) throws Exception {
		// null for the first level: the team form is picked with a single category.
		Activity form = pick(R.id.work_team, null, "主体结构队", PublishSgdActivity.class);
		type(form, R.id.publish_sgd_xxbt, title);
		type(form, R.id.publish_sgd_dwgm, "30");
		choose(form, R.id.publish_sgd_servarea, "河北省");
		area(form, R.id.publish_sgd_areaid, "河北省", "保定市");
		type(form, R.id.publish_sgd_mindj, "80");
		choose(form, R.id.publish_sgd_mindj_unit, "元/平方米");
		submit(form, R.id.publish_sgd_submit, "发布成功!", MyPublishActivity.class);
	}

	/** From the start, home menu 投标工程: the list of guaranteed projects once it shows a text. */
	public static DanbaoInfoActivity list(String shows) throws Exception {
		// Always begins from a fresh main screen.
		MainActivity2 main = Screen.start();
		GridView menu = (GridView) main.findViewById(R.id.home_menu_gridview);
		// getView builds a view for position 4 of the home grid, and performItemClick fires the
		// grid's item listener as a tap on that cell would.
		menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
		DanbaoInfoActivity list = Screen.next(main, DanbaoInfoActivity.class);
		// Waits until the list shows the given text, so callers get a list that has finished
		// loading.
		Form.shows(list, shows);
		return list;
	}

	/** From the start, the list, then the row of the project whose content is given: its detail screen. */
	public static <T extends Activity> T detail(String content, Class<T> type) throws Exception {
		// Rows show the content after the "简介： " prefix, so the same text is both waited for and
		// clicked.
		DanbaoInfoActivity list = list("简介： " + content);
		Form.click(list.getWindow().getDecorView(), "简介： " + content);
		T detail = Screen.next(list, type);
		// Brings the detail screen up before returning it.
		Screen.show(detail);
		return detail;
	}
}
