/*
 * Robolectric tests of the contact book as the worker-role record tab reaches it. They cover the
 * more menu opening the book already filtered, the invite button opening the phone-contact list,
 * and the headman form's contact picker. They also check that the transfer screen lists only
 * contacts whose mobile belongs to a registered user. Seeding, phone contacts, popup, dialog and
 * list picking all come from AddressBookTest's static helpers. workerHome leaves the more menu
 * open, so each test begins by picking an entry from popup().
 */
package com.belmevio.app.ui.record.worker;

import static com.belmevio.app.ui.record.contact.AddressBookTest.dialog;
import static com.belmevio.app.ui.record.contact.AddressBookTest.find;
import static com.belmevio.app.ui.record.contact.AddressBookTest.phone;
import static com.belmevio.app.ui.record.contact.AddressBookTest.pick;
import static com.belmevio.app.ui.record.contact.AddressBookTest.popup;
import static com.belmevio.app.ui.record.contact.AddressBookTest.rows;
import static com.belmevio.app.ui.record.contact.AddressBookTest.seed;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.SplashActivity;
import com.belmevio.app.ui.record.HeadManManageActivity;
import com.belmevio.app.ui.record.baogongjixie.TransferActivity;
import com.belmevio.app.ui.record.contact.ContactImportActivity;
import com.belmevio.app.ui.record.contact.ContactManageActivity;
import com.belmevio.app.ui.record.contact.NewContactActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The address book as the worker's home (记工, role gr) joins it: its menu, the headman form's contact picker. */
@RunWith(RobolectricTestRunner.class)
public class WorkerContactsTest {

	/**
	 * Runs StandIn.start once for the class; each test calls StandIn.newUser before seeding.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void menuOpensTheBookOnWorkers() throws Exception {
		StandIn.newUser();
		// Three contacts with different category ids; only the first two are expected in the book.
		seed("张三", "13800000001", "21", "李四", "13800000002", "2", "王五", "13800000003", "31");
		MainActivity2 main = workerHome();
		pick(popup(), "通讯录管理");
		ContactManageActivity book = Screen.next(main, ContactManageActivity.class);
		// Opened from this menu, the book starts with its first-level filter already set to 工人, so
		// the third contact is not listed.
		assertEquals("工人", ((TextView) book.findViewById(R.id.btn_tap_yiji)).getText().toString());
		assertEquals(Arrays.asList("L", "李四", "Z", "张三"), rows(book));

		// The phone's contacts are registered before the button is pressed, so the import screen
		// can query them.
		phone(new String[][] {{"7", "周工", "13900000007"}});
		main.findViewById(R.id.bt_add_worker_share).performClick();
		ContactImportActivity invite = Screen.next(main, ContactImportActivity.class);
		Screen.waitFor(() -> Screen.texts(invite).contains("周工"));
		Screen.show(invite);
	}

	@Test
	public void pickAContactForANewHeadman() throws Exception {
		StandIn.newUser();
		seed("张三", "13800000001", "31", "李四", "13800000002", "");
		MainActivity2 main = workerHome();
		pick(popup(), "工头管理");
		HeadManManageActivity heads = Screen.next(main, HeadManManageActivity.class);
		heads.findViewById(R.id.top_image_right).performClick();
		View form = dialog();
		// ibtn_add opens a second dialog on top of the form; the wait lasts until the latest
		// dialog is no longer the form.
		form.findViewById(R.id.ibtn_add).performClick();
		Screen.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView() != form);
		View picker = dialog();
		// Picking a contact in that dialog fills the form's name and phone fields.
		pick(picker, "李四");
		assertEquals("李四", ((TextView) form.findViewById(R.id.ed_xingming)).getText().toString());
		assertEquals("13800000002", ((TextView) form.findViewById(R.id.ed_phone_num)).getText().toString());

		form.findViewById(R.id.ibtn_add).performClick();
		Screen.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView() != form);
		// iv_left in the picker leaves it for NewContactActivity, started from the headman screen.
		dialog().findViewById(R.id.iv_left).performClick();
		Screen.next(heads, NewContactActivity.class);
	}

	@Test
	public void transferPicksOnlyMembers() throws Exception {
		// The first user's mobile becomes the seeded contact 甲's mobile; the test carries on as
		// the second user.
		String member = StandIn.newUser();
		StandIn.newUser();
		seed("甲", member, "", "乙", "13800000009", "");
		// TransferActivity is built directly, without going through the menus.
		TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
		Screen.idle();
		transfer.findViewById(R.id.btn_contact).performClick();
		Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View picker = dialog();
		// 乙's mobile belongs to no user, so the picker leaves it out.
		assertEquals(null, find(picker, "乙"));
		pick(picker, "甲");
		assertEquals("甲", ((TextView) transfer.findViewById(R.id.btn_contact)).getText().toString());
		// Picking 甲 puts the name on the button and the mobile in tv_acount.
		assertEquals(member, ((TextView) transfer.findViewById(R.id.tv_acount)).getText().toString());
	}

	/** From the start to 记工, role 工人 (gr), then the home's more menu. */
	private MainActivity2 workerHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity2 main = Screen.next(splash, MainActivity2.class);
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		host.setCurrentTab(2);
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
		main.findViewById(R.id.btn_role_select_sj).performClick();
		Screen.idle();
		Screen.show(main);
		main.findViewById(R.id.top_image_right).performClick();
		return main;
	}
}
