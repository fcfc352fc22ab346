package com.belmevio.app.ui.danbao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailActivity;
import com.belmevio.app.ui.danbaodetail.DanbaoInfoDetailFindLwActivity;
import com.belmevio.app.ui.danbaodetail.Guarantee;
import com.belmevio.app.ui.publishinfo.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		String team = Guarantee.mark("钢筋绑扎"), labour = Guarantee.mark("木工支模");
		Guarantee.teamProject(team, null);
		Guarantee.labourProject(labour);
		// another member browses
		StandIn.newUser();
		DanbaoInfoActivity list = Guarantee.list("简介： " + labour);
		assertTrue(Screen.show(list).contains("简介： " + team));
		// both were posted by the project's side, not an agent
		pick(list, "中介");
		Screen.waitFor(() -> !Form.layout(list).contains("简介： " + team));
		pick(list, "项目方");
		Form.shows(list, "简介： " + team);
		Form.click(list.getWindow().getDecorView(), "简介： " + labour);
		List<String> texts = Screen.show(Screen.next(list, DanbaoInfoDetailFindLwActivity.class));
		assertTrue(texts.contains("(招标中)") && texts.contains("城南小学"));
		Form.click(list.getWindow().getDecorView(), "简介： " + team);
		texts = Screen.show(Screen.next(list, DanbaoInfoDetailActivity.class));
		assertTrue(texts.contains("滨江花园二期") && texts.contains("投标"));
		assertFalse(texts.contains("选标"));
	}

	private static void pick(DanbaoInfoActivity list, String source) throws Exception {
		Form.tap(list, R.id.laiyuan_type);
		Form.layout(list);
		Form.click(list.findViewById(R.id.seltype_listview), source);
	}
}
