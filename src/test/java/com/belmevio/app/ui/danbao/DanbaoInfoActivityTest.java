/*
 * Tests the DanbaoInfoActivity list of guaranteed projects. One member posts a team, a labour and
 * a machinery project through Guarantee. A second member filters them by source and by city, then
 * opens each one to its own kind of detail screen. Rows are found by the 简介 text built from the
 * names Guarantee.mark returns.
 */
package com.belmevio.app.ui.danbao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailFindJxActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailFindLwActivity;
import com.belmevio.app.ui.danbaodetail.Guarantee;
import com.belmevio.app.ui.publishinfo.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Job 1: browsing guaranteed projects from the home menu, with filters, to each kind of detail. */
@RunWith(RobolectricTestRunner.class)
public class DanbaoInfoActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void browseFilterAndOpen() throws Exception {
		StandIn.newUser();
		String team = Guarantee.mark("钢筋绑扎"), labour = Guarantee.mark("木工支模"), machinery = Guarantee.mark("土方开挖");
		Guarantee.teamProject(team, null);
		Guarantee.labourProject(labour);
		Guarantee.machineryProject(machinery);
		// another member browses
		StandIn.newUser();
		DanbaoInfoActivity list = Guarantee.list("简介： " + labour);
		// Before any filter, all three are listed, with 朝阳区 among the location texts.
		assertTrue(Screen.show(list).containsAll(Arrays.asList("简介： " + team, "简介： " + machinery, "朝阳区")));
		// both were posted by the project's side, not an agent
		pick(list, "中介");
		Screen.waitFor(() -> !Form.layout(list).contains("简介： " + team));
		pick(list, "项目方");
		Form.shows(list, "简介： " + team);
		// a city: only the project there
		Form.tap(list, R.id.qq_type);
		Dialog cities = ShadowDialog.getLatestDialog();
		Form.click(cities.getWindow().getDecorView(), "北京市");
		Form.click(cities.getWindow().getDecorView(), "朝阳区");
		Screen.waitFor(() -> !Form.layout(list).contains("简介： " + team) && Form.layout(list).contains("简介： " + machinery));
		Form.click(list.getWindow().getDecorView(), "简介： " + machinery);
		List<String> texts = Screen.show(Screen.next(list, DanbaoInfoDetailFindJxActivity.class));
		assertTrue(texts.contains("沿江大道拓宽") && texts.contains("12.5 元/立方米"));
		// each kind opens its own detail
		DanbaoInfoActivity all = Guarantee.list("简介： " + labour);
		Form.click(all.getWindow().getDecorView(), "简介： " + labour);
		texts = Screen.show(Screen.next(all, DanbaoInfoDetailFindLwActivity.class));
		assertTrue(texts.contains("(招标中)") && texts.contains("城南小学"));
		Form.click(all.getWindow().getDecorView(), "简介： " + team);
		texts = Screen.show(Screen.next(all, DanbaoInfoDetailActivity.class));
		assertTrue(texts.contains("滨江花园二期") && texts.contains("投标"));
		// The browsing member is not the owner, so the team detail offers 投标 and not 选标.
		assertFalse(texts.contains("选标"));
	}

	private static void pick(DanbaoInfoActivity list, String source) throws Exception {
		Form.tap(list, R.id.laiyuan_type);
		// Lays the screen out so the source list's rows exist to be clicked.
		Form.layout(list);
		Form.click(list.findViewById(R.id.seltype_listview), source);
	}
}
