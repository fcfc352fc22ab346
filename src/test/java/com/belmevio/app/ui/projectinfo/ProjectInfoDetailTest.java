/*
 * Opens project posts from the main list and checks a detail screen's collect, share, report and
 * picture controls against a StandIn server kept in Browsing.server. Each test has a Poster
 * publish a post whose title ends with the poster's mobile, then the detail helper starts the main
 * screen, finds that title and opens its ProjectInfoDetailActivity. tearDown idles before
 * AppReset.reset so requests still pending from one test are answered before the next test's app
 * starts.
 */
package com.belmevio.app.ui.projectinfo;

import static com.belmevio.app.Browsing.click;
import static com.belmevio.app.Browsing.shows;
import static com.belmevio.app.Browsing.tap;
import static com.belmevio.app.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Browsing;
import com.belmevio.app.Browsing.Poster;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A detail's top bar (collect, share), its report link and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class ProjectInfoDetailTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Stored on Browsing, where its static helpers can reach it.
		Browsing.server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the app's last requests (member record, badges) answer before the next test's app starts
		Screen.idle();
		AppReset.reset();
	}

	@Test
	public void collectOnceAndShare() throws Exception {
		Poster poster = new Poster();
		poster.project("道路施工找队伍 " + poster.mobile, 614, 401, 0, "市政道路3公里");
		ProjectInfoDetailActivity detail = detail("道路施工找队伍 " + poster.mobile);
		tap(detail, R.id.collection_iv);
		waitForToast("请先登录");

		// After a member is made the detail is opened again, since the helper starts a fresh main
		// screen on each call.
		StandIn.newUser();
		detail = detail("道路施工找队伍 " + poster.mobile);
		tap(detail, R.id.collection_iv);
		waitForToast("收藏信息成功");
		// A second collect tap on the same post answers with the already-collected toast.
		tap(detail, R.id.collection_iv);
		waitForToast("已收藏");
		tap(detail, R.id.check_text);
		// The check text opens a payment prompt that must name a cost of 5 points.
		assertTrue(shows(detail, "立即支付").toString().contains("支付5个积分"));
		tap(detail, R.id.share_iv);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the title, two spaces and a line break, the description line, then a
		// link starting with http.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("道路施工找队伍 " + poster.mobile + "  \n简介：市政道路3公里\nhttp://"));
	}

	@Test
	public void reportNeedsADescriptionThenClosesTheDetail() throws Exception {
		Poster poster = new Poster();
		poster.project("管网工程找队伍 " + poster.mobile, 615, 402, 0, "雨污管网改造");
		StandIn.newUser();
		ProjectInfoDetailActivity detail = detail("管网工程找队伍 " + poster.mobile);
		click(detail, "举报");
		Dialog report = ShadowDialog.getLatestDialog();
		report.findViewById(R.id.submit_tv).performClick();
		// An empty description is refused within the click, so the toast is read directly here
		// rather than waited for.
		assertEquals("请输入举报的描述信息", ShadowToast.getTextOfLatestToast());
		((TextView) report.findViewById(R.id.des_edit)).setText("电话打不通，疑似虚假信息");
		report.findViewById(R.id.submit_tv).performClick();
		// The accepted report is answered later, so the test polls for the success toast before
		// expecting the detail to be finishing.
		Screen.waitFor(() -> "举报信息成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void picturesServedByTheStandInShowOneByOne() throws Exception {
		Poster poster = new Poster();
		// The three uploads have widths 64, 32 and 16, so each shown picture can be told apart by
		// its drawable width.
		poster.project("砌筑工程找队伍 " + poster.mobile, 613, 202, 0, "砌筑5000方", poster.upload(64, 48), poster.upload(32, 64), poster.upload(16, 16));
		ProjectInfoDetailActivity detail = detail("砌筑工程找队伍 " + poster.mobile);
		ImageView image = (ImageView) detail.findViewById(R.id.imageId);
		Screen.waitFor(() -> image.getDrawable() != null);
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		shows(detail, "1/3");
		tap(detail, R.id.next_icon);
		shows(detail, "2/3");
		assertEquals(32, image.getDrawable().getIntrinsicWidth());
		assertNotNull(image.getDrawable());
		// one drag back, in three steps, moves back one picture
		tap(detail, R.id.next_icon);
		shows(detail, "3/3");
		View show = detail.findViewById(R.id.imageshow);
		// The drag runs right from x 100 to 250 in 50 pixel steps over 40 ms, and must move from
		// picture 3 back to 2.
		show.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		show.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
		show.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		show.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 250, 100, 0));
		show.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 250, 100, 0));
		shows(detail, "2/3");
	}

	/**
	 * Waits until the title is listed on a new main screen, clicks it and returns the detail
	 * activity that click started.
	 */
	static ProjectInfoDetailActivity detail(String title) throws Exception {
		MainActivity2 main = Browsing.start();
		shows(main, title);
		click(main, title);
		return Screen.next(main, ProjectInfoDetailActivity.class);
	}
}
