package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Registration, login, third-party binding and the member record (jc85.php, my.php, upload.php uploadhead). */
class Accounts {

	static void register(final StandInServer s) {
		s.on("jc85.php", "code", c -> {
			String mobile = c.need("mobile", "手机号码");
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail("手机号码格式不正确");
			}
			if (s.accounts.containsKey(mobile)) {
				throw new Fail("3", "手机号码已存在");
			}
			s.sendCode(mobile);
			return null;
		});
		s.on("jc85.php", "join_member", c -> {
			String userName = c.need("userName", "手机号码");
			String password = c.need("password", "密码");
			String code = c.need("mobileCode", "验证码");
			Integer regid = c.body.getInteger("regid");
			if (regid == null) {
				throw new Fail("用户类型不能为空");
			}
			if (s.accounts.containsKey(userName)) {
				throw new Fail("3", "手机号码已存在");
			}
			String qq = c.body.getString("qqjoinid");
			String wx = c.body.getString("wxjoinid");
			if (bound(s, "qqjoinid", qq) != null || bound(s, "wxjoinid", wx) != null) {
				throw new Fail("该账号已绑定其他用户");
			}
			String invite = c.body.getString("invitationcode");
			String inviter = null;
			for (Map.Entry<String, String> e : s.center.invitations.entrySet()) {
				if (e.getValue().equalsIgnoreCase(invite)) {
					inviter = e.getKey();
				}
			}
			if (!empty(invite) && inviter == null) {
				throw new Fail("邀请码不存在");
			}
			s.checkCode(userName, code);
			Account a = s.createAccount(userName, password, regid);
			a.inviter = inviter;
			bind(a, qq, wx);
			return null;
		});
		s.on("jc85.php", "login", c -> {
			Account a = s.accounts.get(c.need("userName", "用户名"));
			if (a == null || !a.password.equals(c.body.getString("password"))) {
				throw new Fail("用户名或密码错误");
			}
			return loginReply(s, c, a);
		});
		s.on("jc85.php", "anotherlogin", c -> {
			Account a = s.accounts.get(c.need("username", "用户名"));
			String qq = c.body.getString("qqjoinid");
			String wx = c.body.getString("wxjoinid");
			if (a == null || !(a == bound(s, "qqjoinid", qq) || a == bound(s, "wxjoinid", wx))) {
				throw new Fail("该账号未绑定");
			}
			return loginReply(s, c, a);
		});
		s.on("jc85.php", "another_join", c -> {
			Account a = bound(s, "qqjoinid", c.body.getString("qqjoinid"));
			if (a == null) {
				a = bound(s, "wxjoinid", c.body.getString("wxjoinid"));
			}
			JSONObject r = new JSONObject();
			r.put("isbind", a == null ? 0 : 1);
			r.put("username", a == null ? null : a.userName);
			return r;
		});
		s.on("jc85.php", "bind", c -> {
			Account a = c.user();
			String qq = c.body.getString("qqjoinid");
			String wx = c.body.getString("wxjoinid");
			Account other = bound(s, "qqjoinid", qq);
			if (other == null) {
				other = bound(s, "wxjoinid", wx);
			}
			if (other != null && other != a) {
				throw new Fail("该账号已绑定其他用户");
			}
			if (empty(qq) && empty(wx)) {
				throw new Fail("绑定的账号不能为空");
			}
			bind(a, qq, wx);
			return null;
		});
		s.on("jc85.php", "unbind", c -> {
			Account a = c.user();
			String qq = c.body.getString("qqjoinid");
			String wx = c.body.getString("wxjoinid");
			if (!empty(qq) && qq.equals(a.info.getString("qqjoinid"))) {
				a.info.put("qqjoinid", "");
				a.info.put("qqs", "0");
			} else if (!empty(wx) && wx.equals(a.info.getString("wxjoinid"))) {
				a.info.put("wxjoinid", "");
				a.info.put("weixins", "0");
			} else {
				throw new Fail("没有绑定该账号");
			}
			return null;
		});
		s.on("jc85.php", "logout", c -> {
			s.closeSession(c);
			return null;
		});
		s.on("jc85.php", "codeback", c -> {
			String mobile = c.need("mobile", "手机号码");
			if (byMobile(s, mobile) == null) {
				throw new Fail("手机号码未注册");
			}
			s.sendCode(mobile);
			return null;
		});

