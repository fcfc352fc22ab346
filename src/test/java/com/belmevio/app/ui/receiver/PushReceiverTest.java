/*
 * Simulates the user opening a push notification by sending the push SDK's opened broadcast with a
 * JSON extra. Before that, the app's process is marked as background or foreground through
 * ActivityManager's shadow. In the background the tests expect SplashActivity to start, and its
 * MainActivity2 then opens MessageActivity. In front, the current MainActivity2 opens the target
 * screen itself. setImportance has to come before open because the process list decides which path
 * is taken, and tearDown puts the app back in front.
 */
package com.belmevio.app.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.belmevio.AppReset;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.publishInfo.requestmodel.AddInfoFindSgdReq;
import com.belmevio.app.logic.publishInfo.response.AddInfosgdRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.danbao.MyZhongbiaoListInfoActivity;
import com.belmevio.app.ui.login.SplashActivity;
import com.belmevio.app.ui.personcenter.MessageActivity;
import com.belmevio.app.ui.projectinfo.ProjectInfoDetailActivity;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

/** A push notification the user opens, with the app in the background or in front. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// the process list outlives the test: leave the app in front, as other tests expect
		setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		AppReset.reset();
	}

	@Test
	public void openedInTheBackgroundGoesThroughTheStart() throws Exception {
		StandIn.newUser();
		// Set before the broadcast, so the app reports itself in the background when the
		// notification is opened.
		setImportance(RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
		open("{\"type\":2}");
		// The start comes from the application rather than an activity, so the intent is read from
		// the application's shadow.
		Intent started = Shadows.shadowOf(app()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

		// The splash is built with that very intent, so its extras carry the push on to the main
		// screen.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
		MainActivity2 main = Screen.next(splash, MainActivity2.class);
		assertEquals(MessageActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openedInFrontOpensFromTheCurrentScreen() throws Exception {
		String mobile = StandIn.newUser();
		// The post is made through the app's own manager rather than the UI; await blocks for the
		// answer, and its message becomes the failure text if ok is false.
		AddInfoFindSgdReq post = new AddInfoFindSgdReq();
		post.setUsername(mobile);
		post.setTitle("钢筋班组进场");
		post.setContent("需要钢筋工二十人");
		post.setCatid(611);
		post.setServarea(101);
		StandIn.Reply<AddInfosgdRsp> posted = new StandIn.Reply<AddInfosgdRsp>();
		PublishInfoManagerFactory.getInstance().addinfosgd(post, posted);
		assertTrue(posted.await().message, posted.ok);
		// The new post's itemid is taken from the last post the server stored.
		int itemid = server.posts.all().get(server.posts.all().size() - 1).itemid;

		MainActivity2 main = Screen.start();
		// Set after the main screen starts and before the broadcast, so the current screen handles
		// the push.
		setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		open("{\"type\":4}");
		// In front, type 4 opens MyZhongbiaoListInfoActivity from the main screen.
		assertEquals(MyZhongbiaoListInfoActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// type 1 with moduleid 6 and the post's id opens that post's detail, which must show its
		// title.
		open("{\"type\":1,\"tb\":0,\"moduleid\":6,\"id\":" + itemid + "}");
		assertTrue(Screen.show(Screen.next(main, ProjectInfoDetailActivity.class)).contains("钢筋班组进场"));
		// a post that is no longer there
		open("{\"type\":1,\"tb\":0,\"moduleid\":6,\"id\":" + (itemid + 1000) + "}");
		Screen.waitForToast("获取工程信息详情失败");
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void setImportance(int importance) {
		// One process entry with this app's package and pid; its importance is what the app sees.
		RunningAppProcessInfo process = new RunningAppProcessInfo(app().getPackageName(), android.os.Process.myPid(), null);
		process.importance = importance;
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// Replaces the whole process list, so this one entry is the only process reported.
		Shadows.shadowOf(am).setProcesses(Collections.singletonList(process));
	}

	/** The push service's broadcast when the user opens a notification. */
	private static void open(String extra) throws Exception {
		// The broadcast carries the app's package as its category and the JSON in EXTRA_EXTRA,
		// where the type, moduleid and id fields are sent.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		Screen.idle();
	}
}
