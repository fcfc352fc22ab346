/*
 * Lets tests act as a user under Robolectric. The looper helpers are waitFor, which polls a
 * condition, and idle, which pumps for a fixed time. next follows the intent an activity started
 * and builds that activity, and the texts and toast readers collect visible text in layout order.
 * start chains these: it builds the splash screen and follows it to the main screen.
 */
package com.belmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevio.R;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What a user sees and does: wait for the app's background work, follow started screens, read texts. */
public class Screen {

	/** Runs the main looper until the condition holds (the app's HTTP work runs on its own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 400 times with 50 ms between tries, about 20 seconds, pumping the main
		// looper before each check so callbacks from background threads can run.
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static void idle() throws Exception {
		// Ten rounds of pumping with 30 ms pauses give posted work and short background replies
		// about 300 ms to settle when there is no condition to wait on.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
	}

	/** Waits until the activity starts another screen, checks its class and shows it. */
	public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent queued; it is taken off only once one is known to exist.
				return Shadows.shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume with the intent the app built,
		// so extras reach it as on a device.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The visible texts of the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/**
	 * Skips invisible views with their whole subtree and keeps only non-empty texts, parents
	 * before children.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen as a user reads it, and returns its texts. */
	public static List<String> show(Activity activity) {
		List<String> texts = texts(activity);
		System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + texts);
		return texts;
	}

	/** The visible texts of a view and its children, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	/** The lines the app's ToastManager list has shown. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast t : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// Toasts from the app's ToastManager show a ListView with id list; plain toasts lack
			// it and add nothing.
			ListView list = t.getView() == null ? null : (ListView) t.getView().findViewById(R.id.list);
			// Each row is built afresh from the adapter with no view to reuse, so its texts come
			// from the data even if the list was never laid out.
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
				texts.addAll(texts(list.getAdapter().getView(i, null, list)));
			}
		}
		return texts;
	}

	/** Waits until a toast (plain or the app's ToastManager) shows the text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A toast counts whether it was shown as plain text or as a row of a ToastManager
				// list.
				return ShadowToast.showedToast(text) || toasts().contains(text);
			}
		});
	}

	/** The program's start: SplashActivity, followed to MainActivity2; the finished splash is destroyed, as the system does. */
	public static MainActivity2 start() throws Exception {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		MainActivity2 main = next(splash.get(), MainActivity2.class);
		// The splash is taken through pause, stop and destroy so that it does not stay live next
		// to the main screen.
		splash.pause().stop().destroy();
		return main;
	}
}
