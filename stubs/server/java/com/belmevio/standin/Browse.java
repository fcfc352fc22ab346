/*
 * Serves reads of the post store and members' collections, call logs and subscriptions, keyed by
 * userName. Lists share one path: sorted() drops posts with status 0 and orders pinned first, then
 * newest edittime, then highest itemid; list or search filters; page builds rows of the named
 * fields, slice cuts one page and totalRecord counts all matches. A contact opens to its poster,
 * at zero fee, when s.finance.paid agrees, or for a matching paid grade; else ispay is 1 and the
 * contact null. register feeds finance's contact lookup and, per publish, raises subnumber of
 * other members whose subscriptions match.
 */
package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.Posts.Kind;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading the post store: the lists with their filters (jc85.php gcinfo, sgd, jx, gr, search,
 * recommendinfolist), certified members (user.php vipuser), a post's contact behind the pay gate
 * (infocontact, sgdcontact, jxcontact, grcontact, and the contacts finance.php pay sells),
 * collections, the call log, reports, subscriptions (my.php) and join applications (upload.php join).
 */
class Browse {

	private final StandInServer s;
	/** Per member, the item ids collected or called, newest first. */
	private final Map<String, List<Integer>> collects = new HashMap<String, List<Integer>>();
	private final Map<String, List<Integer>> calls = new HashMap<String, List<Integer>>();
	private final Map<String, List<JSONObject>> subscriptions = new HashMap<String, List<JSONObject>>();
	private final Map<String, JSONObject> reports = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> joins = new ArrayList<JSONObject>();
	private int nextId = 1;

	private Browse(StandInServer s) {
		this.s = s;
	}

