package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.Posts.Kind;
import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guaranteed projects (a project post published with a guarantee): the list and detail (dbgc.php dbgc,
 * dbinfodetail), bids (mybid, bid, bidlist), questions (bidasklist, addask), choosing the winner
 * (rebidlist, selectbid, rselectbid), my lists (mydbgc, mytb, myzb) and signing up (user.php enroll).
 * A bid freezes its commission from the bidder's balance; the winner pays it, the others get it back;
 * a paid guarantee (isfufei "1") charges the owner its fee for each bid chosen.
 */
public class Danbao {

	/** The kind of post that bids on each kind of project, with the type the bid dialog asks for. */
	private static final Map<Kind, Kind> BIDDER = new HashMap<Kind, Kind>();
	static {
		BIDDER.put(Kind.FIND_TEAM, Kind.SGD);
		BIDDER.put(Kind.FIND_JX, Kind.JX);
		BIDDER.put(Kind.FIND_GR, Kind.GR);
	}
	private static final Kind[] TYPES = { null, Kind.SGD, Kind.JX, Kind.GR };

	static class Bid {
		int id;
		Post project;
		Account bidder;
		Post item;
		BigDecimal baojia;
		BigDecimal yongjin;
		String reason;
		long addtime;
		boolean won;
		/** The commission is still frozen. */
		boolean frozen = true;
	}

	static class Ask {
		int itemid;
		Post project;
		Account asker;
		String content;
		String quotation;
		long addtime;
	}

	private final StandInServer s;
	private final List<Bid> bids = new ArrayList<Bid>();
	private final List<Ask> asks = new ArrayList<Ask>();
	private final Map<Integer, List<JSONObject>> enrolled = new HashMap<Integer, List<JSONObject>>();
	private final Set<Integer> reselect = new HashSet<Integer>();
	private int nextId = 1;

	private Danbao(StandInServer s) {
		this.s = s;
	}

	static void register(StandInServer s) {
		final Danbao d = new Danbao(s);
		s.on("dbgc.php", "dbgc", d::list);
		s.on("dbgc.php", "dbinfodetail", c -> {
			Post p = d.project(c.body.getIntValue("infoid"));
			if (p.poster != c.user) {
				p.hits++;
			}
			return one("dbinfoTail", d.detail(p));
		});
		s.on("dbgc.php", "mybid", c -> {
			Account a = c.user();
			int type = c.body.getIntValue("type");
			Kind kind = type > 0 && type < TYPES.length ? TYPES[type] : null;
			JSONArray list = new JSONArray();
			for (Post p : s.posts.all()) {
				if (p.poster == a && p.kind == kind && p.status != 0) {
					JSONObject t = one("itemid", p.itemid);
					t.put("mid", p.kind.moduleid);
					t.put("title", p.f.getString("title"));
					list.add(t);
				}
			}
			return one("mybidList", list);
		});
		s.on("dbgc.php", "bid", d::bid);
		s.on("dbgc.php", "bidlist", c -> {
			Post p = d.project(c.body.getIntValue("infoid"));
			return d.page(c, d.bids(p, false), "pageNumber", "pageSize", "dbgcList");
		});
		s.on("dbgc.php", "rebidlist", c -> {
			Post p = d.owned(c, c.body.getIntValue("infoid"));
			return d.page(c, d.bids(p, true), "pageNumber", "pageSize", "dbgcList");
		});
		s.on("dbgc.php", "selectbid", d::select);
		s.on("dbgc.php", "rselectbid", c -> {
			Post p = d.owned(c, c.body.getIntValue("itemid"));
			if (!d.hasWinner(p)) {
				throw new Fail("还没有选标");
			}
			if (!d.reselect.add(p.itemid)) {
				throw new Fail("已申请重新选标，请等待处理");
			}
			s.center.send(p.poster, "重新选标申请已提交", "您申请重新选标的担保工程「" + p.f.getString("title") + "」已提交管理员处理。");
			return null;
		});
		s.on("dbgc.php", "bidasklist", c -> {
			Post p = d.project(c.body.getIntValue("infoid"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Ask q : d.asks) {
				if (q.project == p) {
					JSONObject x = one("itemid", q.itemid);
					x.put("name", name(q.asker));
					x.put("content", q.content);
					x.put("quotation", q.quotation);
					x.put("addtime", q.addtime);
					list.add(x);
				}
			}
			return d.page(c, list, "pageNumber", "pageSize", "bidaskList");
		});
		s.on("dbgc.php", "addask", d::ask);
		s.on("dbgc.php", "mydbgc", c -> {
			Account a = c.user();
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Post p : d.newestFirst()) {
				if (p.poster == a) {
					JSONObject x = one("itemid", p.itemid);
					x.put("title", p.f.getString("title"));
					x.put("introduce", s.posts.introduce(p));
					x.put("bidnumber", String.valueOf(d.bids(p, false).size()));
					x.put("is_zhongbiao", d.hasWinner(p) ? 1 : 0);
					x.put("edittime", p.edittime);
					x.put("hits", p.hits);
					list.add(x);
				}
			}
			// seen: the header's badge over 我的担保工程 goes
			a.info.put("tbnumber", 0);
			a.info.put("zxnumber", 0);
			a.info.put("tbzxnumber", 0);
			return d.page(c, list, "pagenumber", "pagesize", "mydbgcList");
		});
		s.on("dbgc.php", "mytb", c -> d.page(c, d.mine(c.user(), false), "pagenumber", "pagesize", "mytbList"));
		s.on("dbgc.php", "myzb", c -> {
			Account a = c.user();
			a.info.put("zbnumber", 0);
			return d.page(c, d.mine(a, true), "pagenumber", "pagesize", "myzbList");
		});
		s.on("user.php", "enroll", d::enroll);
	}

