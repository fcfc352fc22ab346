package com.belmevio.app.logic.newbase.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONException;
import com.belmevio.AppReset;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.requestmodel.TagEntity;
import com.belmevio.app.logic.login.response.LoginRsp;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.PersistentCookieJar;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.cache.SetCookieCache;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.belmevio.app.service.entity.ServerResult;
import com.belmevio.service.exception.ServiceExceptionCode;
import com.belmevio.service.utils.json.FastJsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	private final List<String> calls = new ArrayList<String>();
	private final List<UserEvent> events = new ArrayList<UserEvent>();

	@After
	public void tearDown() throws Exception {
		AppReset.reset();
	}

	public void onEvent(UserEvent event) {
		events.add(event);
	}

	/**
	 * Builds a login reply that carries only a server result, with the given code and the message
	 * "msg " plus the code.
	 */
	private static LoginRsp reply(String code) {
		ServerResult serverResult = new ServerResult();
		serverResult.setResultCode(code);
		serverResult.setResultMessage("msg " + code);
		LoginRsp rsp = new LoginRsp();
		rsp.setServerResult(serverResult);
		return rsp;
	}

	@Test
	public void jsonRoundTripKeepsTheNestedServerResult() {
		LoginRsp rsp = reply("200");
		rsp.setUserId("7");
		TagEntity tag = new TagEntity();
		tag.setTagid("t1");
		rsp.setTagidlist(Collections.singletonList(tag));

		// The reply goes through a string and then bytes, the form in which a response body
		// arrives.
		LoginRsp back = FastJsonUtil.fromJson(FastJsonUtil.toJson(rsp).getBytes(), LoginRsp.class);
		assertEquals("200", back.getServerResult().getResultCode());
		assertEquals("msg 200", back.getServerResult().getResultMessage());
		assertEquals("7", back.getUserId());
		assertEquals("t1", back.getTagidlist().get(0).getTagid());
		assertNull(FastJsonUtil.fromJson("", LoginRsp.class));
		try {
			// The body is cut off inside an object, so parsing must throw fastjson's JSONException
			// rather than answer null.
			FastJsonUtil.fromJson("{\"serverResult\":".getBytes(), LoginRsp.class);
			throw new AssertionError("no JSONException");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void cookieJarKeepsPersistentCookiesAndDropsExpiredOnes() {
		HttpUrl url = HttpUrl.get("http://127.0.0.1:8080/mobile/jc85.php?commend=login");
		PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(),
				new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()));
		// Max-Age makes this cookie persistent; "sess" has no expiry, so it is a session cookie;
		// "old" expired a second ago.
		Cookie kept = Cookie.parse(url, "PHPSESSID=abc; Max-Age=3600; Path=/");
		Cookie session = Cookie.parse(url, "sess=1; Path=/");
		Cookie expired = new Cookie.Builder().name("old").value("1").hostOnlyDomain("127.0.0.1").path("/")
				.expiresAt(System.currentTimeMillis() - 1000).build();
		jar.saveFromResponse(url, Arrays.asList(kept, session, expired));

		// A new jar with an empty cache reads only what the persistor stored, so it sees what
		// outlives a restart: the persistent cookie, and neither the session cookie nor the
		// expired one.
		PersistentCookieJar reopened = new PersistentCookieJar(new SetCookieCache(),
				new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()));
		List<Cookie> sent = reopened.loadForRequest(url);
		assertEquals(1, sent.size());
		assertEquals("abc", sent.get(0).value());
		// The prefs file holds a single entry, so neither the session cookie nor the expired
		// cookie was written.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("CookiePersistence", 0).getAll().size());
	}

	@Test
	public void onlySuccessCodesSucceed() {
		SimpleJsonHttpCallable<LoginRsp> callable = new SimpleJsonHttpCallable<LoginRsp>(new ISimpleJsonCallable<LoginRsp>() {
			@Override
			public void onSucceed(LoginRsp response) {
				calls.add("ok " + response.getServerResult().getResultCode());
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				calls.add("failed " + errorCode);
			}
		});
		// 200, 111110, 101033 and 0 all reach onSucceed; 500 reaches onFailed with its code, and a
		// null reply fails with objectNullCode.
		for (String code : new String[] { "200", "111110", "101033", "0", "500" }) {
			callable.onSuccess(reply(code));
		}
		callable.onSuccess(null);
		assertEquals(Arrays.asList("ok 200", "ok 111110", "ok 101033", "ok 0", "failed 500",
				"failed " + ServiceExceptionCode.objectNullCode.getCodeValue()), calls);
		assertTrue(events.isEmpty());

		EventBus.getDefault().register(this);
		try {
			// Code 20 fails like any other error code, and it also posts one UserEvent whose
			// isLogin is false; the bus is registered only around this call.
			callable.onSuccess(reply("20"));
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertEquals("failed 20", calls.get(calls.size() - 1));
		assertEquals(1, events.size());
		assertFalse(events.get(0).isLogin());
	}
}