	static void register(final StandInServer s) {
		final Browse b = new Browse(s);
		s.finance.contacts = (mid, itemid) -> {
			Post p = s.posts.get(itemid);
			if (p == null || p.status == 0 || p.poster.userid != mid) {
				return null;
			}
			JSONObject r = b.contact(p);
			r.put("fee", b.fee(p));
			r.put("currency", b.verified(p) ? "money" : "credit");
			r.put("iscontent", 0);
			return r;
		};
		s.posts.published = p -> {
			for (Account a : s.accounts.values()) {
				if (a != p.poster && b.subscribed(a, p)) {
					a.info.put("subnumber", a.info.getIntValue("subnumber") + 1);
				}
			}
		};
		s.on("jc85.php", "gcinfo", c -> b.list(c, "infoList", "itemid title introduce servarea edittime", 6, false));
		s.on("jc85.php", "sgd", c -> b.list(c, "sgdList", "itemid title introduce areaid edittime", 27, false));
		s.on("jc85.php", "jx", c -> b.list(c, "jxList", "itemid title introduce areaid editTime", 5, false));
		s.on("jc85.php", "gr", c -> b.list(c, "grList", "itemId title introduce areaid editTime", 9, true));
		s.on("my.php", "mysubscribe", c -> b.list(c, "MySubscribeList", "itemid title introduce areadid edittime", c.body.getIntValue("moudleid"), false));
		s.on("jc85.php", "search", c -> {
			String key = c.need("keyWord", "关键字").trim();
			List<Post> found = new ArrayList<Post>();
			for (Post p : b.sorted()) {
				if (kinds(c.body.getIntValue("moduleid")).contains(p.kind) && (contains(p.f.getString("title"), key) || contains(p.f.getString("content"), key))) {
					found.add(p);
				}
			}
			return b.page(c, found, "cotentList", "itemid title servarea addtime hits");
		});
		s.on("jc85.php", "recommendinfolist", c -> {
			// a member's own recommendations are the posts its subscriptions match; otherwise every post
			Account a = c.user != null && c.user.userName.equals(c.body.getString("userName")) ? c.user : null;
			boolean own = a != null && !b.subs(a).isEmpty();
			List<Post> found = new ArrayList<Post>();
			for (Post p : b.sorted()) {
				if (!own || b.subscribed(a, p)) {
					found.add(p);
				}
			}
			return b.page(c, found, "GetRecommendInfoList", "itemid moduleid is_dbgc title servarea editTime hits");
		});
		s.on("user.php", "vipuser", c -> {
			Kind kind = "2".equals(c.body.getString("type")) ? Kind.JX : Kind.SGD;
			Map<Account, List<Post>> members = new LinkedHashMap<Account, List<Post>>();
			for (Post p : b.sorted()) {
				if (p.kind == kind && b.verified(p) && b.in(p, c.body.getString("cityid"))) {
					if (!members.containsKey(p.poster)) {
						members.put(p.poster, new ArrayList<Post>());
					}
					members.get(p.poster).add(p);
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Account, List<Post>> m : members.entrySet()) {
				JSONObject info = m.getKey().info;
				Post latest = m.getValue().get(0);
				List<String> titles = new ArrayList<String>();
				for (Post p : m.getValue()) {
					titles.add(p.f.getString("title"));
				}
				JSONObject v = new JSONObject();
				v.put("userid", m.getKey().userid);
				v.put("company", first(info.getString("company"), info.getString("truename"), m.getKey().userName));
				v.put("business", String.join("、", titles));
				v.put("thumb", first(info.getString("headimageurl"), latest.f.getString("thumb"), null));
				v.put("areaid", latest.areaid);
				list.add(v);
			}
			JSONObject r = one("vipuserList", b.slice(c, list));
			r.put("totalRecord", list.size());
			return r;
		});

		s.on("jc85.php", "infocontact", c -> b.contact(c, "infoid", "infoContact", 6));
		s.on("jc85.php", "sgdcontact", c -> b.contact(c, "sgdid", "sgdContact", 27));
		s.on("jc85.php", "jxcontact", c -> b.contact(c, "jxid", "jxContact", 5));
		s.on("jc85.php", "grcontact", c -> b.contact(c, "grid", "grContact", 9));

		s.on("my.php", "addcollect", c -> {
			List<Integer> mine = b.mine(b.collects, c.user());
			Post p = b.post(c.body.getIntValue("infoid"));
			if (mine.contains(p.itemid)) {
				throw new Fail("4", "已收藏");
			}
			mine.add(0, p.itemid);
			return null;
		});
		s.on("my.php", "addcall", c -> {
			List<Integer> mine = b.mine(b.calls, c.user());
			Post p = b.post(c.body.getIntValue("infoid"));
			mine.remove(Integer.valueOf(p.itemid));
			mine.add(0, p.itemid);
			return null;
		});
		s.on("jc85.php", "collectinfolist", c -> b.marked(c, b.collects, "GetcollectInfoList"));
		s.on("jc85.php", "calllog", c -> b.marked(c, b.calls, "GetCalllogInfoList"));
		s.on("my.php", "delcollect", c -> b.unmark(c, b.collects, "收藏"));
		s.on("my.php", "delcall", c -> b.unmark(c, b.calls, "拨打记录"));

		s.on("my.php", "reboot", c -> {
			Account a = c.user();
			Post p = b.post(c.body.getIntValue("infoid"));
			int star = c.body.getIntValue("star");
			if (star < 1 || star > 5) {
				throw new Fail("请选择举报原因");
			}
			if (b.reports.containsKey(a.userName + "/" + p.itemid)) {
				throw new Fail("您已举报过该信息");
			}
			JSONObject r = new JSONObject();
			r.put("infoid", p.itemid);
			r.put("star", star);
			r.put("content", c.need("content", "举报描述"));
			r.put("addtime", Posts.now());
			b.reports.put(a.userName + "/" + p.itemid, r);
			return null;
		});

		s.on("my.php", "subscribelist", c -> {
			JSONArray list = new JSONArray();
			list.addAll(b.subs(c.user()));
			return one("SubscribeList", b.slice(c, list));
		});
		s.on("my.php", "addsubscribe", c -> {
			Account a = c.user();
			JSONObject sub = new JSONObject(new LinkedHashMap<String, Object>());
			int moduleid = c.body.getIntValue("moduleid");
			if (kinds(moduleid).isEmpty()) {
				throw new Fail("请选择订阅的信息类别");
			}
			int catid = c.body.getIntValue("catidid");
			if (catid > 0 && !has(s.data.getJSONObject("categories").getJSONArray(String.valueOf(moduleid)), String.valueOf(catid))) {
				throw new Fail("分类不存在");
			}
			int areaid = c.body.getIntValue("areaid");
			if (areaid > 0 && s.posts.province(areaid) == 0) {
				throw new Fail("地区不存在");
			}
			sub.put("moduleid", moduleid);
			sub.put("catid", catid);
			sub.put("areaid", areaid);
			sub.put("isrz", Math.max(Math.min(c.body.getIntValue("isrz"), 6), 0));
			sub.put("source", Math.max(Math.min(c.body.getIntValue("source"), 2), 0));
			for (JSONObject x : b.subs(a)) {
				JSONObject same = (JSONObject) x.clone();
				same.remove("id");
				same.remove("edittime");
				if (same.equals(sub)) {
					throw new Fail("已订阅过该条件");
				}
			}
			sub.put("id", b.nextId++);
			sub.put("edittime", Posts.now());
			b.subs(a).add(0, sub);
			return null;
		});
		s.on("my.php", "delsubscribe", c -> {
			int id = c.body.getIntValue("id");
			if (!b.subs(c.user()).removeIf(x -> x.getIntValue("id") == id)) {
				throw new Fail("订阅不存在");
			}
			return null;
		});

		s.on("upload.php", "join", c -> {
			JSONObject j = new JSONObject();
			j.put("name", c.need("name", "姓名"));
			if (!c.need("catid", "身份证号").matches("\\d{17}[\\dXx]|\\d{15}")) {
				throw new Fail("身份证号格式不正确");
			}
			if (!c.need("phone", "手机号码").matches("1\\d{10}")) {
				throw new Fail("手机号码格式不正确");
			}
			for (String k : new String[] { "catid", "phone", "qq", "city", "address", "reason", "message" }) {
				j.put(k, c.body.getString(k));
			}
			j.put("addtime", Posts.now());
			b.joins.add(j);
			return null;
		});
	}

	// ---- lists

	/** Posts people may see, pinned first, then the latest edited. */
	private List<Post> sorted() {
		List<Post> all = new ArrayList<Post>();
		for (Post p : s.posts.all()) {
			if (p.status != 0) {
				all.add(p);
			}
		}
		Collections.sort(all, (x, y) -> x.pinned() != y.pinned() ? (x.pinned() ? -1 : 1)
				: x.edittime != y.edittime ? Long.compare(y.edittime, x.edittime) : y.itemid - x.itemid);
		return all;
	}

	/** A module's list with the city, category, verification and source filters the list screens send. */
	private JSONObject list(Call c, String name, String keys, int moduleid, boolean labourCodes) {
		int auth = c.body.getIntValue("authentication");
		if (labourCodes && auth != 0) {
			// the worker list numbers them 1 mobile, 2 real name
			auth = auth == 1 ? 2 : auth == 2 ? 3 : -1;
		}
		int source = c.body.getIntValue("source");
		String typeid = c.body.getString("typeid");
		List<Post> found = new ArrayList<Post>();
		for (Post p : sorted()) {
			if (kinds(moduleid).contains(p.kind) && in(p, c.body.getString("cityid")) && (empty(typeid) || "0".equals(typeid) || p.under(typeid))
					&& verified(p, auth) && source(p, source)) {
				found.add(p);
			}
		}
		return page(c, found, name, keys);
	}

	private JSONObject page(Call c, List<Post> found, String name, String keys) {
		JSONArray rows = new JSONArray();
		for (Post p : found) {
			rows.add(row(p, keys));
		}
		JSONObject r = one(name, slice(c, rows));
		r.put("totalRecord", found.size());
		return r;
	}

	/** One page: the app sends the rows per page as pageNumber and the page (from 1) as pageSize. */
	private JSONArray slice(Call c, JSONArray all) {
		int rows = Math.max(c.body.containsKey("pageNumber") ? c.body.getIntValue("pageNumber") : c.body.getIntValue("pagenumber"), 1);
		int from = Math.max((c.body.containsKey("pageSize") ? c.body.getIntValue("pageSize") : c.body.getIntValue("pagesize")) - 1, 0) * rows;
		return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size())));
	}

	/** A list row with the given fields, named as the app's item class names them. */
	private JSONObject row(Post p, String keys) {
		JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
		for (String k : keys.split(" ")) {
			Object v;
			switch (k.toLowerCase()) {
			case "itemid":
				v = p.itemid;
				break;
			case "moduleid":
				v = p.kind.moduleid;
				break;
			case "is_dbgc":
				v = p.guarantee ? 1 : 0;
				break;
			case "introduce":
				v = s.posts.introduce(p);
				break;
			case "edittime":
				v = p.edittime;
				break;
			case "addtime":
				v = p.addtime;
				break;
			case "hits":
				v = p.hits;
				break;
			case "title":
				v = p.f.getString("title");
				break;
			default:
				v = p.areaid;
			}
			r.put(k, v);
		}
		return r;
	}

	private static List<Kind> kinds(int moduleid) {
		switch (moduleid) {
		case 6:
			return Arrays.asList(Kind.FIND_TEAM, Kind.FIND_JX, Kind.FIND_GR);
		case 27:
			return Arrays.asList(Kind.SGD);
		case 5:
			return Arrays.asList(Kind.JX);
		case 9:
			return Arrays.asList(Kind.GR);
		default:
			return new ArrayList<Kind>();
		}
	}

	/** In the city or province the list asks for ("0" or none: anywhere). */
	private boolean in(Post p, String cityid) {
		return empty(cityid) || "0".equals(cityid) || String.valueOf(p.areaid).equals(cityid) || String.valueOf(p.provinceid).equals(cityid);
	}

	/** The verification codes of the project list and the subscriptions: 1 checked by phone, 2 mobile, 3 real name, 4 company, 5 on site, 6 guaranteed. */
	private boolean verified(Post p, int code) {
		JSONObject v = p.poster.info;
		switch (code) {
		case 2:
			return v.getIntValue("vmobile") == 1;
		case 3:
			return v.getIntValue("vtruename") == 1;
		case 4:
			return v.getIntValue("vcompany") == 1;
		case 6:
			return p.guarantee;
		default:
			// no post here is checked by phone or on site
			return code == 0;
		}
	}

	/** Whether the poster counts as verified, as the post's detail screen decides it: its contact then costs money, else credit. */
	private boolean verified(Post p) {
		return p.kind.project() && p.guarantee || verified(p, 2) || verified(p, 3) || p.kind != Kind.GR && verified(p, 4);
	}

	/** 1 posted by the project's own side, 2 by an agent (the project forms' typeid 0 and 1). */
	private static boolean source(Post p, int source) {
		return source == 0 || p.kind.project() && p.f.getIntValue("typeid") == source - 1;
	}

	// ---- contacts

	private JSONObject contact(Call c, String key, String name, int moduleid) throws Fail {
		Account a = c.user();
		Post p = post(c.body.getIntValue(key));
		if (!kinds(moduleid).contains(p.kind)) {
			throw new Fail("信息不存在");
		}
		boolean open = p.poster == a || fee(p).signum() == 0 || s.finance.paid(a, p.poster.userid, p.itemid) || member(a, p);
		JSONObject r = new JSONObject();
		r.put("ispay", open ? 0 : 1);
		r.put(name, open ? contact(p) : null);
		r.put("iscontent", p.poster == a || reports.containsKey(a.userName + "/" + p.itemid) ? 1 : 0);
		return r;
	}

	private JSONObject contact(Post p) {
		JSONObject r = new JSONObject();
		r.put("truename", first(p.f.getString("truename"), p.poster.info.getString("truename"), p.poster.userName));
		r.put("mobile", p.poster.info.getString("mobile"));
		return r;
	}

	private BigDecimal fee(Post p) {
		return s.posts.settings().getJSONObject("contactFee").getBigDecimal(String.valueOf(p.kind.moduleid));
	}

	/** A paid grade sees contacts free: nationwide, or in its own province for a grade sold by area. */
	private boolean member(Account a, Post p) {
		JSONArray grades = s.data.getJSONArray("grades");
		for (int i = 1; i < grades.size(); i++) {
			JSONObject g = grades.getJSONObject(i);
			if (g.getString("groupid").equals(a.info.getString("groupid"))) {
				return !g.getBooleanValue("byArea") || s.posts.province(a.info.getIntValue("areaid")) == p.provinceid;
			}
		}
		return false;
	}

	// ---- collections, call log, subscriptions

	private Post post(int itemid) throws Fail {
		Post p = s.posts.get(itemid);
		if (p == null || p.status == 0) {
			throw new Fail("信息不存在");
		}
		return p;
	}

	private List<Integer> mine(Map<String, List<Integer>> lists, Account a) {
		if (!lists.containsKey(a.userName)) {
			lists.put(a.userName, new ArrayList<Integer>());
		}
		return lists.get(a.userName);
	}

	private JSONObject marked(Call c, Map<String, List<Integer>> lists, String name) throws Fail {
		List<Post> found = new ArrayList<Post>();
		for (Integer itemid : mine(lists, c.user())) {
			Post p = s.posts.get(itemid);
			if (p != null && p.status != 0) {
				found.add(p);
			}
		}
		return page(c, found, name, "itemid moduleid is_dbgc title servarea editTime hits");
	}

	private JSONObject unmark(Call c, Map<String, List<Integer>> lists, String what) throws Fail {
		if (!mine(lists, c.user()).remove(Integer.valueOf(c.body.getIntValue("itemid")))) {
			throw new Fail("该" + what + "不存在");
		}
		return null;
	}

	private List<JSONObject> subs(Account a) {
		if (!subscriptions.containsKey(a.userName)) {
			subscriptions.put(a.userName, new ArrayList<JSONObject>());
		}
		return subscriptions.get(a.userName);
	}

	/** Whether one of the member's subscriptions matches the post (0 in a condition: any). */
	private boolean subscribed(Account a, Post p) {
		for (JSONObject x : subs(a)) {
			if (p.kind.moduleid == x.getIntValue("moduleid")) {
				int catid = x.getIntValue("catid");
				int areaid = x.getIntValue("areaid");
				if ((catid == 0 || p.under(String.valueOf(catid))) && (areaid == 0 || in(p, String.valueOf(areaid)))
						&& verified(p, x.getIntValue("isrz")) && source(p, x.getIntValue("source"))) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- helpers

	private static boolean has(JSONArray level, String catid) {
		for (Object o : level == null ? new JSONArray() : level) {
			JSONObject c = (JSONObject) o;
			if (catid.equals(c.getString("catid")) || has(c.getJSONArray("children"), catid)) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(String text, String key) {
		return text != null && text.toLowerCase().contains(key.toLowerCase());
	}

	private static String first(String a, String b, String c) {
		return !empty(a) ? a : !empty(b) ? b : c;
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static JSONObject one(String key, Object value) {
		JSONObject r = new JSONObject();
		r.put(key, value);
		return r;
	}
}