	// ---- list and detail

	private JSONObject list(Call c) throws Fail {
		JSONObject b = c.body;
		String city = b.getString("cityid");
		String type = b.getString("typeid");
		String auth = b.getString("authentication");
		String source = b.getString("source");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Post p : newestFirst()) {
			if (p.status == 0 || !all(city) && !city.equals(String.valueOf(p.areaid)) && !city.equals(String.valueOf(p.provinceid))
					|| !all(type) && !p.under(type) || !all(auth) && !verified(p.poster, auth)
					// 1 项目方, 2 中介: the form's typeid 0 and 1
					|| !all(source) && !source.equals(String.valueOf(p.f.getIntValue("typeid") + 1))) {
				continue;
			}
			JSONObject x = one("itemid", p.itemid);
			x.put("title", p.f.getString("title"));
			x.put("introduce", s.posts.introduce(p));
			x.put("servarea", String.valueOf(p.areaid));
			x.put("edittime", p.edittime);
			list.add(x);
		}
		return page(c, list, "pageNumber", "pageSize", "dbgcList");
	}

	private static boolean all(String filter) {
		return filter == null || filter.isEmpty() || "0".equals(filter);
	}

	/** 2 mobile, 3 real name, 4 company, 5 on site (none here). */
	private static boolean verified(Account a, String auth) {
		String key = "2".equals(auth) ? "vmobile" : "3".equals(auth) ? "vtruename" : "4".equals(auth) ? "vcompany" : null;
		return key != null && a.info.getIntValue(key) == 1;
	}

	/** Guaranteed projects, pinned first, then the newest. */
	private List<Post> newestFirst() {
		List<Post> list = new ArrayList<Post>();
		for (Post p : s.posts.all()) {
			if (p.guarantee) {
				list.add(p);
			}
		}
		Collections.sort(list, (x, y) -> x.pinned() != y.pinned() ? (x.pinned() ? -1 : 1)
				: x.edittime != y.edittime ? Long.compare(y.edittime, x.edittime) : y.itemid - x.itemid);
		return list;
	}

	private Post project(int itemid) throws Fail {
		Post p = s.posts.get(itemid);
		if (p == null || !p.guarantee) {
			throw new Fail("2", "信息不存在");
		}
		return p;
	}

	private Post owned(Call c, int itemid) throws Fail {
		Account a = c.user();
		Post p = project(itemid);
		if (p.poster != a) {
			throw new Fail("只有发布者可以选标");
		}
		return p;
	}

	/** The project's detail as the post store answers it, with the guarantee's state; fee is the least commission. */
	private JSONObject detail(Post p) {
		JSONObject d = s.posts.detail(p);
		d.put("username", p.poster.userName);
		d.put("bidnumber", String.valueOf(bids(p, false).size()));
		d.put("is_zhongbiao", hasWinner(p) ? 1 : 0);
		d.put("status", p.status);
		// the countdown reads seconds
		d.put("ftime", p.ftime == 0 ? null : String.valueOf(p.ftime));
		return d;
	}

	private boolean hasWinner(Post p) {
		for (Bid b : bids) {
			if (b.project == p && b.won) {
				return true;
			}
		}
		return false;
	}

	// ---- bids

	private JSONObject bid(Call c) throws Fail {
		Account a = c.user();
		Post p = project(c.body.getIntValue("infoid"));
		if (p.status != 3) {
			throw new Fail("投标已结束");
		}
		if ("2".equals(p.isfufei) && p.ftime <= Posts.now()) {
			throw new Fail("已开标，不能再投标");
		}
		if (p.poster == a) {
			throw new Fail("不能投自己发布的工程");
		}
		Post item = s.posts.get(c.body.getIntValue("selitemid"));
		Kind kind = BIDDER.get(p.kind);
		if (item == null || item.poster != a || item.kind != kind || item.status == 0) {
			throw new Fail(kind == Kind.SGD ? "请选择施工队伍" : kind == Kind.JX ? "请选择工程机械" : "请选择个人劳务");
		}
		for (Bid b : bids) {
			if (b.project == p && b.bidder == a) {
				throw new Fail("您已投过此标");
			}
		}
		BigDecimal least = s.posts.settings().getJSONObject("contactFee").getBigDecimal(String.valueOf(p.kind.moduleid));
		BigDecimal yongjin = c.body.getBigDecimal("yongjin");
		if (yongjin == null || yongjin.compareTo(least) < 0) {
			throw new Fail("佣金不能低于" + least.toPlainString() + "元");
		}
		if (a.available().compareTo(yongjin) < 0) {
			throw new Fail("可用余额不足，请先充值");
		}
		Bid b = new Bid();
		b.id = nextId++;
		b.project = p;
		b.bidder = a;
		b.item = item;
		b.baojia = c.body.getBigDecimal("baojia");
		b.yongjin = yongjin;
		b.reason = c.body.getString("reason");
		b.addtime = Posts.now();
		bids.add(b);
		lock(a, yongjin);
		bump(p.poster, "tbnumber");
		return null;
	}

	private static void lock(Account a, BigDecimal amount) {
		a.info.put("locking", a.info.getBigDecimal("locking").add(amount));
	}

	/** A new bid or question on an owner's project: the counts behind the header's badge. */
	private static void bump(Account owner, String key) {
		owner.info.put(key, owner.info.getIntValue(key) + 1);
		owner.info.put("tbzxnumber", owner.info.getIntValue("tbnumber") + owner.info.getIntValue("zxnumber"));
	}

	/** A project's bids, oldest first; the bidder's name and mobile only to the owner and only for a winner. */
	private List<JSONObject> bids(Post p, boolean owner) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Bid b : bids) {
			if (b.project != p) {
				continue;
			}
			JSONObject x = one("id", b.id);
			x.put("title", b.item.f.getString("title"));
			x.put("content", s.posts.introduce(b.item));
			x.put("areaid", b.item.areaid);
			x.put("baojia", b.baojia);
			x.put("djdanwei", p.f.getString("djdanwei"));
			x.put("addtime", b.addtime);
			x.put("zhongbiao", b.won ? 1 : 0);
			if (owner) {
				x.put("reason", b.reason);
				x.put("fmoney", p.fmoney == null ? null : p.fmoney.stripTrailingZeros().toPlainString());
				if (b.won) {
					x.put("username", b.bidder.userName);
					x.put("turename", contactName(b.bidder));
					x.put("mobile", b.bidder.info.getString("mobile"));
				}
			}
			list.add(x);
		}
		return list;
	}

	private JSONObject select(Call c) throws Fail {
		Post p = owned(c, c.body.getIntValue("itemid"));
		Bid win = null;
		for (Bid b : bids) {
			if (b.project == p && b.id == c.body.getIntValue("id")) {
				win = b;
			}
		}
		if (win == null) {
			throw new Fail("投标不存在");
		}
		if (win.won) {
			throw new Fail("此标已选中");
		}
		boolean paid = "1".equals(p.isfufei);
		if (!paid && hasWinner(p)) {
			throw new Fail("已选标，如需更换请申请重新选标");
		}
		if (paid && p.poster.available().compareTo(p.fmoney) < 0) {
			throw new Fail("建程币余额不足，请先充值");
		}
		if (win.bidder.money().compareTo(win.yongjin) < 0) {
			throw new Fail("中标方余额不足，无法选标");
		}
		String title = p.f.getString("title");
		if (paid) {
			s.finance.money(p.poster, p.fmoney.negate(), "担保工程选标", title);
		}
		lock(win.bidder, win.yongjin.negate());
		win.frozen = false;
		s.finance.money(win.bidder, win.yongjin.negate(), "担保工程中标佣金", title);
		win.won = true;
		win.bidder.info.put("zbnumber", win.bidder.info.getIntValue("zbnumber") + 1);
		s.center.send(win.bidder, "恭喜中标", "您投标的担保工程「" + title + "」已中标，佣金" + win.yongjin.toPlainString() + "元已从冻结建程币中扣除。");
		if (!paid) {
			for (Bid b : bids) {
				if (b.project == p && b.frozen) {
					lock(b.bidder, b.yongjin.negate());
					b.frozen = false;
					s.center.send(b.bidder, "未中标", "您投标的担保工程「" + title + "」已选定中标方，冻结的佣金" + b.yongjin.toPlainString() + "元已解冻。");
				}
			}
		}
		p.status = 8;
		return null;
	}

	/** My bids (or only those I won, with the project's contact), newest first. */
	private List<JSONObject> mine(Account a, boolean won) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Bid b : bids) {
			if (b.bidder == a && (b.won || !won)) {
				JSONObject x = one("itemid", String.valueOf(b.project.itemid));
				x.put("title", b.item.f.getString("title"));
				x.put("titlegc", b.project.f.getString("title"));
				x.put("baojia", b.baojia);
				x.put("djdanwei", b.project.f.getString("djdanwei"));
				x.put("addtime", b.addtime);
				if (won) {
					x.put("truename", contactName(b.project.poster));
					x.put("mobile", b.project.poster.info.getString("mobile"));
				}
				list.add(0, x);
			}
		}
		return list;
	}

	// ---- questions and signing up

	private JSONObject ask(Call c) throws Fail {
		Account a = c.user();
		Post p = project(c.body.getIntValue("infoid"));
		String content = c.need("content", "咨询内容").trim();
		Ask q = new Ask();
		int qid = c.body.getIntValue("qid");
		if (qid > 0) {
			Ask quoted = null;
			for (Ask x : asks) {
				if (x.project == p && x.itemid == qid) {
					quoted = x;
				}
			}
			if (quoted == null) {
				throw new Fail("回复的咨询不存在");
			}
			q.quotation = "<font color='#999999'>引用【" + html(name(quoted.asker)) + "】：" + html(quoted.content) + "</font><br>" + html(content);
		}
		q.itemid = nextId++;
		q.project = p;
		q.asker = a;
		q.content = content;
		q.addtime = Posts.now();
		asks.add(q);
		if (p.poster != a) {
			bump(p.poster, "zxnumber");
		}
		return null;
	}

	private JSONObject enroll(Call c) throws Fail {
		Post p = project(c.body.getIntValue("infoid"));
		String name = c.need("name", "姓名").trim();
		String mobile = c.need("mobile", "手机号码").trim();
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("手机号码不合法");
		}
		List<JSONObject> list = enrolled.get(p.itemid);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			enrolled.put(p.itemid, list);
		}
		for (JSONObject x : list) {
			if (mobile.equals(x.getString("mobile"))) {
				throw new Fail("该手机号已报名");
			}
		}
		JSONObject x = one("name", name);
		x.put("mobile", mobile);
		x.put("addtime", Posts.now());
		list.add(x);
		s.center.send(p.poster, "担保工程有新报名", name + "(" + mobile + ")报名了您的担保工程「" + p.f.getString("title") + "」。");
		return null;
	}

	// ---- helpers

	/** A member as others see them: the real name, else the account with the middle of the number hidden. */
	private static String name(Account a) {
		String n = contactName(a);
		return n.equals(a.userName) && n.length() == 11 ? n.substring(0, 3) + "****" + n.substring(7) : n;
	}

	/** A member as a contact: the real name, else the account. */
	private static String contactName(Account a) {
		String truename = a.info.getString("truename");
		return truename == null || truename.isEmpty() ? a.userName : truename;
	}

	private static String html(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** One page: the app sends the rows per page under the first key and the page (from 1) under the second. */
	private JSONObject page(Call c, List<JSONObject> all, String rows, String index, String name) {
		JSONObject r = one("totalRecord", all.size());
		r.put(name, new JSONArray(new ArrayList<Object>(Center.page(all, c.body.getIntValue(rows), c.body.getIntValue(index)))));
		return r;
	}

	private static JSONObject one(String key, Object value) {
		JSONObject r = new JSONObject();
		r.put(key, value);
		return r;
	}
}
