package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The personal centre: verification (my.php status, mobilecode, m/p/cauthentication, findpaypassword),
 * site messages, the invitation code, feedback and membership grades (user.php).
 */
public class Center {

	private final StandInServer s;
	private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private final Map<String, JSONObject> verifications = new HashMap<String, JSONObject>();
	final Map<String, String> invitations = new HashMap<String, String>();
	public final List<JSONObject> opinions = new ArrayList<JSONObject>();
	public final List<JSONObject> gradeOrders = new ArrayList<JSONObject>();
	private final Random random = new Random();
	private int nextItemid = 1;

	private Center(StandInServer s) {
		this.s = s;
	}

	static Center register(final StandInServer s) {
		final Center m = new Center(s);
		s.on("my.php", "status", c -> {
			String type = c.need("type", "认证类型");
			JSONObject v = m.verifications.get(c.user().userName + "/" + type);
			JSONObject r = new JSONObject();
			r.put("status", 0);
			if (v != null) {
				r.putAll(v);
			}
			return r;
		});
		s.on("my.php", "pauthentication", c -> m.verify(c, "truename", "truename", "姓名", 5));
		s.on("my.php", "cauthentication", c -> m.verify(c, "company", "company", "公司名称", 6));
		s.on("my.php", "mobilecode", c -> {
			c.user();
			String mobile = c.need("mobile", "手机号码");
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail("手机号码格式不正确");
			}
			s.sendCode(mobile);
			return null;
		});
		s.on("my.php", "mauthentication", c -> {
			Account a = c.user();
			String mobile = c.need("mobile", "手机号码");
			for (Account b : s.accounts.values()) {
				if (b != a && (mobile.equals(b.userName) || mobile.equals(b.info.getString("mobile")) && b.info.getIntValue("vmobile") == 1)) {
					throw new Fail("该手机号码已被其他用户使用");
				}
			}
			s.checkCode(mobile, c.need("mobilecode", "验证码"));
			a.info.put("mobile", mobile);
			a.info.put("vmobile", 1);
			m.send(a, "手机认证成功", "您的手机号码" + mobile + "已通过认证。");
			return null;
		});
		s.on("my.php", "findpaypassword", c -> {
			Account a = c.user();
			String mobile = c.need("mobile", "手机号码");
			String password = c.need("password", "支付密码");
			if (!mobile.equals(a.info.getString("mobile"))) {
				throw new Fail("手机号码与账号绑定的号码不一致");
			}
			s.checkCode(mobile, c.need("mobilecode", "验证码"));
			a.payword = password;
			m.send(a, "支付密码已重置", "您的支付密码已通过短信验证重新设置。");
			return null;
		});
		s.on("my.php", "messagelist", c -> {
			Account a = c.user();
			List<JSONObject> list = m.messages(a);
			JSONArray page = new JSONArray();
			for (JSONObject x : page(list, c.body.getIntValue("pagenumber"), c.body.getIntValue("pagesize"))) {
				page.add(x.clone());
				x.put("isread", "1");
			}
			m.count(a);
			JSONObject r = new JSONObject();
			r.put("messageList", page);
			return r;
		});
		s.on("my.php", "delmessage", c -> {
			Account a = c.user();
			int itemid = c.body.getIntValue("itemid");
			if (!m.messages(a).removeIf(x -> x.getIntValue("itemid") == itemid)) {
				throw new Fail("信件不存在");
			}
			m.count(a);
			return null;
		});
		s.on("extension.php", "invitationcode", c -> {
			Account a = c.user();
			String code = m.invitations.get(a.userName);
			while (code == null) {
				code = Integer.toString(m.random.nextInt(36 * 36 * 36 * 36 * 35) + 36 * 36 * 36 * 36, 36).toUpperCase();
				code = m.invitations.containsValue(code) ? null : code;
			}
			m.invitations.put(a.userName, code);
			JSONObject r = new JSONObject();
			r.put("invitationcode", code);
			return r;
		});
		s.on("upload.php", "opinion", c -> {
			Account a = c.user();
			JSONObject o = new JSONObject();
			o.put("username", a.userName);
			o.put("opinion", c.need("opinion", "反馈内容"));
			o.put("thumb", c.body.getString("thumb"));
			o.put("addtime", now());
			m.opinions.add(o);
			m.send(a, "感谢您的反馈", "我们已收到您的意见反馈，会尽快处理。");
			return null;
		});
		s.on("user.php", "gradelist", c -> {
			Account a = c.user();
			JSONArray list = new JSONArray();
			for (JSONObject g : m.grades().subList(1, m.grades().size())) {
				JSONObject e = new JSONObject();
				e.put("groupid", g.getString("groupid"));
				e.put("groupname", g.getString("groupname"));
				e.put("introduce", g.getString("introduce"));
				list.add(e);
			}
			JSONObject r = new JSONObject();
			r.put("gradeList", list);
			r.put("isgrade", m.isgrade(a));
			return r;
		});
		s.on("user.php", "province", c -> {
			JSONArray list = new JSONArray();
			for (Object o : s.data.getJSONArray("provinces")) {
				JSONObject p = new JSONObject();
				p.put("areaid", ((JSONObject) o).getIntValue("areaid"));
				p.put("areaname", ((JSONObject) o).getString("areaname"));
				list.add(p);
			}
			JSONObject r = new JSONObject();
			r.put("provinceList", list);
			return r;
		});
		s.on("user.php", "package", c -> {
			JSONArray list = new JSONArray();
			for (Object o : m.grade(c.user(), c.body.getString("groupid")).getJSONArray("packages")) {
				JSONObject p = new JSONObject();
				p.put("display", ((JSONObject) o).getString("display"));
				list.add(p);
			}
			JSONObject r = new JSONObject();
			r.put("packageTail", list);
			return r;
		});
		s.on("user.php", "grade", c -> {
			Account a = c.user();
			JSONObject g = m.grade(a, c.body.getString("groupid"));
			JSONObject pack = null;
			for (Object o : g.getJSONArray("packages")) {
				if (((JSONObject) o).getString("display").equals(c.body.getString("display"))) {
					pack = (JSONObject) o;
				}
			}
			if (pack == null) {
				throw new Fail("请选择套餐");
			}
			int areas = 1;
			if (g.getBooleanValue("byArea")) {
				String ids = c.need("areaid", "地区");
				areas = ids.split(",").length;
				for (String id : ids.split(",")) {
					if (!m.isProvince(id.trim())) {
						throw new Fail("地区不存在");
					}
				}
			}
			JSONObject order = new JSONObject();
			order.put("orderid", "G" + (1000 + m.gradeOrders.size() + 1));
			order.put("ordername", g.getString("groupname") + pack.getString("display"));
			order.put("ordercharge", pack.getBigDecimal("price").multiply(new BigDecimal(areas)).toPlainString());
			order.put("complete", "0");
			JSONObject kept = (JSONObject) order.clone();
			kept.put("username", a.userName);
			kept.put("groupid", g.getString("groupid"));
			kept.put("areaid", c.body.getString("areaid"));
			m.gradeOrders.add(kept);
			m.send(a, "会员订单已生成", "订单" + order.getString("orderid") + "(" + order.getString("ordername") + ")共"
					+ order.getString("ordercharge") + "元，付款后开通。");
			return order;
		});
		return m;
	}

	/** A member's verification of a type (truename, company) as the status command answers it; null before any. */
	public synchronized JSONObject status(String userName, String type) {
		return verifications.get(userName + "/" + type);
	}

	/** Adds a site message to a member's box; the box's unread count is the member's znxnumber. */
	public synchronized void send(Account a, String title, String content) {
		JSONObject x = new JSONObject();
		x.put("itemid", nextItemid++);
		x.put("title", title);
		x.put("content", content);
		x.put("fromuser", "");
		x.put("addtime", now());
		x.put("isread", "0");
		messages(a).add(0, x);
		count(a);
	}

	private List<JSONObject> messages(Account a) {
		List<JSONObject> list = messages.get(a.userName);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			messages.put(a.userName, list);
		}
		return list;
	}

	private void count(Account a) {
		int unread = 0;
		for (JSONObject x : messages(a)) {
			if (!"1".equals(x.getString("isread"))) {
				unread++;
			}
		}
		a.info.put("znxnumber", unread);
	}

	/** Real-name (personal accounts) or company (group accounts) verification: pending until checked. */
	private JSONObject verify(Call c, String type, String titleKey, String label, int regid) throws Fail {
		Account a = c.user();
		if ((a.info.getIntValue("regid") == 6) != (regid == 6)) {
			throw new Fail(regid == 6 ? "个人会员不能进行企业认证" : "企业会员不能进行实名认证");
		}
		JSONObject v = verifications.get(a.userName + "/" + type);
		if (v != null && v.getIntValue("status") == 2) {
			throw new Fail("认证资料审核中");
		}
		if (v != null && v.getIntValue("status") == 1) {
			throw new Fail("已通过认证");
		}
		v = new JSONObject();
		v.put("status", 2);
		v.put("title", c.need(titleKey, label));
		v.put("thumb", c.need("thumb", "图片"));
		v.put("thumb1", c.need("thumb1", "图片"));
		v.put("thumb2", c.need("thumb2", "图片"));
		verifications.put(a.userName + "/" + type, v);
		send(a, "认证资料已提交", "您的" + ("company".equals(type) ? "企业" : "实名") + "认证资料已提交，请等待审核。");
		return null;
	}

	private List<JSONObject> grades() {
		return s.data.getJSONArray("grades").toJavaList(JSONObject.class);
	}

	/** 1: every grade may be bought, 2: none (top grade), 3: only grade "11" (a member extends its areas). */
	private int isgrade(Account a) {
		List<JSONObject> grades = grades();
		String groupid = a.info.getString("groupid");
		if (grades.get(0).getString("groupid").equals(groupid)) {
			return 1;
		}
		return grades.get(grades.size() - 1).getString("groupid").equals(groupid) ? 2 : 3;
	}

	private JSONObject grade(Account a, String groupid) throws Fail {
		int isgrade = isgrade(a);
		for (JSONObject g : grades().subList(1, grades().size())) {
			if (g.getString("groupid").equals(groupid)) {
				if (isgrade == 1 || isgrade == 3 && "11".equals(groupid)) {
					return g;
				}
				throw new Fail("无权限升级");
			}
		}
		throw new Fail("会员等级不存在");
	}

	private boolean isProvince(String id) {
		for (Object o : s.data.getJSONArray("provinces")) {
			if (((JSONObject) o).getString("areaid").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** One page of a list: rows per page and a page index from 1, as the app sends them. */
	static List<JSONObject> page(List<JSONObject> all, int rows, int index) {
		int from = Math.max(index - 1, 0) * Math.max(rows, 1);
		return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(from + Math.max(rows, 1), all.size()));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
