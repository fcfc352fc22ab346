/*
 * Static helpers that act on the publish screens like a user. publishTab reaches the 发布 tab, and
 * pick walks a kind and the ChildCategoryActivity lists to a form. The field helpers type, choose
 * from AlertDialog option lists, pick areas and add photos; submit or refused then press the
 * button and wait for the app's toast. The class keeps no state of its own. It reads what
 * Robolectric's shadows last recorded (latest dialog, latest toast, started activities), so each
 * read must directly follow the action that produced it.
 */
package com.belmevio.app.ui.publishinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** What a user does on the publish screens: taps, typing, option lists, areas, photos; and what the screen shows. */
public class Form {

	/** From the start to the 发布 tab, once the tab has the categories and the home tab the areas. */
	public static MainActivity2 publishTab() throws Exception {
		// Builds the splash screen and follows it to MainActivity2, so the app's start-up path
		// runs instead of opening the main screen directly.
		MainActivity2 main = Screen.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity2.class);
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// executePendingTransactions makes the selected tab's fragment exist at once instead of on
		// a later loop.
		host.setCurrentTab(3);
		main.getSupportFragmentManager().executePendingTransactions();
		// Waits for both the categories asked with "6" and the province list, since later category
		// and area picks read them.
		Screen.waitFor(() -> !PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6").isEmpty()
				&& !AreaFactory.getInstance().getProvinceList().isEmpty());
		return main;
	}

	/** On a kind chooser taps a kind and picks a category (first level, if any, then second); answers the form. */
	public static <T extends Activity> T pick(Activity chooser, int kind, String first, String second, Class<T> form) throws Exception {
		tap(chooser, kind);
		ChildCategoryActivity cats = Screen.next(chooser, ChildCategoryActivity.class);
		// Kinds that have no first level pass null and go straight to the second list.
		if (first != null) {
			item(cats, R.id.publish_child_category_list, first);
		}
		item(cats, R.id.publish_child_category_list_1, second);
		return Screen.next(cats, form);
	}

	public static <T extends Activity> T pick(int kind, String first, String second, Class<T> form) throws Exception {
		return pick(publishTab(), kind, first, second, form);
	}

	public static void item(Activity a, int list, String text) throws Exception {
		ListView l = (ListView) a.findViewById(list);
		// The list may still be hidden or empty while its data loads, so it is waited on before
		// searching.
		Screen.waitFor(() -> l.getVisibility() == View.VISIBLE && l.getAdapter().getCount() > 0);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Items are matched through String.valueOf, so an adapter item must print as its
			// label; the first match wins.
			if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
				// Position and id are both passed as i, so a handler that reads either one sees
				// the same row.
				l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
				Screen.idle();
				return;
			}
		}
		// A label that isn't in the list fails the test rather than returning quietly.
		fail("no " + text);
	}

	public static void tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Screen.idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a field and waits for the option list it opens. */
	public static AlertDialog options(Activity a, int id) throws Exception {
		// Remembers the dialog shown before the tap, so a dialog left over from an earlier field
		// isn't taken for the new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(a, id);
		Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks options in a list (one, or several and then 确定); answers what the field shows. */
	public static String choose(Activity a, int id, String... picks) throws Exception {
		AlertDialog d = options(a, id);
		for (String option : picks) {
			int i = 0;
			// Linear search by label; when nothing matches, i ends equal to getCount, which the
			// next check turns into a failure.
			while (i < d.getListView().getCount() && !option.equals(String.valueOf(d.getListView().getItemAtPosition(i)))) {
				i++;
			}
			if (i == d.getListView().getCount()) {
				fail("no option " + option);
			}
			// Each pick clicks its row in turn, so several picks on one list build up a
			// multi-choice answer.
			shadowOf(d).clickOnItem(i);
		}
		// A visible positive button is pressed to apply the picks; lists without one are left as
		// the clicks made them.
		if (d.getButton(DialogInterface.BUTTON_POSITIVE) != null && d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE) {
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		Screen.idle();
		// Answers the field's text after the dialog closes. For example, picking 北京市 then 河北省
		// gives 北京市,河北省, with a trailing comma.
		return text(a, id);
	}

	/** Taps an area field and picks a province and a city in AreaSelectDialog. */
	public static void area(Activity a, int id, String province, String city) throws Exception {
		tap(a, id);
		// The area dialog is taken as the latest dialog, so it must be the one this tap just
		// opened.
		Dialog d = ShadowDialog.getLatestDialog();
		// Province first, then city: the city's row is searched for in the dialog only after the
		// province click.
		click(d.getWindow().getDecorView(), province);
		click(d.getWindow().getDecorView(), city);
		// Afterwards the field must show just the city name.
		assertEquals(city, text(a, id));
	}

	/** Clicks the visible view showing a text (or its clickable parent). */
	public static void click(View root, String text) throws Exception {
		View v = find(root, text);
		if (v == null) {
			fail("no " + text);
		}
		// A text view inside a row or button often has no listener of its own, so the click climbs
		// to the nearest ancestor that has one.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		Screen.idle();
	}

	public static View find(View v, String text) {
		// Hidden subtrees are skipped whole, so a text under a GONE or INVISIBLE parent is never
		// found.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Depth-first search with an exact match on the whole text; the first hit in child order
		// wins.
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

	/** The row of a list that shows a text. */
	public static View row(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull("no row " + text, v);
		// Climbs from the matched text to the ListView's direct child, which is the row; the text
		// must sit inside a ListView.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Adds a photo from the gallery in a slot of the form's photo grid and waits for its upload. */
	public static void photo(Activity a, int grid, int slot) throws Exception {
		// A real 64x48 JPEG file is written so the app has an actual image to read and upload.
		File jpg = File.createTempFile("photo", ".jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		((ViewGroup) a.findViewById(grid)).getChildAt(slot).findViewById(R.id.id_item_image2).performClick();
		Screen.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pickIntent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
		// The picker doesn't run under Robolectric, so its result is delivered by hand with the
		// file's Uri as the data.
		shadowOf(a).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		Screen.waitFor(() -> Screen.texts(a).contains("上传成功!"));
	}

	/** Submits and follows the app to the next screen; checks the toast it shows. */
	public static <T extends Activity> T submit(Activity form, int button, String toast, Class<T> next) throws Exception {
		tap(form, button);
		// Waits for the next screen first; the toast is then looked for among the rows of the
		// latest toast.
		T shown = Screen.next(form, next);
		Screen.waitFor(() -> toasts().contains(toast));
		return shown;
	}

	/** Submits a form the app refuses; answers once it shows the message. */
	public static void refused(Activity form, int button, String toast) throws Exception {
		tap(form, button);
		// The form stays open after a refusal; only the toast tells it apart.
		Screen.waitFor(() -> toasts().contains(toast));
	}

	/** Lays the screen out again (lists filled after it was shown) and answers its texts. */
	public static List<String> layout(Activity a) {
		View root = a.getWindow().getDecorView();
		// Measuring and laying out at a fixed 480x1600 gives lists a size, so they create rows for
		// data that arrived after the screen was first shown.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return Screen.texts(a);
	}

	/** Waits until the screen shows a text; prints it. */
	public static List<String> shows(Activity a, String text) throws Exception {
		// Lays the screen out again on every poll, so rows that appear later are counted.
		Screen.waitFor(() -> layout(a).contains(text));
		return Screen.show(a);
	}

	/** The texts of the app's toast list. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		// the app shows its messages as the rows of one toast
		if (ShadowToast.getLatestToast() != null) {
			// Only the latest toast is read, so messages from an earlier toast aren't seen. Each
			// row is built through the adapter's getView with no recycled view.
			ListView l = (ListView) ShadowToast.getLatestToast().getView().findViewById(R.id.list);
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				texts.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.toast_text)).getText().toString());
			}
		}
		return texts;
	}
}
