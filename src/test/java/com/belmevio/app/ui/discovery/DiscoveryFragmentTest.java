/*
 * Robolectric tests for the 发现 tab. The first adds a subscription through DiscoveryFactory and
 * posts three machine posts, two in the subscribed category. It checks that the tab's badge counts
 * those two and that opening the tab lists only them. It also checks that the badge hides and the
 * server's subnumber drops to 0. The second fills a member's collections and call log through
 * DiscoveryFactory, then deletes rows from both lists with delete's long-press flow.
 */
package com.belmevio.app.ui.discovery;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.find;
import static com.belmevio.app.Browsing.itemid;
import static com.belmevio.app.Browsing.ok;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.texts;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.StandIn.Reply;
import com.belmevio.app.logic.discovery.DiscoveryFactory;
import com.belmevio.app.logic.discovery.requestmodel.AddCallLogReq;
import com.belmevio.app.logic.discovery.requestmodel.AddDingyueReq;
import com.belmevio.app.logic.discovery.requestmodel.CollectReq;
import com.belmevio.app.logic.discovery.responsmodel.AddCallLogRsp;
import com.belmevio.app.logic.discovery.responsmodel.AddDingyueRsp;
import com.belmevio.app.logic.discovery.responsmodel.CollectionRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.gongchengjixie.GcjxDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The 发现 tab: recommended posts and their badge, my collections, my call log. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void recommendedFollowSubscriptionsAndClearTheBadge() throws Exception {
		// The new member is the one whose subscription, badge and subnumber are checked.
		String viewer = StandIn.newUser();
		AddDingyueReq sub = new AddDingyueReq();
		// The posts below use 303 as their first id, matching this catidid; the third post uses
		// 304.
		sub.setModuleid(5);
		sub.setCatidid(303);
		Reply<AddDingyueRsp> added = new Reply<AddDingyueRsp>();
		DiscoveryFactory.getInstance().dingyueRequest(sub, added);
		ok(added);
		Poster poster = new Poster();
		poster.machine("25吨汽车吊出租 " + poster.mobile, 303, 401);
		poster.machine("50吨汽车吊出租 " + poster.mobile, 303, 402);
		poster.machine("塔吊出租 " + poster.mobile, 304, 402);

		MainActivity2 main = Browsing.start();
		// badgeViews is private, so reflection reads it. Index 1 is the badge of the tab that
		// Browsing.tab(main, 1) opens.
		Field f = MainActivity2.class.getDeclaredField("badgeViews");
		f.setAccessible(true);
		TextView badge = ((TextView[]) f.get(main))[1];
		// Only the two posts in the subscribed category are counted.
		Screen.waitFor(() -> badge.isShown() && "2".equals(badge.getText().toString()));
		Browsing.tab(main, 1);
		List<String> texts = shows(main, "50吨汽车吊出租 " + poster.mobile);
		assertTrue(texts.contains("25吨汽车吊出租 " + poster.mobile));
		// Opening the tab must hide the badge, and the post outside the subscription must not be
		// listed.
		assertFalse(texts.contains("塔吊出租 " + poster.mobile) || badge.isShown());
		// The server's own count is cleared once the tab has been seen.
		Screen.waitFor(() -> Browsing.server.accounts.get(viewer).info.getIntValue("subnumber") == 0);
		click(main, "25吨汽车吊出租 " + poster.mobile);
		Screen.next(main, GcjxDetailActivity.class);
	}

	@Test
	public void collectionsAndCallLogListAndDeleteOnLongPress() throws Exception {
		Poster poster = new Poster();
		poster.team("幕墙施工队 " + poster.mobile, 214, 402);
		poster.worker("水暖工求职 " + poster.mobile, 415, 401, "周师傅");
		String viewer = StandIn.newUser();
		// Both posts are collected by the viewer, so the collection list starts with two rows.
		for (String title : new String[] { "幕墙施工队 ", "水暖工求职 " }) {
			CollectReq c = new CollectReq();
			c.setInfoid(itemid(title + poster.mobile));
			c.setUsername(viewer);
			Reply<CollectionRsp> collected = new Reply<CollectionRsp>();
			DiscoveryFactory.getInstance().collectArticle(c, collected);
			ok(collected);
		}
		// Only the worker post is in the call log, so deleting it empties that list.
		AddCallLogReq call = new AddCallLogReq();
		call.setInfoid(itemid("水暖工求职 " + poster.mobile));
		call.setUsername(viewer);
		Reply<AddCallLogRsp> logged = new Reply<AddCallLogRsp>();
		DiscoveryFactory.getInstance().addCallLog(call, logged);
		ok(logged);

		MainActivity2 main = Browsing.start();
		Browsing.tab(main, 1);
		click(main, "我的收藏");
		shows(main, "幕墙施工队 " + poster.mobile);
		delete(main, R.id.collection_listview, "水暖工求职 " + poster.mobile);
		// Deleting one collection leaves the other.
		assertTrue(texts(main.findViewById(R.id.collection_listview)).contains("幕墙施工队 " + poster.mobile));

		click(main, "拨打记录");
		shows(main, "水暖工求职 " + poster.mobile);
		delete(main, R.id.call_log_listview, "水暖工求职 " + poster.mobile);
		assertEquals(0, ((ListView) main.findViewById(R.id.call_log_listview)).getAdapter().getCount());
	}

	/** Long-presses a row, confirms, and waits for it to go. */
	static void delete(MainActivity2 main, int list, String title) throws Exception {
		// find may return an inner text view. The loop climbs to the first ancestor that takes
		// long clicks, which is the row whose long press opens the delete dialog.
		View row = find(main.findViewById(list), title);
		while (!row.isLongClickable()) {
			row = (View) row.getParent();
		}
		ListView rows = (ListView) main.findViewById(list);
		// Counted before the press, so the wait below knows when exactly one row is gone.
		int before = rows.getAdapter().getCount();
		row.performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功 ");
		Screen.waitFor(() -> rows.getAdapter().getCount() == before - 1);
		// Lets the list redraw before its texts are read.
		Screen.idle();
		assertFalse(texts(rows).contains(title));
	}
}
