/*
 * Posts eleven machine listings and one team listing whose titles share a key, then opens the
 * search screen three times from the main activity's search bar to check cancelling, a search with
 * no hits, paging ten at a time, a page asked for again after going offline, opening a detail
 * screen and the kept keywords. open, kind and find are the steps each stage repeats, and every
 * test ends by letting pending work run and calling AppReset.reset.
 */
package com.belmevio.app.ui.search;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Browsing.texts;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.gongchengjixie.GcjxDetailActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the home tab's search bar: keyword and type, pages of results, past keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Browsing.server is static, so this one server answers every test in the class.
		Browsing.server = StandIn.start();
		// the type list selects again what it was told to select: on a phone that changes nothing
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void plainSpinners() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void searchByKeywordAndTypePagesOpensDetailAndKeepsKeywords() throws Exception {
		Poster poster = new Poster();
		// The key, the mobile without its first three characters, ends all twelve titles, so
		// searching for it finds this poster's listings.
		String key = poster.mobile.substring(3);
		// Eleven listings, one more than the ten a page holds: number 11 is on the first page and
		// number 1 only comes with the next one.
		for (int i = 1; i <= 11; i++) {
			poster.machine("装载机出租" + i + "号 " + key, 302, 301);
		}
		poster.team("装载机配套施工队 " + key, 212, 301);
		MainActivity2 main = Browsing.start();

		SearchActivity search = open(main);
		// With no keyword typed the button reads 取消 and closes the screen instead of searching.
		assertEquals("取消", ((TextView) search.findViewById(R.id.serach_or_cancel)).getText().toString());
		tap(search, R.id.serach_or_cancel);
		assertTrue(search.isFinishing());

		search = open(main);
		// Position 2 in kind's list is 工程机械, the machine type, so the team listing stays out of
		// these results.
		kind(search, 2);
		// A keyword no title contains gives the toast and no list, yet it is still kept as a past
		// keyword, as the third opening checks.
		find(search, "无此信息" + key);
		waitForToast("没有搜索到相关数据");
		find(search, key);
		shows(search, "装载机出租11号 " + key);
		ListView results = (ListView) search.findViewById(R.id.search_result_listview);
		assertEquals(10, results.getAdapter().getCount());
		// another type picked after the search does not change the pages that follow it
		kind(search, 1);
		// a scroll while offline asks for the same page again once back online
		ConnectivityManager net = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// A null active network is how the shadow ConnectivityManager reports being offline; the
		// saved one is put back after the toast.
		shadowOf(net).setActiveNetworkInfo(null);
		Browsing.scrollToEnd(results);
		waitForToast("网络连接异常");
		shadowOf(net).setActiveNetworkInfo(online);
		Browsing.scrollToEnd(results);
		shows(search, "装载机出租1号 " + key);
		// The second page was still asked for with type 2, since only type 1 finds the team
		// listing.
		assertFalse(texts(results).contains("装载机配套施工队 " + key));
		click(search, "装载机出租1号 " + key);
		Screen.next(search, GcjxDetailActivity.class);

		search = open(main);
		assertTrue(shows(search, key).contains("无此信息" + key));
		kind(search, 1);
		// Tapping a kept keyword searches again, now with type 1, which finds the team listing.
		click(search, key);
		shows(search, "装载机配套施工队 " + key);
		tap(search, R.id.clear_recent_history_key);
		assertEquals(View.GONE, search.findViewById(R.id.recent_search_scrollview).getVisibility());
		// The list stays hidden when the screen is opened again, so the clearing is stored and not
		// only drawn.
		assertEquals(View.GONE, open(main).findViewById(R.id.recent_search_scrollview).getVisibility());
	}

	static SearchActivity open(MainActivity2 main) throws Exception {
		tap(main, R.id.search_layout);
		return Screen.next(main, SearchActivity.class);
	}

	/** Picks a type in the spinner (工程信息, 施工队伍, 工程机械, 个人劳务). */
	static void kind(SearchActivity search, int position) throws Exception {
		((Spinner) search.findViewById(R.id.search_type_spinner)).setSelection(position);
		texts(search.getWindow().getDecorView());
		// Runs the work the new selection queued before the test goes on.
		Screen.idle();
	}

	static void find(SearchActivity search, String key) throws Exception {
		((TextView) search.findViewById(R.id.search_keyword)).setText(key);
		texts(search.getWindow().getDecorView());
		tap(search, R.id.serach_or_cancel);
	}
}
