/*
 * Tests the 我的认证 screen, reached as row 1 of the personal centre, with one server shared by the
 * class. Phone verification goes through an SMS code and a countdown button. The second item opens
 * real-name verification for a personal account or company verification for a group account. Each
 * of those forms needs a name and three pictures; submit picks the three pictures and then taps
 * start, after which the server's stored status is checked.
 */
package com.belmevio.app.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.belmevio.AppReset;
import com.belmevio.R;
import com.belmevio.app.Screen;
import com.belmevio.app.StandIn;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Timer;

/** My verification: the phone, real name (personal accounts) and company (group accounts). */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	private static MyIdentificationActivity myVerification() throws Exception {
		MyIdentificationActivity mine = Centre.openRow(Centre.start(), 1, MyIdentificationActivity.class);
		Screen.show(mine);
		return mine;
	}

	@Test
	public void verifyANewPhoneBySms() throws Exception {
		String user = StandIn.newUser();
		MyIdentificationActivity mine = myVerification();
		Centre.item(mine, R.id.recylerview, 0);
		MobileValidateActivity phone = Screen.next(mine, MobileValidateActivity.class);
		Centre.tap(phone, R.id.mobile_validate_start, "新的手机号码未填!");

		// The first three characters of the user name are replaced with 139, giving a different
		// number to verify.
		String mobile = "139" + user.substring(3);
		Centre.type(phone, R.id.mobile_validate_phone_input, mobile);
		Centre.tap(phone, R.id.mobile_validate_get_again, "获取验证码成功!");
		// The wrong code is chosen so it can never equal the real one: 111111 if the server sent
		// 000000, otherwise 000000.
		Centre.type(phone, R.id.mobile_validate_authcode_input, "000000".equals(server.lastCode(mobile)) ? "111111" : "000000");
		Centre.tap(phone, R.id.mobile_validate_start, "修改失败! 原因：验证码错误");

		// the countdown ends, and a second code request counts down again
		final Button again = (Button) phone.findViewById(R.id.mobile_validate_get_again);
		// The resend button stays disabled while the first countdown runs.
		assertFalse(again.isEnabled());
		// totalTime is cut to 1, so the countdown ends at its next tick and restores the button's
		// label.
		ReflectionHelpers.setField(phone, "totalTime", 1);
		Screen.waitFor(() -> again.isEnabled() && "获取验证码".equals(again.getText().toString()));
		again.performClick();
		// A second request starts a fresh countdown, whose first shown value is 179 seconds.
		Screen.waitFor(() -> again.getText().toString().equals("179秒以后从新获取"));

		Centre.type(phone, R.id.mobile_validate_authcode_input, server.lastCode(mobile));
		Centre.tap(phone, R.id.mobile_validate_start, "修改成功!");
		JSONObject info = server.accounts.get(user).info;
		assertEquals(mobile, info.getString("mobile"));
		// Verifying stores the new number and sets vmobile to 1.
		assertEquals(1, info.getIntValue("vmobile"));
		// the screen has closed: its countdown stops, as onDestroy stops it
		ReflectionHelpers.<Timer>getField(phone, "timer").cancel();
	}

	@Test
	public void realNameVerificationLocksTheFormWhilePending() throws Exception {
		String user = StandIn.newUser();
		MyIdentificationActivity mine = myVerification();
		// A personal account lists 实名认证 as the second item.
		assertTrue(Screen.texts(mine).contains("实名认证"));
		Centre.item(mine, R.id.recylerview, 1);
		TrueNameValidateActivity form = Screen.next(mine, TrueNameValidateActivity.class);
		Centre.tap(form, R.id.truename_validate_start, "姓名未填!");
		Centre.type(form, R.id.truename_validate_input, "李四");
		Centre.tap(form, R.id.truename_validate_start, "身份证正面图片未录入!");
		// a gallery that keeps no file path for the picture: nothing is taken, the form stays
		Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
		RoboCursor noPath = new RoboCursor();
		// The cursor has only _id and _display_name, so no file path is found; the pick takes
		// nothing and the form stays open.
		noPath.setColumnNames(Arrays.asList("_id", "_display_name"));
		noPath.setResults(new Object[][] { { 1L, "card.jpg" } });
		shadowOf(form.getContentResolver()).setCursor(document, noPath);
		Centre.pick(form, form.findViewById(R.id.truename_validate_thumb_input), document);
		assertFalse(form.isFinishing());
		submit(form, new int[] {R.id.truename_validate_thumb_input, R.id.truename_validate_thumb1_input, R.id.truename_validate_thumb2_input},
				R.id.truename_validate_start);
		// After the three uploads the server holds status 2, which the reopened form shows as 认证中.
		assertEquals(2, server.center.status(user, "truename").getIntValue("status"));

		Centre.item(mine, R.id.recylerview, 1);
		form = Screen.next(mine, TrueNameValidateActivity.class);
		assertTrue(Screen.show(form).contains("认证中"));
		// While verification is pending, both the start button and the name field are disabled.
		assertFalse(form.findViewById(R.id.truename_validate_start).isEnabled());
		assertFalse(form.findViewById(R.id.truename_validate_input).isEnabled());
	}

	@Test
	public void companyVerificationForAGroupAccount() throws Exception {
		String user = StandIn.newUser(UserType.group);
		MyIdentificationActivity mine = myVerification();
		// A group account shows 企业认证 at the same item, which opens CompanyValidateActivity
		// instead.
		assertTrue(Screen.texts(mine).contains("企业认证"));
		Centre.item(mine, R.id.recylerview, 1);
		CompanyValidateActivity form = Screen.next(mine, CompanyValidateActivity.class);
		Centre.tap(form, R.id.company_validate_start, "公司名称未填!");
		Centre.type(form, R.id.company_validate_input, "某某建筑有限公司");
		submit(form, new int[] {R.id.company_validate_thumb_input, R.id.company_validate_thumb1_input, R.id.company_validate_thumb2_input},
				R.id.company_validate_start);
		JSONObject status = server.center.status(user, "company");
		assertEquals("某某建筑有限公司", status.getString("title"));
		// thumb2 ending in .jpg shows that the third upload reached the stored record.
		assertTrue(status.getString("thumb2").endsWith(".jpg"));
	}

	/** Picks the three pictures from the gallery and submits: three uploads, then the verification. */
	private static void submit(Activity form, int[] pictures, int start) throws Exception {
		// Each picture view gets its own gallery pick, in the order given, before the single tap
		// that sends the verification.
		for (int id : pictures) {
			Centre.pickPicture(form, form.findViewById(id), "card");
		}
		Centre.tap(form, start, "认证资料提交成功!");
	}
}
