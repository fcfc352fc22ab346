package com.belmevio.app.ui.publishinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.SplashActivity;
import com.belmevio.app.ui.personcenter.MyPublishActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The publish jobs, from the 发布 tab: pick a kind and a category, fill the form, submit, see the post in 我的发布. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void projectLooksForATeam() throws Exception {
		StandIn.newUser();
		Activity form = pick(R.id.project_find_persons, "房建工程", "钢筋", PublishProjectFindTeamActivity.class);
		List<String> texts = Screen.show(form);
		assertTrue(texts.contains("房建工程找钢筋施工队"));
		assertTrue(texts.contains("工程找队伍"));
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
		tap(form, R.id.publish_project_submit);
		MyPublishActivity mine = Screen.next(form, MyPublishActivity.class);
		assertTrue(toasts().contains("发布成功!"));
		Screen.idle(); Screen.idle();
		android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.my_publish_listview)).getRefreshableView();
		System.out.println("DEBUG count=" + lv.getAdapter().getCount() + " children=" + lv.getChildCount() + " " + layout(mine) + " h=" + lv.getHeight() + " vis=" + lv.getVisibility());
		Screen.waitFor(() -> layout(mine).contains("房建工程找钢筋施工队"));
		Screen.show(mine);
	}

	// ---- what a user does

	/** From the start to the 发布 tab, taps a kind and picks a category (two levels or one); answers the form. */
	static <T extends Activity> T pick(int kind, String first, String second, Class<T> form) throws Exception {
		MainActivity2 main = Screen.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity2.class);
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		host.setCurrentTab(3);
		main.getSupportFragmentManager().executePendingTransactions();
		// the tab refreshes the category table and the home tab the areas
		Screen.waitFor(() -> !PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6").isEmpty()
				&& !AreaFactory.getInstance().getProvinceList().isEmpty());
		tap(main, kind);
		ChildCategoryActivity cats = Screen.next(main, ChildCategoryActivity.class);
		if (first != null) {
			item(cats, R.id.publish_child_category_list, first);
		}
		item(cats, R.id.publish_child_category_list_1, second);
		return Screen.next(cats, form);
	}

	static void item(Activity a, int list, String text) throws Exception {
		ListView l = (ListView) a.findViewById(list);
		Screen.waitFor(() -> l.getVisibility() == View.VISIBLE && l.getAdapter().getCount() > 0);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
				l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
				Screen.idle();
				return;
			}
		}
		fail("no " + text);
	}

	static void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Screen.idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps a field, waits for its option list and picks an option. */
	static void choose(Activity a, int id, String option) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(a, id);
		Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < d.getListView().getCount(); i++) {
			if (option.equals(String.valueOf(d.getListView().getItemAtPosition(i)))) {
				shadowOf(d).clickOnItem(i);
				Screen.idle();
				assertEquals(option, ((TextView) a.findViewById(id)).getText().toString());
				return;
			}
		}
		fail("no option " + option);
	}

	/** Taps an area field and picks a province and a city in AreaSelectDialog. */
	static void area(Activity a, int id, String province, String city) throws Exception {
		tap(a, id);
		Dialog d = ShadowDialog.getLatestDialog();
		click(d.getWindow().getDecorView(), province);
		click(d.getWindow().getDecorView(), city);
		assertEquals(city, ((TextView) a.findViewById(id)).getText().toString());
	}

	/** Clicks the visible row showing a text. */
	static void click(View root, String text) throws Exception {
		List<View> found = new ArrayList<View>();
		find(root, text, found);
		if (found.isEmpty()) {
			fail("no " + text);
		}
		View v = found.get(0);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		Screen.idle();
	}

	private static void find(View v, String text, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			found.add(v);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView && v.getVisibility() != View.VISIBLE)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), text, found);
			}
		}
	}

	/** Adds a photo from the gallery in a slot of the form's photo grid and waits for its upload. */
	static void photo(Activity a, int grid, int slot) throws Exception {
		File jpg = File.createTempFile("photo", ".jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		ViewGroup g = (ViewGroup) a.findViewById(grid);
		g.getChildAt(slot).findViewById(R.id.id_item_image2).performClick();
		Screen.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pickIntent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
		shadowOf(a).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		Screen.waitFor(() -> Screen.texts(a).contains("上传成功!"));
	}

	/** Lays the screen out again (lists filled after it was shown) and answers its texts. */
	static List<String> layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return Screen.texts(a);
	}

	/** The texts of the app's toast list. */
	static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		// the app shows its messages as the rows of one toast
		if (ShadowToast.getLatestToast() != null) {
			ListView l = (ListView) ShadowToast.getLatestToast().getView().findViewById(R.id.list);
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				texts.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.toast_text)).getText().toString());
			}
		}
		return texts;
	}
}
