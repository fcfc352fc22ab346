package com.belmevio.app;

import static org.junit.Assert.assertTrue;

import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.login.response.UserRegisterRsp;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.logic.record.response.CodeRsp;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.standin.StandInServer;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in once on a free port and points the app at it (belmevio.server).
 * Call {@link #start()} from a @BeforeClass, before Robolectric creates the application.
 */
public class StandIn {

	/**
	 * Created on the first start and reused by later test classes; synchronized start keeps two
	 * callers from creating two servers.
	 */
	private static StandInServer server;

	public static synchronized StandInServer start() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port; url() then reports the real one.
			server = new StandInServer(0).start();
		}
		// Set on every call, not only on creation, so the property is present in every test class.
		System.setProperty("belmevio.server", server.url());
		return server;
	}

	/** Registers a new account through the app's UserFactory and logs it in; returns its user name. */
	public static String newUser() throws Exception {
		return newUser(UserType.normal);
	}

	/** The same for a personal (normal) or company (group) account. */
	public static String newUser(UserType type) throws Exception {
		String mobile = newAccount(type);
		Reply<LoginRsp> login = new Reply<LoginRsp>();
		UserFactory.getInstance().startLogin(mobile, "secret1", login);
		assertTrue(login.await().message, login.ok);
		return mobile;
	}

	/** Registers a new account (password secret1) through the app's UserFactory, not logged in; returns its user name. */
	public static String newAccount() throws Exception {
		return newAccount(UserType.normal);
	}

	private static String newAccount(UserType type) throws Exception {
		String mobile = "13" + (100000000 + new Random().nextInt(900000000));
		Reply<CodeRsp> code = new Reply<CodeRsp>();
		UserFactory.getInstance().startGetAuthCode(mobile, code);
		assertTrue(code.await().message, code.ok);
		Reply<UserRegisterRsp> reg = new Reply<UserRegisterRsp>();
		UserFactory.getInstance().startRegister(type.getType(), mobile, "secret1", server.lastCode(mobile), "", null, null, reg);
		assertTrue(reg.await().message, reg.ok);
		return mobile;
	}

	/** Logs an account made by newUser or newAccount in again, as the current user. */
	public static void login(String mobile) throws Exception {
		Reply<LoginRsp> login = new Reply<LoginRsp>();
		UserFactory.getInstance().startLogin(mobile, "secret1", login);
		assertTrue(login.await().message, login.ok);
	}

	/** A listener that a test waits on: success or the server's code and message. */
	public static class Reply<M extends BaseResponse<M>> implements IBaseUIListener<M> {
		/**
		 * Counted down once by either outcome, so await returns on success or failure alike.
		 */
		private final CountDownLatch done = new CountDownLatch(1);
		public boolean ok;
		public M result;
		/**
		 * Stays 0 and message stays null on success; a test reads them only after a failure.
		 */
		public int code;
		public String message;

		@Override
		public void onSuccess(M result) {
			this.result = result;
			ok = true;
			done.countDown();
		}

		@Override
		public void onFailed(int errorCode, String errorMsg) {
			code = errorCode;
			message = errorMsg;
			done.countDown();
		}

		public Reply<M> await() throws InterruptedException {
			// Fails after ten seconds with no callback, rather than blocking the test forever.
			assertTrue("no reply from the stand-in", done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}
}
