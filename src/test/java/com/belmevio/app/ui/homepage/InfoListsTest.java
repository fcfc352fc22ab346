package com.belmevio.app.ui.homepage;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Browsing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.gongchengjixie.GcjxDetailActivity;
import com.belmevio.app.ui.gongchengjixie.GongchengjixieActivity;
import com.belmevio.app.ui.personalab.PersonalLaborActivity;
import com.belmevio.app.ui.personalab.PersonalabDetailActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoDetailFindJxActivity;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamActivity;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamDetailActivity;
import com.belmevio.app.ui.webview.UserWebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home menu's lists: project info, construction teams, machinery, workers, each to its detail. */
@RunWith(RobolectricTestRunner.class)
public class InfoListsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Browsing's Poster, itemid and upload read this static field, so it must be set before
		// any Poster is built.
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void projectInfoFiltersPagesAndOpensTheDetailOfItsKind() throws Exception {
		Poster poster = new Poster();
		String tag = poster.mobile;
		// catid 633 lies in 631 to 640, so Poster sends it through addinfojx; the ten posts with
		// catid 611 go through addinfosgd.
		poster.project("吊装找汽车吊 " + tag, 633, 5, 1, "25吨汽车吊两台");
		for (int i = 1; i <= 10; i++) {
			poster.project("澳门钢筋工程" + i + " " + tag, 611, 5, 0, "钢筋班组");
		}
		MainActivity2 main = Browsing.start();
		click(main, "工程信息");
		ProjectInfoActivity list = Screen.next(main, ProjectInfoActivity.class);
		tap(list, R.id.qq_type);
		Browsing.clickInDialog("澳门特别行政区");
		shows(list, "澳门钢筋工程10 " + tag);
		// The first page holds exactly 10 rows, the ten later posts. The earliest post, the crane
		// one, is expected only after scrolling loads the next page, which makes 11.
		assertEquals(10, rows(list));
		Browsing.scrollToEnd((ListView) list.findViewById(R.id.person_lab_info_listview));
		shows(list, "吊装找汽车吊 " + tag);
		assertEquals(11, rows(list));

		tap(list, R.id.gz_type);
		click(list, "工程找机械");
		click(list, "吊装工程");
		shows(list, "吊装找汽车吊 " + tag);
		// The type filter leaves only the one post published under that type.
		assertEquals(1, rows(list));
		tap(list, R.id.laiyuan_type);
		click(list, "项目方");
		// No row matches this source filter, and the next filter shows the post again.
		Screen.waitFor(() -> rows(list) == 0);
		tap(list, R.id.laiyuan_type);
		click(list, "中介");
		shows(list, "吊装找汽车吊 " + tag);
		tap(list, R.id.rz_type);
		click(list, "手机认证");
		// The poster never verified its mobile, so the mobile-verified filter empties the list.
		Screen.waitFor(() -> rows(list) == 0);
		tap(list, R.id.rz_type);
		click(list, "全部认证");
		shows(list, "吊装找汽车吊 " + tag);
		tap(list, R.id.near_way);
		// The near-way tab only shows this fixed toast; the test pins that text.
		assertEquals("click item position is : 1", ShadowToast.getTextOfLatestToast());
		click(list, "吊装找汽车吊 " + tag);
		ProjectInfoDetailFindJxActivity detail = Screen.next(list, ProjectInfoDetailFindJxActivity.class);
		assertTrue(shows(detail, "吊装找汽车吊 " + tag).contains("25吨汽车吊两台"));
	}

	@Test
	public void certifiedTeamsOpenTheirPageAndTeamsTheirDetail() throws Exception {
		Poster certified = new Poster();
		certified.verifyMobile();
		certified.team("主体结构施工队 " + certified.mobile, 211, 302);
		Poster other = new Poster();
		other.team("地基施工队 " + other.mobile, 212, 302);

		MainActivity2 main = Browsing.start();
		click(main, "施工队伍");
		ShigongTeamActivity teams = Screen.next(main, ShigongTeamActivity.class);
		// The list first shows the team whose poster verified its mobile; the other team is absent
		// until a category filter is chosen.
		assertTrue(shows(teams, "主体结构施工队 " + certified.mobile).contains(certified.mobile));
		assertFalse(texts(teams.getWindow().getDecorView()).contains("地基施工队 " + other.mobile));
		click(teams, "主体结构施工队 " + certified.mobile);
		UserWebViewActivity page = Screen.next(teams, UserWebViewActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// A certified team opens the poster's web page, which is addressed by the poster's server
		// user id, instead of a detail screen.
		assertTrue(url, url.contains("userid=" + userid(certified)));

		tap(teams, R.id.gz_type);
		click(teams, "土建队伍");
		click(teams, "基础施工队");
		shows(teams, "地基施工队 " + other.mobile);
		click(teams, "地基施工队 " + other.mobile);
		ShigongTeamDetailActivity detail = Screen.next(teams, ShigongTeamDetailActivity.class);
		// "30人" comes from the team size of 30 that Poster.team sends.
		assertTrue(shows(detail, "地基施工队 " + other.mobile).contains("30人"));
	}

	@Test
	public void certifiedDealersAndMachineryListOpenTheirDetail() throws Exception {
		Poster dealer = new Poster();
		dealer.verifyMobile();
		dealer.machine("出租卡特挖掘机 " + dealer.mobile, 301, 201);

		MainActivity2 main = Browsing.start();
		click(main, "工程机械");
		GongchengjixieActivity machines = Screen.next(main, GongchengjixieActivity.class);
		shows(machines, "出租卡特挖掘机 " + dealer.mobile);
		tap(machines, R.id.gz_type);
		click(machines, "挖掘机");
		assertTrue(shows(machines, "出租卡特挖掘机 " + dealer.mobile).contains("石家庄市"));
		click(machines, "出租卡特挖掘机 " + dealer.mobile);
		GcjxDetailActivity detail = Screen.next(machines, GcjxDetailActivity.class);
		// The brand shown on the detail comes from Poster.machine.
		assertTrue(shows(detail, "出租卡特挖掘机 " + dealer.mobile).contains("三一"));

		// the certified dealers cannot be had when the server is out of reach, and the list says so
		System.setProperty("belmevio.server", "http://127.0.0.1:1/");
		try {
			tap(machines, R.id.rz_type);
			click(machines, "认证机械商");
			Screen.waitForToast("获取数据列表失败");
		} finally {
			System.setProperty("belmevio.server", Browsing.server.url());
		}
	}

	@Test
	public void workersFilterByVerificationAndOpenTheirProfile() throws Exception {
		Poster verified = new Poster();
		verified.verifyMobile();
		verified.worker("木工找活 " + verified.mobile, 411, 103, "张木工");
		Poster plain = new Poster();
		plain.worker("钢筋工找活 " + plain.mobile, 412, 103, "赵师傅");

		MainActivity2 main = Browsing.start();
		click(main, "个人劳务");
		PersonalLaborActivity workers = Screen.next(main, PersonalLaborActivity.class);
		shows(workers, "钢筋工找活 " + plain.mobile);
		tap(workers, R.id.rz_type);
		click(workers, "手机认证");
		shows(workers, "木工找活 " + verified.mobile);
		// Only the poster who ran verifyMobile stays under the mobile-verified filter.
		assertFalse(texts(workers.getWindow().getDecorView()).contains("钢筋工找活 " + plain.mobile));
		click(workers, "木工找活 " + verified.mobile);
		PersonalabDetailActivity detail = Screen.next(workers, PersonalabDetailActivity.class);
		assertTrue(shows(detail, "木工找活 " + verified.mobile).contains("张木工"));
	}

	static int rows(Activity list) {
		// Counts the adapter's items, not the laid-out rows, so rows scrolled out of view still
		// count.
		return ((ListView) list.findViewById(R.id.person_lab_info_listview)).getAdapter().getCount();
	}

	static int userid(Poster p) {
		return Browsing.server.accounts.get(p.mobile).userid;
	}
}
