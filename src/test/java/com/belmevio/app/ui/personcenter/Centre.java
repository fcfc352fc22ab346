/*
 * Provides helpers for the personal centre tests: reaching the fifth tab of MainActivity2, tapping
 * list rows and RecyclerView items, typing into fields, and answering the picture picker with a
 * generated JPEG. Each helper taps through the real views and then waits on Screen, either for the
 * next activity, for a toast or for the looper to idle. openRow and open pair a tap with
 * Screen.next, so the returned activity is the one the tap started.
 */
package com.belmevio.app.ui.personcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.ui.MainActivity2;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The personal centre tab as the program reaches it (SplashActivity, MainActivity2, tab 5), and what a user does there. */
class Centre {

	/**
	 * Index 4 is the fifth tab, the personal centre.
	 */
	static MainActivity2 start() throws Exception {
		MainActivity2 main = Screen.start();
		tab(main, 4);
		return main;
	}

	static void tab(MainActivity2 main, int i) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		// The tab's fragment is attached only after the pending transactions run and the looper
		// idles, and row and item rely on its views.
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
	}

	/** Taps row i of the tab's list (0 工程通讯录 ... 10 设置). */
	static void row(MainActivity2 main, int i) {
		ListView list = (ListView) main.findViewById(R.id.listview);
		// With header views, the ListView's adapter counts the headers first, so row i sits at
		// position i plus the header count. The view is built fresh and detached from the list,
		// but clicking its item view still fires its listener.
		list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.item).performClick();
	}

	static <T extends Activity> T openRow(MainActivity2 main, int row, Class<T> type) throws Exception {
		row(main, row);
		return Screen.next(main, type);
	}

	static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
		from.findViewById(id).performClick();
		return Screen.next(from, type);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps a view and waits for the toast it ends in. */
	static void tap(Activity a, int id, String toast) throws Exception {
		a.findViewById(id).performClick();
		Screen.waitForToast(toast);
	}

	/** Taps a view that opens the picture source dialog, chooses 从相册选择 and answers the picker with a new picture. */
	static void pickPicture(Activity a, View image, String name) throws Exception {
		pick(a, image, Uri.fromFile(picture(name)));
	}

	/** The same, answering the picker with that address. */
	static void pick(Activity a, View image, Uri picked) throws Exception {
		// the phone has its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image.performClick();
		// Item 0 of the latest dialog is the album choice named in the comment above.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent picker = forResult(a);
		// Feeding RESULT_OK with the picture's Uri back through the shadow calls the activity's
		// onActivityResult as the picker would.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		Screen.idle();
	}

	/** The screen the activity started last for a result. */
	static Intent forResult(Activity a) {
		// Each call consumes the next recorded for-result start, so it must follow the tap that
		// started the picker.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	static File picture(String name) throws Exception {
		File f = File.createTempFile(name, ".jpg");
		// A 60×40 black RGB image written as JPEG gives the picker a readable picture file.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** Taps item i of a RecyclerView list (Settings, My verification, the grades). */
	static void item(Activity a, int list, int i) {
		item(a.getWindow().getDecorView(), list, i);
	}

	static void item(View parent, int list, int i) {
		RecyclerView view = (RecyclerView) parent.findViewById(list);
		// The list is measured and laid out at 480×2000 so that its view holders are bound. A
		// position outside the laid-out area has no holder, and the lookup returns null.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 2000);
		view.findViewHolderForAdapterPosition(i).itemView.performClick();
	}

	/** Taps the area of a province or city grid (AreaSelectDialog) whose name is shown. */
	static void gridPick(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) cell.findViewById(R.id.text)).getText().toString())) {
				cell.performClick();
				return;
			}
		}
		// Reached only when no cell's text equals the name, so a misspelled area fails the test
		// here.
		throw new AssertionError("no " + name);
	}
}
