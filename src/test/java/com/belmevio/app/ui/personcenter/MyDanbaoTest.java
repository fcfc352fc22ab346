/*
 * Checks the three header shortcuts of the personal centre against Guarantee.fixture's projects
 * and bids. The owner sees their projects with bid counts and status, and the owner's open project
 * offers bid selection. A bidder sees their bid with its price and their won project, with a dial
 * button and a detail view. shortcut starts MainActivity2 afresh for each screen, so it picks up
 * whoever StandIn.login logged in last. Form supplies the scrolling, text lookup and clicking on
 * the listed rows.
 */
package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.danbao.MyDanbaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyToubiaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyZhongbiaoListInfoActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailActivity;
import com.belmevio.app.ui.danbaodetail.Guarantee;
import com.belmevio.app.ui.publishinfo.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** Job 7: the three shortcuts of the personal centre's header: my guaranteed projects, my bids, my won bids. */
@RunWith(RobolectricTestRunner.class)
public class MyDanbaoTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void myProjectsBidsAndWins() throws Exception {
		// The fixture must run before any login, because the owner and bidder names it fills in
		// are used below.
		Guarantee.fixture();
		StandIn.login(Guarantee.owner);
		MyDanbaoListInfoActivity projects = shortcut(R.id.person_center_waiting_check, MyDanbaoListInfoActivity.class);
		List<String> texts = Form.shows(projects, Guarantee.won);
		// The open project must show two bids with the tendering status, and another listed
		// project one bid with the won status.
		assertTrue(texts.toString().contains(Guarantee.open + ", 投标数量：2 招标中 ") && texts.contains("投标数量：1 中标 "));
		Form.click(projects.getWindow().getDecorView(), Guarantee.open);
		// From the owner's side, an open project's detail offers bid selection on tb_btn.
		assertEquals("选标", Form.text(Screen.next(projects, DanbaoInfoDetailActivity.class), R.id.tb_btn));

		StandIn.login(Guarantee.bidderA);
		// bidderA stays logged in for both this screen and the won-bids screen below.
		MyToubiaoListInfoActivity bids = shortcut(R.id.person_center_message, MyToubiaoListInfoActivity.class);
		texts = Form.shows(bids, Guarantee.teamA);
		assertTrue(texts.contains("投标工程：房建工程找钢筋施工队") && texts.contains("报价：40.0元/平方米"));

		MyZhongbiaoListInfoActivity wins = shortcut(R.id.person_center_check_list, MyZhongbiaoListInfoActivity.class);
		String owner = Guarantee.owner;
		texts = Form.shows(wins, "联系方式:" + owner);
		assertTrue(texts.contains("联系人： " + owner));
		Form.click(wins.getWindow().getDecorView(), "拨号");
		Intent call = Shadows.shadowOf(wins).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Dialing starts ACTION_CALL with a tel: Uri of the owner's number, the contact shown in
		// the row.
		assertEquals("tel:" + owner, call.getDataString());
		Form.click(wins.getWindow().getDecorView(), "工程标题：房建工程找钢筋施工队");
		// Form.shows waits until the detail screen shows the won status, and fails otherwise.
		Form.shows(Screen.next(wins, DanbaoInfoDetailActivity.class), "已中标");
	}

	/** From the start, the personal centre tab, a shortcut of its header. */
	private static <T extends Activity> T shortcut(int id, Class<T> type) throws Exception {
		// Each call starts a new MainActivity2, so the header reflects the current login.
		MainActivity2 main = Screen.start();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
		// Lays out the main window, before the header view is clicked.
		Form.layout(main);
		main.findViewById(id).performClick();
		return Screen.next(main, type);
	}
}
