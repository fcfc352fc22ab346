/*
 * Tests the 我的发布 list reached from the personal centre: ordering, refresh, pinning for money,
 * close and restore, share and the detail screen. Each post is created through
 * PublishInfoManagerFactory, and last() returns the server's live record for it. The tests then
 * change fields such as edittime directly and read status and balance back from the server. The
 * tap helper opens a row's button bar when it is hidden and waits for the named toast. It then
 * waits again for the list to show the title, because every action reloads the list.
 */
package com.belmevio.app.ui.personcenter;

import static com.belmevio.app.ui.publishinfo.Form.row;
import static com.belmevio.app.ui.publishinfo.Form.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.StandIn.Reply;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddGrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.logic.publishInfo.response.SaveAddgrRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.shigongduiwu.ShigongTeamDetailActivity;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

/** My posts (我的发布) from the personal centre: open, refresh, close and restore, pin, share. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishTest {

	/**
	 * One server for the whole class, shared by both tests; each test keeps apart from the other
	 * by using a new user.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void myPosts() throws Exception {
		String user = StandIn.newUser();
		// 50 of balance and no credit, enough for the two-day pin below.
		server.grant(user, new BigDecimal(50), 0);
		Post team = publishTeam();
		Post worker = publishWorker();
		// both were published a while ago, the team first
		team.edittime -= 7200;
		worker.edittime -= 3600;
		MainActivity2 main = Centre.start();

		MyPublishActivity mine = open(main);
		List<String> texts = shows(mine, "钢结构安装队");
		assertTrue(texts.indexOf("木工找活") < texts.indexOf("钢结构安装队"));
		assertTrue(texts.contains("已发布"));

		// Refreshing the team makes it newer than the worker, so the reopened list puts it first.
		tap(mine, "钢结构安装队", R.id.my_publish_refresh_btn, "刷新成功!");
		texts = shows(open(main), "钢结构安装队");
		assertTrue(texts.indexOf("钢结构安装队") < texts.indexOf("木工找活"));

		mine = open(main);
		shows(mine, "钢结构安装队");
		tap(mine, "钢结构安装队", R.id.my_publish_top_btn, null);
		Dialog top = ShadowDialog.getLatestDialog();
		// One tap down reaches 0 days, which OK refuses with a toast; two taps up then read 2.
		top.findViewById(R.id.mypublish_settop_subtraction).performClick();
		top.findViewById(R.id.mypublish_settop_ok).performClick();
		Screen.waitForToast("设置的天数不能为0天!");
		top.findViewById(R.id.mypublish_settop_add).performClick();
		top.findViewById(R.id.mypublish_settop_add).performClick();
		assertEquals("2", ((TextView) top.findViewById(R.id.mypublish_settop_input_days)).getText().toString());
		top.findViewById(R.id.mypublish_settop_ok).performClick();
		Screen.waitForToast("设置置顶成功!");
		// Of the 50 granted, 10 is left, so the two-day pin cost 40.
		assertEquals(0, new BigDecimal(10).compareTo(server.accounts.get(user).money()));
		mine = open(main);
		shows(mine, "钢结构安装队");
		// The reopened row keeps its pinned state, so a second pin is refused before any dialog
		// opens.
		tap(mine, "钢结构安装队", R.id.my_publish_top_btn, "您已设置置顶，不能重复置顶了!");

		tap(mine, "木工找活", R.id.my_publish_close_btn, "关闭成功!");
		View closed = row(mine, "木工找活");
		assertEquals("已关闭", text(closed, R.id.my_publishitem_status));
		assertEquals("恢复", text(closed, R.id.my_publish_close_btn));
		// worker is the server's own record, so closing it shows up here as status 0.
		assertEquals(0, worker.status);

		tap(mine, "钢结构安装队", R.id.my_publish_share_btn, null);
		// Sharing starts an ACTION_SEND activity. Its text starts with the title and content and
		// carries the post's itemid.
		Intent share = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("钢结构安装队  简介：承接钢结构厂房安装  网址："));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("itemid=" + team.itemid));

		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_publish_listview)).getRefreshableView();
		View teamRow = row(mine, "钢结构安装队");
		// Clicking the list item at the row's own position opens the team detail screen for that
		// post.
		list.performItemClick(teamRow, list.getPositionForView(teamRow), 0);
		shows(Screen.next(mine, ShigongTeamDetailActivity.class), "钢结构安装队");
	}

	@Test
	public void pinNeedsTheMoneyAndAClosedPostComesBack() throws Exception {
		String user = StandIn.newUser();
		// Only 10 of balance: pinning with the dialog's starting days fails with 余额不足, leaves the
		// balance at 10 and does not pin the post.
		server.grant(user, new BigDecimal(10), 0);
		Post team = publishTeam();
		MainActivity2 main = Centre.start();
		MyPublishActivity mine = open(main);
		shows(mine, "钢结构安装队");
		tap(mine, "钢结构安装队", R.id.my_publish_top_btn, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.mypublish_settop_ok).performClick();
		Screen.waitForToast("设置置顶失败! 原因： 余额不足");
		assertEquals(0, new BigDecimal(10).compareTo(server.accounts.get(user).money()));
		assertFalse(team.pinned());

		tap(mine, "钢结构安装队", R.id.my_publish_close_btn, "关闭成功!");
		mine = open(main);
		shows(mine, "已关闭");
		// The close button of a closed post reads 恢复 and brings the post back to 已发布.
		tap(mine, "钢结构安装队", R.id.my_publish_close_btn, "恢复成功!");
		mine = open(main);
		shows(mine, "已发布");
		// Once restored, the post offers the pin button again.
		assertEquals(View.VISIBLE, row(mine, "钢结构安装队").findViewById(R.id.my_publish_top_btn).getVisibility());
	}

	private static Post publishTeam() throws Exception {
		AddSgdReq team = new AddSgdReq();
		team.setTitle("钢结构安装队");
		team.setCatid(211);
		team.setSudwgm(20);
		team.setServarea("河北省,");
		team.setAreaid(201);
		team.setContent("承接钢结构厂房安装");
		Reply<AddInfosgdRsp> added = new Reply<AddInfosgdRsp>();
		PublishInfoManagerFactory.getInstance().addsgd(team, added);
		assertTrue(added.await().message, added.ok);
		return last();
	}

	private static Post publishWorker() throws Exception {
		AddGrReq worker = new AddGrReq();
		worker.setTitle("木工找活");
		worker.setCatid(411);
		worker.setAreaid(201);
		worker.setContent("十年木工，会支模");
		Reply<SaveAddgrRsp> added = new Reply<SaveAddgrRsp>();
		PublishInfoManagerFactory.getInstance().addgr(worker, added);
		assertTrue(added.await().message, added.ok);
		return last();
	}

	private static Post last() {
		// Posts are read from the end of the server's list, so each helper must be called right
		// after its own publish.
		List<Post> all = server.posts.all();
		return all.get(all.size() - 1);
	}

	/** The header's 我的发布. */
	private static MyPublishActivity open(MainActivity2 main) throws Exception {
		return Centre.open(main, R.id.person_center_mypublish, MyPublishActivity.class);
	}

	/** Opens a post's buttons and taps one; waits for the toast, if one is named. */
	private static void tap(MyPublishActivity mine, String title, int button, String toast) throws Exception {
		View row = row(mine, title);
		// The buttons sit in a layout that is hidden until the row's image is clicked, so it is
		// opened only when needed.
		if (row.findViewById(R.id.my_publish_content_layout).getVisibility() != View.VISIBLE) {
			row.findViewById(R.id.my_publishitem_image).performClick();
			shows(mine, title);
			// The row is looked up again after the list shows the title, so the button is clicked
			// on the view now on screen.
			row = row(mine, title);
		}
		row.findViewById(button).performClick();
		if (toast != null) {
			Screen.waitForToast(toast);
		}
		// Every action reloads the list; waiting for the title lets the caller look up rows again
		// safely.
		shows(mine, title);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
