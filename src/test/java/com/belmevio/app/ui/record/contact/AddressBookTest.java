/*
 * Robolectric UI tests that drive the contact book from the app's launch: browsing by category,
 * search and letter bar, adding one contact at a time, importing phone contacts and inviting them
 * by SMS, batch editing, and viewing, editing and deleting one contact. Each test first calls
 * StandIn.newUser, then puts data in place through seed (the app's own add-contacts request) or
 * phone (the PhoneContacts provider). Only after that does it open the screens with openBook and
 * menu. The static helpers find views by their text, render list rows through the adapter, tap
 * rows and wait on toasts. They are public so the worker tests can reuse them.
 * PhoneContacts.people is static state that phone sets before the provider is registered.
 */
package com.belmevio.app.ui.record.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddressReq;
import com.belmevio.app.logic.record.contact.requestmodel.AddaddresslistReq;
import com.belmevio.app.logic.record.contact.respnse.AddaddressRsp;
import com.belmevio.app.ui.MainActivity2;
import com.belmevio.app.ui.login.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The project address book (工程通讯录), from the personal centre, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	/**
	 * Runs StandIn.start once for the whole class; each test still calls StandIn.newUser itself,
	 * before seed or openBook.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	/**
	 * Runs after every test, failed ones included, so the next test starts from AppReset's state.
	 */
	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	@Test
	public void browseByCategorySearchAndLetter() throws Exception {
		StandIn.newUser();
		// Four contacts as name, mobile, category-id triples; the last has an empty category, so
		// it shows only when no category filter is set.
		seed("张三", "13800000001", "21", "李四", "13800000002", "22", "王五", "13800000003", "11", "赵六", "13800000004", "");
		ActivityController<ContactManageActivity> book = openBook();
		// rows() drops numbers and button labels, leaving letter headers followed by the names
		// filed under them, in letter order.
		assertEquals(Arrays.asList("L", "李四", "W", "王五", "Z", "张三", "赵六"), rows(book.get()));

		// Picks the first-level category and then the second. The list narrows each time, and
		// waitRows polls because the new rows arrive only after a request answers.
		click(book.get(), R.id.btn_tap_yiji);
		pick(popup(), "工人");
		waitRows(book.get(), "L", "李四", "Z", "张三");
		click(book.get(), R.id.btn_tap_erji);
		pick(popup(), "木工");
		waitRows(book.get(), "Z", "张三");
		Screen.show(book.get());

		click(book.get(), R.id.btn_tap_yiji);
		pick(popup(), "全部");
		// each change asks the server again: let this answer land before the next question
		waitRows(book.get(), "L", "李四", "W", "王五", "Z", "张三", "赵六");
		((EditText) book.get().findViewById(R.id.ed_search)).setText("赵");
		waitRows(book.get(), "Z", "赵六");
		((EditText) book.get().findViewById(R.id.ed_search)).setText("138000000");
		waitRows(book.get(), "L", "李四", "W", "王五", "Z", "张三", "赵六");
		View bar = book.get().findViewById(R.id.sortbar);
		// The touch point is a fraction of the bar's height, not a pixel value, so it lands in the
		// same place whatever size the layout gives the bar.
		float z = bar.getHeight() * 25.5f / 27;
		// A single ACTION_DOWN is dispatched and no UP follows; the list's selected position is
		// read straight after it.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, z, 0));
		assertEquals(2, ((ListView) book.get().findViewById(R.id.listview)).getSelectedItemPosition());
	}

	@Test
	public void addContactsOneByOne() throws Exception {
		StandIn.newUser();
		ActivityController<ContactManageActivity> book = openBook();
		View plus = book.get().findViewById(R.id.top_image_right);
		// The plus icon's right edge equals its parent's width, so it sits flush against the
		// parent's right side.
		assertEquals(((View) plus.getParent()).getWidth(), plus.getRight());
		// A new user's empty book opens with an AlertDialog. Its negative button closes it and
		// leaves the book; the import test presses positive instead and lands on
		// ContactImportActivity.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		NewContactActivity form = menu(book.get(), "新增", NewContactActivity.class);
		// Saving the empty form must stop at the name check before anything is sent.
		click(form, R.id.btn_save);
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_new_contact_name, "张三");
		type(form, R.id.ed_new_contact_phone, "13800000001");
		type(form, R.id.ed_new_contact_company, "城建一公司");
		click(form, R.id.btn_new_contact_category1);
		pick(dialog(), "工人");
		// The second-level button's id is spelled categoty2 in the layout and is used as it
		// stands.
		click(form, R.id.btn_new_contact_categoty2);
		pick(dialog(), "木工");
		Screen.show(form);
		// save waits past any toast starting with 正在 and then compares exactly.
		save(form, "提交成功,你还可以继续添加");
		// After a successful save the form empties its fields and stays open for the next entry.
		assertEquals("", ((TextView) form.findViewById(R.id.ed_new_contact_name)).getText().toString());
		type(form, R.id.ed_new_contact_name, "李四");
		type(form, R.id.ed_new_contact_phone, "13800000002");
		save(form, "提交成功,你还可以继续添加");
		// Same mobile under a new name: the save is refused and the toast carries the duplicate
		// number.
		type(form, R.id.ed_new_contact_name, "李四二号");
		type(form, R.id.ed_new_contact_phone, "13800000002");
		save(form, "提交失败:13800000002已在通讯录中");

		back(form, book);
		// Only the two saved contacts are listed; the refused duplicate never reached the book.
		assertEquals(Arrays.asList("L", "李四", "Z", "张三"), rows(book.get()));
	}

	@Test
	public void importPhoneContactsAndInviteBySms() throws Exception {
		// The first person's number has a country prefix and dashes, and the third person has two
		// numbers.
		phone(new String[][] {{"1", "王小明", "+86 139-0000-0001"}, {"2", "陈大力", "13900000002"}, {"3", "刘工", "13900000003", "13900000004"}});
		StandIn.newUser();
		ActivityController<ContactManageActivity> book = openBook();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ContactImportActivity phone = Screen.next(book.get(), ContactImportActivity.class);
		// The import list shows the first number without its prefix and dashes, and gives the
		// person with two numbers one row per number. Each row is name, number, 邀请, 添加, and a
		// letter starts each group.
		waitRows(phone, "C", "陈大力", "13900000002", "邀请", "添加", "L", "刘工", "13900000003", "邀请", "添加", "刘工", "13900000004", "邀请", "添加",
				"W", "王小明", "13900000001", "邀请", "添加");
		Screen.show(phone);
		click(phone, R.id.btn_import);
		// Importing before anything is marked with 添加 is refused by a toast.
		assertEquals("请先添加后再导入", ShadowToast.getTextOfLatestToast());

		// Letters are drawn inside row views, not as separate adapter positions, so positions 0
		// and 3 are the first and fourth numbers in the list above.
		row(phone, 0).findViewById(R.id.btn_right).performClick();
		row(phone, 3).findViewById(R.id.btn_right).performClick();
		// The 添加 button relabels itself once pressed.
		assertEquals("已添加", ((TextView) row(phone, 0).findViewById(R.id.btn_right)).getText().toString());
		click(phone, R.id.btn_import);
		toast("导入成功");
		// A successful import finishes the import screen by itself.
		assertTrue(phone.isFinishing());
		back(phone, book);
		assertEquals(Arrays.asList("C", "陈大力", "W", "王小明"), rows(book.get()));

		ContactImportActivity again = menu(book.get(), "批量导入", ContactImportActivity.class);
		// 19 texts are 3 letters plus 4 number rows of 4 texts each; waiting for that count means
		// the list has loaded.
		Screen.waitFor(() -> texts(again).size() == 19);
		row(again, 0).findViewById(R.id.btn_right).performClick();
		click(again, R.id.btn_import);
		// Row 0 is already in the book from the first import, so this import is refused with its
		// number.
		toast("导入失败:13900000002已在通讯录中");
		// 邀请 on row 1 sends an SMS straight through SmsManager to that row's number, which is the
		// first of the person's two.
		row(again, 1).findViewById(R.id.btn_invite).performClick();
		SmsManager sms = SmsManager.getDefault();
		Screen.waitFor(() -> shadowOf(sms).getLastSentTextMessageParams() != null);
		assertEquals("13900000003", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
		String text = shadowOf(sms).getLastSentTextMessageParams().getText();
		System.out.println("[sms] " + text);
		// The message starts with the contact's name and carries a download link.
		assertTrue(text.startsWith("刘工您好，") && text.contains("http://download.example/"));
	}

	@Test
	public void batchEditNamesAndCategories() throws Exception {
		StandIn.newUser();
		seed("张三", "13800000001", "21", "李四", "13800000002", "");
		ActivityController<ContactManageActivity> book = openBook();
		ContactBatchEditActivity batch = menu(book.get(), "批量修改", ContactBatchEditActivity.class);
		// The batch screen fills categories after a request answers, so the test waits for a
		// category name before reading the screen.
		Screen.waitFor(() -> Screen.texts(batch).contains("木工"));
		// A contact seeded with an empty category shows 未指定 at both levels.
		assertEquals(Arrays.asList("批量修改", "保存", "张三", "13800000001", "分类：", "工人", "木工", "李四", "13800000002", "分类：", "未指定", "未指定"),
				Screen.show(batch));

		// The RecyclerView's second child holds the second contact.
		View li = ((ViewGroup) batch.findViewById(R.id.recyclerview)).getChildAt(1);
		((EditText) li.findViewById(R.id.ed_name)).setText("李四根");
		// The second-level picker refuses to open before a first-level category is chosen.
		li.findViewById(R.id.btn_categoty2).performClick();
		assertEquals("请先选择一级分类", ShadowToast.getTextOfLatestToast());
		li.findViewById(R.id.btn_categoty1).performClick();
		pick(dialog(), "包工头");
		li.findViewById(R.id.btn_categoty2).performClick();
		pick(dialog(), "装修");
		Screen.show(batch);
		// The batch save button is the title bar's right text, not btn_save.
		click(batch, R.id.top_title_right);
		toast("修改成功");
		back(batch, book);
		assertEquals(Arrays.asList("L", "李四根", "Z", "张三"), rows(book.get()));
		// Filtering by the newly chosen category shows only the edited contact, so the category
		// change was saved along with the name.
		click(book.get(), R.id.btn_tap_yiji);
		pick(popup(), "包工头");
		waitRows(book.get(), "L", "李四根");
	}

	@Test
	public void viewEditAndDeleteOneContact() throws Exception {
		StandIn.newUser();
		seed("张三", "13800000001", "21", "李四", "13800000002", "");
		ActivityController<ContactManageActivity> book = openBook();
		// Rows come in letter order, so position 1 is the contact under Z.
		row(book.get(), 1).findViewById(R.id.item).performClick();
		ContactDetailActivity detail = Screen.next(book.get(), ContactDetailActivity.class);
		// The two category levels are shown as one text joined by two spaces.
		Screen.waitFor(() -> Screen.texts(detail).contains("工人  木工"));
		assertTrue(Screen.show(detail).containsAll(Arrays.asList("张三", "13800000001", "工人  木工", "邀请使用", "删除联系人")));
		click(detail, R.id.btn_invite);
		SmsManager sms = SmsManager.getDefault();
		Screen.waitFor(() -> shadowOf(sms).getLastSentTextMessageParams() != null);
		assertEquals("13800000001", shadowOf(sms).getLastSentTextMessageParams().getDestinationAddress());
		// Firing the SMS's sent PendingIntent with RESULT_OK is what makes the detail screen show
		// its success toast.
		shadowOf(sms).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		toast("邀请短信发送成功");
		back(detail, book);

		row(book.get(), 1).findViewById(R.id.btn_edit_data).performClick();
		EditContactActivity edit = Screen.next(book.get(), EditContactActivity.class);
		// The edit form fills itself from a request, so the test waits for the name before
		// changing it.
		Screen.waitFor(() -> "张三".equals(((TextView) edit.findViewById(R.id.ed_new_contact_name)).getText().toString()));
		Screen.show(edit);
		assertEquals("木工", ((TextView) edit.findViewById(R.id.btn_new_contact_categoty2)).getText().toString());
		type(edit, R.id.ed_new_contact_name, "");
		click(edit, R.id.btn_save);
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.ed_new_contact_name, "张三丰");
		// The job field is filled too; the rename still leaves the contact under Z.
		type(edit, R.id.ed_new_contact_job, "木工班长");
		click(edit, R.id.btn_save);
		toast("修改成功");
		back(edit, book);
		assertEquals(Arrays.asList("L", "李四", "Z", "张三丰"), rows(book.get()));

		row(book.get(), 0).findViewById(R.id.item).performClick();
		ContactDetailActivity li = Screen.next(book.get(), ContactDetailActivity.class);
		Screen.waitFor(() -> Screen.texts(li).contains("13800000002"));
		// The contact with no category shows 无 on its detail screen.
		assertTrue(Screen.show(li).contains("无"));
		click(li, R.id.btn_delete);
		toast("删除成功");
		back(li, book);
		assertEquals(Arrays.asList("Z", "张三丰"), rows(book.get()));
	}

	/** The phone's contacts: rows of {id, name, numbers...}. */
	public static void phone(String[][] people) {
		PhoneContacts.people = people;
		// Registers the provider under ContactsContract.AUTHORITY, so the app's contact queries
		// through a ContentResolver reach query below.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/**
	 * Answers two kinds of query. The Contacts URI gets one id and display-name row per person.
	 * Any other URI gets the numbers of the one person whose id appears in the selection.
	 */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Each entry is {id, name, number...}, with numbers from index 2 onwards; a person with no
		 * numbers yields no phone rows.
		 */
		static String[][] people;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
				for (String[] p : people) {
					c.addRow(new Object[] {p[0], p[1]});
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			// The selection must spell the id inline, as contact_id=<digits>; args are never read.
			Matcher m = Pattern.compile(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=(\\d+)").matcher(selection);
			m.find();
			for (String[] p : people) {
				// The id test sits in the loop condition, so other people add nothing. For {"3",
				// name, n1, n2} with id 3 this adds two rows, n1 and n2.
				for (int i = 2; p[0].equals(m.group(1)) && i < p.length; i++) {
					c.addRow(new Object[] {p[i]});
				}
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Contacts already in the book: name, mobile, category id triples, sent as the app sends them. */
	public static void seed(String... f) throws Exception {
		List<AddaddressReq> list = new ArrayList<AddaddressReq>();
		for (int i = 0; i < f.length; i += 3) {
			AddaddressReq r = new AddaddressReq();
			r.setName(f[i]);
			r.setMobile(f[i + 1]);
			r.setIndustry(f[i + 2]);
			list.add(r);
		}
		AddaddresslistReq req = new AddaddresslistReq();
		req.setAddresslist(list);
		// The callback comes back asynchronously, so the latch holds the test until either answer
		// arrives; error keeps the failure message.
		final CountDownLatch done = new CountDownLatch(1);
		final String[] error = new String[1];
		BelmeVioHttpUtil.callInterface(req, "mobile/addresslist.php?commend=addaddress", AddaddressRsp.class, new ISimpleJsonCallable<AddaddressRsp>() {
			@Override
			public void onSucceed(AddaddressRsp result) {
				done.countDown();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				error[0] = errorMsg;
				done.countDown();
			}
		});
		// Fails the test if no answer arrives within 10 seconds, or if onFailed was called.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(null, error[0]);
	}

	/** From the start to 个人中心 → 工程通讯录. */
	static ActivityController<ContactManageActivity> openBook() throws Exception {
		// Robolectric starts no activity by itself: each screen is taken from the intent its
		// predecessor started, through Screen.next.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity2 main = Screen.next(splash, MainActivity2.class);
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 4 holds the entry labelled 工程通讯录; pending fragment transactions are run so its views
		// exist before the search.
		host.setCurrentTab(4);
		main.getSupportFragmentManager().executePendingTransactions();
		Screen.idle();
		View item = find(main.getWindow().getDecorView(), "工程通讯录");
		// The label itself may not take clicks, so the loop climbs to the nearest clickable
		// ancestor and clicks that.
		while (!item.isClickable()) {
			item = (View) item.getParent();
		}
		item.performClick();
		// The book is built from the intent main tried to start, and the controller is returned so
		// back can pause and resume it.
		ActivityController<ContactManageActivity> book = Robolectric.buildActivity(ContactManageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		Screen.idle();
		Screen.show(book.get());
		return book;
	}

	/** + → an entry of the book's menu. */
	static <T extends Activity> T menu(ContactManageActivity book, String entry, Class<T> type) throws Exception {
		// The plus icon opens a popup menu; pick taps the entry and Screen.next takes the screen
		// that entry starts.
		book.findViewById(R.id.top_image_right).performClick();
		pick(popup(), entry);
		return Screen.next(book, type);
	}

	/** Leaves a screen (it finished itself, or the user goes back) and returns to the book, which reloads. */
	static void back(Activity from, ActivityController<ContactManageActivity> book) throws Exception {
		// The top screen is finished and the book paused and resumed, so whatever the book does on
		// resume runs, as when a user returns to it.
		from.finish();
		book.pause().resume();
		Screen.idle();
		Screen.show(book.get());
	}

	public static View popup() {
		// Uses the latest popup window shown anywhere in the application, so call it right after
		// the tap that opens the popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	public static View dialog() throws Exception {
		// Idles first so a dialog whose show was posted is open before the latest one is read.
		Screen.idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Taps the row of a list (menu, pop-up or dialog) that shows the text. */
	public static void pick(View root, String text) throws Exception {
		ListView list = list(root);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, text) != null) {
				list.performItemClick(row, i, i);
				Screen.idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Depth-first: the first ListView in child order wins.
	 */
	static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Depth-first exact text match; returns the first hit, or null when no TextView shows exactly
	 * this text.
	 */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** A row of the screen's list as the adapter draws it. */
	static View row(Activity a, int i) {
		// The row comes fresh from the adapter, not from the screen, so clicks on it reach the
		// listeners the adapter set in getView.
		ListView list = (ListView) a.findViewById(R.id.listview);
		return list.getAdapter().getView(i, null, list);
	}

	/** The texts of all rows of the screen's list. */
	static List<String> texts(Activity a) {
		// Texts from every adapter position, in order, whether or not the row is on screen.
		ListView list = (ListView) a.findViewById(R.id.listview);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	/** The book's rows: letters and names. */
	public static List<String> rows(Activity a) {
		List<String> texts = texts(a);
		// Drops all-digit texts and the three button labels. A row reading letter, name, mobile,
		// 电话, 短信, 编辑 becomes letter, name.
		texts.removeIf(t -> t.matches("\\d+|电话|短信|编辑"));
		return texts;
	}

	static void waitRows(final Activity a, String... expected) throws Exception {
		final List<String> want = Arrays.asList(expected);
		// The book is compared after filtering; any other screen, such as the import list, is
		// compared on all texts.
		Screen.waitFor(() -> (a instanceof ContactManageActivity ? rows(a) : texts(a)).equals(want));
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree. Buttons extend TextView, so their labels are
		// collected too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) throws Exception {
		// Clears the last toast so one from an earlier step is not read as this click's answer.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Screen.idle();
	}

	static void save(Activity form, String expected) throws Exception {
		click(form, R.id.btn_save);
		toast(expected);
	}

	static void toast(final String expected) throws Exception {
		// Waits past a null toast and past any toast starting with 正在, then requires an exact
		// match with what follows.
		Screen.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("正在"));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}
}
