package com.belmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddGrReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindSgdReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddJxReq;
import com.belmevio.app.logic.publishInfo.requestmodel.AddSgdReq;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Posts published as the app's publish managers send them, and what a user does on the browsing screens. */
public class Browsing {

	public static StandInServer server;

	/** Another user on another phone: registers, logs in and publishes with the app's request classes, as the app sends them. */
	public static class Poster {
		public final String mobile = "15" + (100000000 + new Random().nextInt(900000000));
		private String auth = "";

		public Poster() throws Exception {
			call("jc85.php?commend=code", "{mobile:'" + mobile + "'}");
			call("jc85.php?commend=join_member", "{userName:'" + mobile + "',password:'secret1',regid:1,mobileCode:'" + server.lastCode(mobile) + "'}");
			auth = call("jc85.php?commend=login", "{userName:'" + mobile + "',password:'secret1'}").getString("auth");
		}

		/** A project post, of the kind its category's root names (工程找机械 or another). */
		public void project(String title, int catid, int city, int typeid, String content, String... thumbs) throws Exception {
			AddInfoFindSgdReq r = new AddInfoFindSgdReq();
			r.setTitle(title);
			r.setCatid(catid);
			r.setServarea(city);
			r.setTypeid(typeid);
			r.setContent(content);
			r.setThumb(thumbs.length > 0 ? thumbs[0] : null);
			r.setThumb1(thumbs.length > 1 ? thumbs[1] : null);
			r.setThumb2(thumbs.length > 2 ? thumbs[2] : null);
			call(catid >= 631 && catid < 641 ? "info.php?commend=addinfojx" : catid > 650 ? "info.php?commend=addinfogr" : "info.php?commend=addinfosgd", r);
		}

		public void team(String title, int catid, int city) throws Exception {
			AddSgdReq r = new AddSgdReq();
			r.setTitle(title);
			r.setCatid(catid);
			r.setAreaid(city);
			r.setServarea("江苏省,");
			r.setSudwgm(30);
			r.setContent(title + "，承接各类工程");
			call("sgd.php?commend=addsgd", r);
		}

		public void machine(String title, int catid, int city) throws Exception {
			AddJxReq r = new AddJxReq();
			r.setTitle(title);
			r.setCatid(catid);
			r.setAreaid(city);
			r.setServarea("全国,");
			r.setBrand("三一");
			r.setAmount(2);
			r.setContent(title + "，可长期租赁");
			call("jx.php?commend=addjx", r);
		}

		public void worker(String title, int catid, int city, String name) throws Exception {
			AddGrReq r = new AddGrReq();
			r.setTitle(title);
			r.setCatid(catid);
			r.setAreaid(city);
			r.setTruename(name);
			r.setGender("1");
			r.setAges(35);
			r.setExperience(10);
			r.setDanjia(300);
			r.setDjdanwei("元/天");
			r.setContent(title);
			call("gr.php?commend=addgr", r);
		}

		/** Verifies its mobile number with the code the stand-in texts (the personal centre's 手机认证). */
		public void verifyMobile() throws Exception {
			call("my.php?commend=mobilecode", "{mobile:'" + mobile + "'}");
			call("my.php?commend=mauthentication", "{mobile:'" + mobile + "',mobilecode:'" + server.lastCode(mobile) + "'}");
		}

		/** Uploads a picture as the publish forms do (a multipart part "file"); answers its address. */
		public String upload(int width, int height) throws Exception {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "mobile/upload.php?commend=upload").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
			c.getOutputStream().write("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n\r\n".getBytes("UTF-8"));
			c.getOutputStream().write(png.toByteArray());
			c.getOutputStream().write("\r\n--xx--\r\n".getBytes("UTF-8"));
			return JSON.<JSONObject>parseObject(c.getInputStream(), StandardCharsets.UTF_8, JSONObject.class).getString("url");
		}

		public JSONObject call(String command, Object body) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "mobile/" + command).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			c.setRequestProperty("auth", auth);
			c.getOutputStream().write((body instanceof String ? JSON.parseObject((String) body).toJSONString() : JSON.toJSONString(body)).getBytes("UTF-8"));
			JSONObject r = JSON.parseObject(c.getInputStream(), StandardCharsets.UTF_8, JSONObject.class);
			assertEquals(command + ": " + r, "200", r.getJSONObject("serverResult").getString("resultCode"));
			return r;
		}
	}

	/** Waits for a reply of the app's managers and checks it succeeded. */
	public static <M extends BaseResponse<M>> M ok(StandIn.Reply<M> r) throws Exception {
		assertTrue(r.await().message, r.ok);
		return r.result;
	}

	/** The item id the stand-in gave the post with this title. */
	public static int itemid(String title) {
		for (Post p : server.posts.all()) {
			if (title.equals(p.f.getString("title"))) {
				return p.itemid;
			}
		}
		throw new AssertionError("no post " + title);
	}

	/** The program's start, once the home tab has read the areas and the categories. */
	public static MainActivity2 start() throws Exception {
		MainActivity2 main = Screen.start();
		Screen.waitFor(() -> !AreaFactory.getInstance().getProvinceList().isEmpty()
				&& !PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6").isEmpty());
		return main;
	}

	public static void tab(MainActivity2 main, int i) throws Exception {
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		host.setCurrentTab(i);
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
	}

	/** Taps the view with this id, then lets the app work. */
	public static void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Screen.idle();
	}

	/** Taps the visible view showing a text (or its clickable parent). */
	public static void click(View root, String text) throws Exception {
		texts(root);
		View v = find(root, text);
		assertNotNull("no " + text + " in " + texts(root), v);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int i = list.getPositionForView(v);
			list.performItemClick(v, i, list.getItemIdAtPosition(i));
		}
		Screen.idle();
	}

	public static void click(Activity a, String text) throws Exception {
		click(a.getWindow().getDecorView(), text);
	}

	/** Taps a text in the dialog on top. */
	public static void clickInDialog(String text) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		click(d.getWindow().getDecorView(), text);
	}

	public static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Lays the view out again (lists filled since it was shown) and answers its visible texts. */
	public static List<String> texts(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), texts);
		}
	}

	/** Waits until the screen shows the text; prints and answers its texts. */
	public static List<String> shows(Activity a, String text) throws Exception {
		try {
			Screen.waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("no " + text + " in " + texts(a.getWindow().getDecorView()));
		}
		System.out.println("[screen] " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
		return texts(a.getWindow().getDecorView());
	}

	/** Scrolls a list to its end and lets it rest, as a user does to load the next page. */
	public static void scrollToEnd(ListView list) throws Exception {
		texts(list);
		list.setSelection(list.getCount() - 1);
		texts(list);
		// the pass the scroll asked for runs before the next page is asked for
		Screen.idle();
		AbsListView.OnScrollListener l = scrollListener(list);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Screen.idle();
	}

	private static AbsListView.OnScrollListener scrollListener(ListView list) throws Exception {
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		return (AbsListView.OnScrollListener) f.get(list);
	}
}
