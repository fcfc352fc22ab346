// Stand-in for the app's backend: a small HTTP server that answers the app's commands from state it keeps in memory.
package com.belmevio.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app POSTs mobile/&lt;script&gt;.php?commend=&lt;name&gt; with a JSON body (or a multipart file) and
 * the headers auth, Gongzhong and User-Agent; each command is a {@link Handler} registered by script
 * and name. Run alone: {@code main(port)}; in tests: {@code new StandInServer(0).start()} and point
 * the app at {@link #url()} with the system property belmevio.server.
 */
public class StandInServer {

	public interface Handler {
		JSONObject handle(Call c) throws Fail;
	}

	/** A refusal: the reply carries this code and message in serverResult. */
	public static class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}

		public Fail(String message) {
			this("1", message);
		}
	}

	/** One request as a handler sees it. */
	public class Call {
		public final JSONObject body;
		public final Account user;
		public final String gongzhong;
		public final byte[] file;
		public final String fileName;
		final HttpExchange ex;

		Call(HttpExchange ex, JSONObject body, Account user, byte[] file, String fileName) {
			this.ex = ex;
			this.body = body;
			this.user = user;
			this.gongzhong = ex.getRequestHeaders().getFirst("Gongzhong");
			this.file = file;
			this.fileName = fileName;
		}

		/** The caller's account; code 20 when the call carries no valid auth. */
		public Account user() throws Fail {
			if (user == null) {
				throw new Fail("20", "请先登录");
			}
			return user;
		}

		/** A non-empty string field, or a refusal naming it. */
		public String need(String key, String label) throws Fail {
			String v = body.getString(key);
			if (v == null || v.trim().isEmpty()) {
				throw new Fail(label + "不能为空");
			}
			return v;
		}

		/** Address under which this server serves a stored upload back. */
		public String fileUrl(String name) {
			return "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + name;
		}
	}

	private static final long CODE_LIFETIME = 10 * 60 * 1000L;

	public final JSONObject data;
	public final Finance finance;
	public final Center center;
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Posts posts;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private ExecutorService pool;
	private int nextUserid = 1001;

	public StandInServer(int port) throws IOException {
		data = JSON.parseObject(new String(readAll(StandInServer.class.getResourceAsStream("/standin-data.json")), StandardCharsets.UTF_8),
				Feature.OrderedField);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, new JSONObject());
			} finally {
				ex.close();
			}
		});
		on("upload.php", "upload", c -> {
			JSONObject r = new JSONObject();
			r.put("url", c.fileUrl(store(c)));
			return r;
		});
		Accounts.register(this);
		Reference.register(this);
		posts = new Posts(this);
		Records records = Records.register(this);
		center = Center.register(this);
		finance = Finance.register(this, center);
		Contacts.register(this);
		MyPosts.register(this);
		Browse.register(this);
		Workers.register(this, records);
		Danbao.register(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		log("listening; run the app with -Dbelmevio.server=" + s.url());
		Thread.currentThread().join();
	}

	public StandInServer start() {
		pool = Executors.newFixedThreadPool(4);
		http.setExecutor(pool);
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for belmevio.server: the app appends the command to it. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void on(String script, String commend, Handler h) {
		handlers.put(script + "?commend=" + commend, h);
	}

	Handler handler(String script, String commend) {
		return handlers.get(script + "?commend=" + commend);
	}

	static void log(String s) {
		System.out.println("[stand-in] " + s);
		System.out.flush();
	}

	// ---- the stand-in's own admin calls, for tests; no app command grants money or credit

	public synchronized void grant(String userName, BigDecimal money, int credit) {
		Account a = accounts.get(userName);
		if (a == null) {
			throw new IllegalArgumentException("no account " + userName);
		}
		a.addMoney(money);
		a.addCredit(credit);
		log("admin: granted " + money + " money and " + credit + " credit to " + userName);
	}

	/** The code last texted to a mobile number (what a user reads from the log). */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	// ---- accounts, sessions and the SMS device, for handlers

	synchronized Account createAccount(String userName, String password, Integer regid) {
		Account a = new Account(nextUserid++, userName, password, regid, data.getJSONArray("grades").getJSONObject(0).getInteger("groupid"));
		accounts.put(userName, a);
		return a;
	}

	/** Opens a session: the token is the app's auth header and also a cookie for uploads. */
	String openSession(Call c, Account a) {
		Iterator<Account> it = sessions.values().iterator();
		while (it.hasNext()) {
			if (it.next() == a) {
				it.remove();
			}
		}
		String token = token();
		sessions.put(token, a);
		c.ex.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/; HttpOnly");
		return token;
	}

	void closeSession(Call c) {
		sessions.remove(c.ex.getRequestHeaders().getFirst("auth"));
		sessions.remove(cookie(c.ex, "sid"));
		c.ex.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
	}

	/** Texts a fresh six-digit code to a mobile number: the server's log is the phone. */
	String sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		codeTimes.put(mobile, System.currentTimeMillis());
		log("SMS to " + mobile + ": 验证码 " + code);
		return code;
	}

	/** Checks a code sent to a mobile number; a matching code is used up. */
	void checkCode(String mobile, String code) throws Fail {
		String sent = codes.get(mobile);
		if (sent == null || System.currentTimeMillis() - codeTimes.get(mobile) > CODE_LIFETIME) {
			throw new Fail("验证码已失效，请重新获取");
		}
		if (!sent.equals(code)) {
			throw new Fail("验证码错误");
		}
		codes.remove(mobile);
		codeTimes.remove(mobile);
	}

	/** Keeps an uploaded file; answers the name it is served under. */
	String store(Call c) throws Fail {
		if (c.file == null || c.file.length == 0) {
			throw new Fail("没有上传文件");
		}
		String ext = c.fileName != null && c.fileName.lastIndexOf('.') > 0 ? c.fileName.substring(c.fileName.lastIndexOf('.')) : "";
		String name = token() + ext;
		files.put(name, c.file);
		return name;
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		// "//mobile/x.php" parses as authority "mobile": put it back, then fold doubled slashes
		String path = ((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath()).replaceAll("/+", "/");
		if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
			byte[] f;
			synchronized (this) {
				f = files.get(path.substring(7));
			}
			ex.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
			ex.sendResponseHeaders(f == null ? 404 : 200, f == null ? -1 : f.length);
			if (f != null) {
				ex.getResponseBody().write(f);
			}
			return;
		}
		String key = path.startsWith("/mobile/") ? path.substring(8) + "?commend=" + query(uri.getRawQuery(), "commend") : path;
		Handler h = handlers.get(key);
		if (!"POST".equals(ex.getRequestMethod()) || h == null) {
			log(ex.getRequestMethod() + " " + key + " -> 404");
			send(ex, 404, result(new JSONObject(), "404", "没有这个接口"));
			return;
		}
		byte[] raw = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		JSONObject body = null;
		byte[] file = null;
		String fileName = null;
		if (type != null && type.startsWith("multipart/form-data")) {
			Object[] part = filePart(raw, type);
			if (part != null) {
				fileName = (String) part[0];
				file = (byte[]) part[1];
			}
		} else if (raw.length > 0) {
			try {
				body = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				send(ex, 400, result(new JSONObject(), "400", "请求数据格式错误"));
				return;
			}
		}
		JSONObject out;
		synchronized (this) {
			String auth = ex.getRequestHeaders().getFirst("auth");
			Account user = sessions.get(auth == null || auth.isEmpty() ? cookie(ex, "sid") : auth);
			Call c = new Call(ex, body == null ? new JSONObject() : body, user, file, fileName);
			try {
				out = h.handle(c);
				out = result(out == null ? new JSONObject() : out, "200", "成功");
			} catch (Fail f) {
				out = result(new JSONObject(), f.code, f.getMessage());
			}
			log("POST " + key + (user == null ? "" : " [" + user.userName + "]") + " -> "
					+ out.getJSONObject("serverResult").getString("resultCode") + " " + out.getJSONObject("serverResult").getString("resultMessage"));
		}
		send(ex, 200, out);
	}

	private static JSONObject result(JSONObject out, String code, String message) {
		JSONObject r = new JSONObject();
		r.put("resultCode", code);
		r.put("resultMessage", message);
		out.put("serverResult", r);
		out.put("responseTime", String.valueOf(System.currentTimeMillis() / 1000));
		return out;
	}

	private static void send(HttpExchange ex, int status, JSONObject out) throws IOException {
		byte[] b = out.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.flush();
	}

	private static String query(String q, String name) throws IOException {
		if (q != null) {
			for (String p : q.split("&")) {
				int i = p.indexOf('=');
				if (i > 0 && p.substring(0, i).equals(name)) {
					return URLDecoder.decode(p.substring(i + 1), "UTF-8");
				}
			}
		}
		return "";
	}

	private static String cookie(HttpExchange ex, String name) {
		List<String> lines = ex.getRequestHeaders().get("Cookie");
		for (String line : lines == null ? new ArrayList<String>() : lines) {
			for (String p : line.split(";")) {
				String[] kv = p.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	/** The part named "file" of a multipart body: {file name, bytes}. */
	private static Object[] filePart(byte[] body, String type) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!m.find()) {
			return null;
		}
		byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), 0);
		while (at >= 0) {
			int head = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), at) + 2;
			int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
			int end = start < 0 ? -1 : indexOf(body, delim, start + 4);
			if (end < 0) {
				return null;
			}
			String headers = new String(body, head, start - head, StandardCharsets.UTF_8);
			if (headers.contains("name=\"file\"")) {
				Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				byte[] content = new byte[end - start - 4];
				System.arraycopy(body, start + 4, content, 0, content.length);
				return new Object[] { f.find() ? f.group(1) : null, content };
			}
			at = end + 2;
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
