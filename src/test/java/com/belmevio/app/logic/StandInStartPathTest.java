package com.belmevio.app.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belmevio.AppReset;
import com.belmevio.app.StandIn;
import com.belmevio.app.StandIn.Reply;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.area.rsp.GetCityRsp;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.dao.UserDao;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.response.LogoutRsp;
import com.belmevio.app.logic.login.response.SignInRsp;
import com.belmevio.app.logic.login.response.UserRegisterRsp;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.logic.newbase.net.http.ISimpleJsonCallable;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.logic.personcenter.response.VersionUpdateRsp;
import com.belmevio.app.logic.publishInfo.PublishInfoManagerFactory;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.logic.record.contact.respnse.ContactCategoryRsp;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.service.db.BelmeVioDaoManagerFactory;
import com.belmevio.standin.StandInServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The start path through the app's own managers against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StandInStartPathTest {

	private static StandInServer server;
	/**
	 * Counted down by any UserEvent delivered while this test is registered on the bus.
	 */
	private final CountDownLatch loggedOut = new CountDownLatch(1);

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() throws Exception {
		// Without the reset, the next test would find this test's logged-in user, singletons and
		// database.
		AppReset.reset();
	}

	/**
	 * EventBus calls public methods named onEvent on registered objects by the type of their
	 * argument.
	 */
	public void onEvent(UserEvent event) {
		loggedOut.countDown();
	}

	@Test
	public void registerLoginMemberSignInLogout() throws Exception {
		// "139" plus a number from 10000000 to 99999999 gives an 11-digit mobile.
		String mobile = "139" + (10000000 + new Random().nextInt(90000000));

		Reply<CodeRsp> code = new Reply<CodeRsp>();
		UserFactory.getInstance().startGetAuthCode(mobile, code);
		assertTrue(code.await().message, code.ok);
		Reply<UserRegisterRsp> reg = new Reply<UserRegisterRsp>();
		UserFactory.getInstance().startRegister(UserType.normal.getType(), mobile, "secret1", server.lastCode(mobile), "", null, null, reg);
		assertTrue(reg.await().message, reg.ok);

		Reply<LoginRsp> bad = new Reply<LoginRsp>();
		UserFactory.getInstance().startLogin(mobile, "wrong", bad);
		// A wrong password must fail with the server's message, and must not log anyone in before
		// the right password is tried.
		assertFalse(bad.await().ok);
		assertEquals("用户名或密码错误", bad.message);

		Reply<LoginRsp> login = new Reply<LoginRsp>();
		UserFactory.getInstance().startLogin(mobile, "secret1", login);
		assertTrue(login.await().message, login.ok);
		assertNotNull(login.result.getAuth());
		assertEquals(login.result.getAuth(), UserFactory.getInstance().getCurrentUser().getAuth());
		assertTrue(UserFactory.getInstance().isUserLogined());
		// Reads the user table directly: a login must store exactly one row, holding the mobile
		// and the auth of this login.
		List<User> stored = BelmeVioDaoManagerFactory.getUserDaoManger().getDataHelper(UserDao.class, User.class).query(null, User.class, null, null, null);
		assertEquals(1, stored.size());
		assertEquals(mobile, stored.get(0).getUserName());
		assertEquals(login.result.getAuth(), stored.get(0).getAuth());

		Reply<GetMemberDetailRsp> member = new Reply<GetMemberDetailRsp>();
		PersonCenterFactory.getInstance().getMemberInfo(mobile, member);
		assertTrue(member.await().message, member.ok);
		User current = UserFactory.getInstance().getCurrentUser();
		// After the member details arrive, the current user carries the server's id, the mobile,
		// zero money and credit, and the auth from login.
		assertEquals(Integer.valueOf(login.result.getUserId()), current.getUserid());
		assertEquals(mobile, current.getMobile());
		assertEquals(0, current.getMoney(), 0);
		assertEquals(Integer.valueOf(0), current.getCredit());
		assertEquals(login.result.getAuth(), current.getAuth());

		Reply<SignInRsp> sign = new Reply<SignInRsp>();
		UserFactory.getInstance().signInRequest(mobile, sign);
		assertTrue(sign.await().message, sign.ok);
		Reply<SignInRsp> again = new Reply<SignInRsp>();
		UserFactory.getInstance().signInRequest(mobile, again);
		assertFalse(again.await().ok);
		assertEquals("今天已经签到了", again.message);

		Reply<LogoutRsp> logout = new Reply<LogoutRsp>();
		UserFactory.getInstance().logoutCurrentUser(logout);
		assertTrue(logout.await().message, logout.ok);
		// Registered only after logout, so the latch counts the event that the rejected request
		// raises, not one raised by the logout.
		EventBus.getDefault().register(this);
		try {
			Reply<SignInRsp> noAuth = new Reply<SignInRsp>();
			UserFactory.getInstance().signInRequest(mobile, noAuth);
			assertEquals(20, noAuth.await().code);
			assertTrue("no logged-out event", loggedOut.await(5, TimeUnit.SECONDS));
			assertFalse(UserFactory.getInstance().isUserLogined());
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void referenceDataEndsInLocalTables() throws Exception {
		Reply<GetCityRsp> city = new Reply<GetCityRsp>();
		AreaFactory.getInstance().getCityList(city);
		assertTrue(city.await().message, city.ok);
		// getCityList only fetches the cities; saveCityInfo writes them into the local tables that
		// the lookups below read.
		AreaFactory.getInstance().saveCityInfo(city.result);
		assertEquals(5, AreaFactory.getInstance().getProvinceList().size());
		assertEquals(3, AreaFactory.getInstance().getCityList(1).size());
		assertTrue(AreaFactory.getInstance().getCityList(5).isEmpty());
		assertEquals("朝阳区", AreaFactory.getInstance().getAreaName(102));

		PublishInfoManagerFactory.getInstance().getSystemCategoryInfos();
		// getSystemCategoryInfos takes no listener, so the test polls up to 100 times, 100 ms
		// apart, about 10 seconds, until module "6" is filled.
		for (int i = 0; i < 100 && PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6").isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(3, PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("6").size());
		assertEquals(2, PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos("2").size());
		assertEquals(3, PublishInfoManagerFactory.getInstance().getChildSystemCategoryInfos("601").size());
		assertEquals(5, PublishInfoManagerFactory.getInstance().getModuleSystemCategoryInfos("5").size());
		assertEquals("运输车辆", PublishInfoManagerFactory.getInstance().getSystemCategoryById("5", "305").get(0).getCatname());

		final ContactCategoryRsp[] contacts = new ContactCategoryRsp[1];
		final CountDownLatch done = new CountDownLatch(1);
		ContactCategoryManager.getInstance().requestContactsCatogory(new ISimpleJsonCallable<ContactCategoryRsp>() {
			@Override
			public void onSucceed(ContactCategoryRsp result) {
				contacts[0] = result;
				done.countDown();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(3, contacts[0].getDatas().size());
		// GONGREN indexes the contact categories; the entry there must be the 工人 category.
		assertEquals("工人", contacts[0].getDatas().get(ContactCategoryManager.GONGREN).getOneCategorylist().getName());
	}

	@Test
	public void versionOnlyWhenTheDataHasANewerOne() throws Exception {
		Reply<VersionUpdateRsp> same = new Reply<VersionUpdateRsp>();
		PersonCenterFactory.getInstance().softUpdate(1, same);
		assertFalse(same.await().ok);
		assertEquals("已是最新版本", same.message);
		Reply<VersionUpdateRsp> older = new Reply<VersionUpdateRsp>();
		PersonCenterFactory.getInstance().softUpdate(0, older);
		assertTrue(older.await().message, older.ok);
		assertEquals(server.data.getJSONObject("version").getString("downurl"), older.result.getDownurl());
	}
}
