package com.belmevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.service.base.SingletonFactory;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What a user sees and does: wait for the app's background work, follow started screens, read texts. */
public class Screen {

	/** Runs the main looper until the condition holds (the app's HTTP work runs on its own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static void idle() throws Exception {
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
				return Shadows.shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		assertEquals(type.getName(), intent.getComponent().getClassName());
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

	/** The texts the app's ToastManager shows now. */
	@SuppressWarnings("unchecked")
	public static List<String> toasts() throws Exception {
		Field messages = ToastManager.class.getDeclaredField("messages");
		messages.setAccessible(true);
		return new ArrayList<String>((List<String>) messages.get(SingletonFactory.getInstance(ToastManager.class)));
	}

	/** Waits until the app's ToastManager shows a text starting with the given one. */
	public static void waitForToast(final String text) throws Exception {
		try {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					for (String s : toasts()) {
						if (s.startsWith(text)) {
							return true;
						}
					}
					return false;
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("no toast " + text + " in " + toasts());
		}
	}
}