		s.on("jc85.php", "recommendupdate", c -> {
			// the discovery tab was opened: its new-subscription count is read
			c.user().info.put("subnumber", 0);
			return null;
		});
		s.on("my.php", "memberinfo", c -> {
			JSONObject r = new JSONObject();
			r.put("memberinfo", c.user().info);
			return r;
		});
		s.on("my.php", "editmemberinfo", c -> {
			Account a = c.user();
			for (String k : new String[] { "email", "truename", "address", "postcode", "telephone", "department", "career", "qq", "ali" }) {
				if (c.body.containsKey(k)) {
					a.info.put(k, c.body.getString(k));
				}
			}
			if (!empty(c.body.getString("gender"))) {
				a.info.put("gender", c.body.getInteger("gender"));
			}
			if (c.body.getInteger("areaid") != null) {
				a.info.put("areaid", c.body.getInteger("areaid"));
			}
			String mobile = c.body.getString("mobile");
			if (mobile != null && !mobile.equals(a.info.getString("mobile"))) {
				a.info.put("mobile", mobile);
				a.info.put("vmobile", 0);
			}
			return null;
		});
		s.on("my.php", "editmemberpassword", c -> {
			Account a = c.user();
			if (!a.password.equals(c.body.getString("oldpassword"))) {
				throw new Fail("原密码错误");
			}
			String password = c.need("password", "新密码");
			if (!password.equals(c.body.getString("cpassword"))) {
				throw new Fail("两次输入的密码不一致");
			}
			String payword = c.body.getString("payword");
			if (!empty(payword)) {
				if (a.payword != null && !a.payword.equals(c.body.getString("oldpayword"))) {
					throw new Fail("原支付密码错误");
				}
				if (!payword.equals(c.body.getString("cpayword"))) {
					throw new Fail("两次输入的支付密码不一致");
				}
				a.payword = payword;
			}
			a.password = password;
			return null;
		});
		s.on("my.php", "findpassword", c -> {
			String mobile = c.need("mobile", "手机号码");
			String password = c.need("password", "新密码");
			Account a = byMobile(s, mobile);
			if (a == null) {
				throw new Fail("手机号码未注册");
			}
			s.checkCode(mobile, c.need("mobilecode", "验证码"));
			a.password = password;
			return null;
		});
		s.on("my.php", "register", c -> {
			Account a = c.user();
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (today.equals(a.signedDay)) {
				throw new Fail("今天已经签到了");
			}
			a.signedDay = today;
			return null;
		});
		s.on("upload.php", "uploadhead", c -> {
			Account a = c.user();
			String url = c.fileUrl(s.store(c));
			a.info.put("headimageurl", url);
			JSONObject r = new JSONObject();
			r.put("url", url);
			return r;
		});
	}

	private static JSONObject loginReply(StandInServer s, Call c, Account a) {
		JSONObject r = new JSONObject();
		r.put("userId", String.valueOf(a.userid));
		r.put("auth", s.openSession(c, a));
		r.put("regId", a.info.getInteger("regid"));
		r.put("tagidlist", a.info.getJSONArray("tagidlist") == null ? new JSONArray() : a.info.getJSONArray("tagidlist"));
		return r;
	}

	private static void bind(Account a, String qq, String wx) {
		if (!empty(qq)) {
			a.info.put("qqjoinid", qq);
			a.info.put("qqs", "1");
		}
		if (!empty(wx)) {
			a.info.put("wxjoinid", wx);
			a.info.put("weixins", "1");
		}
	}

	/** The account a QQ or WeChat id is bound to. */
	private static Account bound(StandInServer s, String key, String id) {
		if (!empty(id)) {
			for (Account a : s.accounts.values()) {
				if (id.equals(a.info.getString(key))) {
					return a;
				}
			}
		}
		return null;
	}

	/** The account registered with a mobile number, or whose verified mobile it is. */
	private static Account byMobile(StandInServer s, String mobile) {
		Account a = s.accounts.get(mobile);
		if (a == null) {
			for (Account b : s.accounts.values()) {
				if (mobile.equals(b.info.getString("mobile")) && b.info.getIntValue("vmobile") == 1) {
					return b;
				}
			}
		}
		return a;
	}

	private static boolean empty(String v) {
		return v == null || v.isEmpty();
	}
}
