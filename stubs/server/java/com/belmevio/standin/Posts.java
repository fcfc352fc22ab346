package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The store of posts of the six kinds and the commands that write and read it: publishing and editing
 * (info.php, sgd.php, jx.php, gr.php), the details (jc85.php infodetail, sgddetail, jxdetail, grdetail),
 * the publish categories, the forms' option lists (info.php field) and my posts (my.php mypublish).
 */
public class Posts {

	/** A kind of post: its value (what the app compares with parentid), its module, its category root there, the fields it sends. */
	public enum Kind {
		FIND_TEAM("2", 6, "2", "thumb thumb1 thumb2 typeid title catid gcname starttime servarea gcadress map yezhudanwei zbdanwei suxyrs"
				+ " dianzi jiezhang cbfangshi susfxyzz gongqi shisu baozhijin zongliang zldanwei danjia djdanwei content"),
		FIND_JX("5", 6, "5", "thumb thumb1 thumb2 typeid title catid gcname starttime servarea gcadress map yezhudanwei zbdanwei lukuang"
				+ " yunju dianzi jiezhang xqjx jxcbfangshi jxguige gongqi shisu shouxu dlbaozhang zongliang zldanwei danjia djdanwei content"),
		FIND_GR("1603", 6, "1603", "thumb thumb1 thumb2 typeid title catid gcname starttime servarea gcadress map yezhudanwei zbdanwei"
				+ " suxyrs jiezhang gongqi shisu danjia djdanwei content"),
		SGD("27", 27, null, "thumb thumb1 thumb2 title catid sudwgm servarea areaid gcadress map danjia djdanwei sugcyj content"),
		JX("55", 5, null, "thumb thumb1 thumb2 title catid brand sugcjx suxjcd servarea areaid gcadress map danjia djdanwei content amount"),
		GR("9", 9, null, "thumb title catid truename gender areaid ages experience situation sugzjy danjia djdanwei content");

		public final String value;
		public final int moduleid;
		final String root;
		final List<String> fields;

		Kind(String value, int moduleid, String root, String fields) {
			this.value = value;
			this.moduleid = moduleid;
			this.root = root;
			this.fields = Arrays.asList(fields.split(" "));
		}

		/** A project post (工程信息): it may carry a guarantee. */
		public boolean project() {
			return moduleid == 6;
		}
	}

	/** One post. {@link #f} holds its fields as the app sent them (photos, title, content, prices ...). */
	public static class Post {
		public final int itemid;
		public final Kind kind;
		public final Account poster;
		/** Seconds. */
		public final long addtime;
		public long edittime;
		/** Pinned until then (seconds); 0 if never pinned. */
		public long topUntil;
		public int hits;
		/** As the app's MyPublishItemStatus: 0 closed, 3 published, 8 won, 9 no winner. */
		public int status = 3;
		public int catid;
		/** The category and its ancestors, root first. */
		public List<String> catpath;
		/** The city (a project post's servarea) and its province. */
		public int areaid;
		public int provinceid;
		/** Guaranteed: isfufei "1" paid with fmoney, "2" free with bids opening at ftime (seconds). */
		public boolean guarantee;
		public String isfufei;
		public BigDecimal fmoney;
		public long ftime;
		public final JSONObject f = new JSONObject();

		Post(int itemid, Kind kind, Account poster, long now) {
			this.itemid = itemid;
			this.kind = kind;
			this.poster = poster;
			this.addtime = now;
		}

		public boolean under(String catid) {
			return catpath.contains(catid);
		}

		public boolean pinned() {
			return topUntil > now();
		}
	}

	private final StandInServer s;
	/** Told of each new post (the subscriptions count it). */
	Consumer<Post> published = p -> {
	};
	private final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	private int nextItemid = 1;

	Posts(StandInServer s) {
		this.s = s;
		s.on("info.php", "addinfosgd", c -> publish(c, Kind.FIND_TEAM, false));
		s.on("info.php", "editinfosgd", c -> publish(c, Kind.FIND_TEAM, true));
		s.on("info.php", "addinfojx", c -> publish(c, Kind.FIND_JX, false));
		s.on("info.php", "editinfojx", c -> publish(c, Kind.FIND_JX, true));
		s.on("info.php", "addinfogr", c -> publish(c, Kind.FIND_GR, false));
		s.on("info.php", "editinfogr", c -> publish(c, Kind.FIND_GR, true));
		s.on("sgd.php", "addsgd", c -> publish(c, Kind.SGD, false));
		s.on("sgd.php", "editsgd", c -> publish(c, Kind.SGD, true));
		s.on("jx.php", "addjx", c -> publish(c, Kind.JX, false));
		s.on("jx.php", "editjx", c -> publish(c, Kind.JX, true));
		s.on("gr.php", "addgr", c -> publish(c, Kind.GR, false));
		s.on("gr.php", "editgr", c -> publish(c, Kind.GR, true));
		s.on("jc85.php", "infodetail", c -> detail(c, "infoid", "infodeTail", Kind.FIND_TEAM, Kind.FIND_JX, Kind.FIND_GR));
		s.on("jc85.php", "sgddetail", c -> detail(c, "sgdid", "sgddeTail", Kind.SGD));
		s.on("jc85.php", "jxdetail", c -> detail(c, "jxid", "jxdeTail", Kind.JX));
		s.on("jc85.php", "grdetail", c -> detail(c, "grid", "grdeTail", Kind.GR));
		JSONObject cats = s.data.getJSONObject("categories");
		s.on("jc85.php", "categoryinfosgd", c -> datas(groups(children(cats.getJSONArray("6"), "2"))));
		s.on("jc85.php", "categoryinfojx", c -> datas(groups(children(cats.getJSONArray("6"), "5"))));
		s.on("jc85.php", "categoryinfogr", c -> datas(groups(children(cats.getJSONArray("6"), "1603"))));
		s.on("jc85.php", "categorygr", c -> datas(groups(cats.getJSONArray("9"))));
		s.on("jc85.php", "categorysgd", c -> {
			JSONArray teams = new JSONArray();
			for (Object top : cats.getJSONArray("27")) {
				teams.addAll(idNames(((JSONObject) top).getJSONArray("children")));
			}
			return datas(one("oneCategorylist", teams));
		});
		s.on("jc85.php", "categoryjx", c -> datas(one("oneCategorylist", idNames(cats.getJSONArray("5")))));
		s.on("info.php", "field", c -> {
			JSONArray names = s.data.getJSONObject("fields").getJSONArray(c.body.getString("fieldid"));
			if (names == null) {
				throw new Fail("选项不存在");
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < names.size(); i++) {
				JSONObject f = one("name", names.getString(i));
				f.put("value", names.getString(i));
				list.add(f);
			}
			return one("fieldinfo", list);
		});
		s.on("my.php", "mypublish", c -> {
			Account a = c.user();
			List<Post> mine = new ArrayList<Post>();
			for (Post p : posts.values()) {
				if (p.poster == a) {
					mine.add(p);
				}
			}
			Collections.sort(mine, (x, y) -> x.edittime != y.edittime ? Long.compare(y.edittime, x.edittime) : y.itemid - x.itemid);
			// the app sends the rows per page as pagenumber and the page (from 1) as pagesize
			int rows = Math.max(c.body.getIntValue("pagenumber"), 1);
			int from = Math.max(c.body.getIntValue("pagesize") - 1, 0) * rows;
			JSONArray list = new JSONArray();
			for (Post p : mine.subList(Math.min(from, mine.size()), Math.min(from + rows, mine.size()))) {
				JSONObject i = new JSONObject();
				i.put("itemid", p.itemid);
				i.put("moduleid", p.kind.moduleid);
				i.put("parentid", Integer.parseInt(p.kind.value));
				i.put("title", p.f.getString("title"));
				i.put("introduce", introduce(p));
				i.put("url", url(p));
				i.put("is_dbgc", p.guarantee ? "1" : "0");
				i.put("isfufei", p.isfufei);
				i.put("edittime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(p.edittime * 1000));
				i.put("hits", p.hits);
				i.put("status", p.status);
				// the app reads 0 as "already pinned"
				i.put("top_expire", p.pinned() ? 0 : 1);
				list.add(i);
			}
			return one("myPublishList", list);
		});
	}

	/** Every post, oldest first. */
	public List<Post> all() {
		return new ArrayList<Post>(posts.values());
	}

	public Post get(int itemid) {
		return posts.get(itemid);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// ---- details

	private JSONObject detail(Call c, String key, String name, Kind... kinds) throws Fail {
		Post p = posts.get(c.body.getIntValue(key));
		if (p == null || !Arrays.asList(kinds).contains(p.kind)) {
			throw new Fail("2", "信息不存在");
		}
		if (p.poster != c.user) {
			p.hits++;
		}
		return one(name, detail(p));
	}

	/** A post as its detail command answers it (the app's ProjectDetailInfo, SgTeamDetailInfo, GongchengjixieDetailInfo, PersonDetailInfo). */
	public JSONObject detail(Post p) {
		JSONObject d = new JSONObject();
		d.putAll(p.f);
		d.put(p.kind == Kind.GR ? "itemId" : "itemid", p.itemid);
		d.put("catid", p.catid);
		d.put("mid", p.poster.userid);
		d.put("introduce", introduce(p));
		d.put("fee", settings().getJSONObject("contactFee").getString(String.valueOf(p.kind.moduleid)));
		String truename = p.poster.info.getString("truename");
		d.put("manager_name", truename == null || truename.isEmpty() ? p.poster.userName : truename);
		d.put("url", url(p));
		d.put("hits", p.hits);
		d.put("vmobile", p.poster.info.getIntValue("vmobile"));
		d.put("vtruename", p.poster.info.getIntValue("vtruename"));
		d.put("vcompany", p.poster.info.getIntValue("vcompany"));
		if (p.kind.project()) {
			d.put("parentid", Integer.parseInt(p.catpath.get(0)));
			d.put("servarea", p.areaid);
			d.put("edittime", p.edittime);
			d.put("xcrz", 0);
			d.put("is_dbgc", p.guarantee ? 1 : 0);
			d.put("isfufei", p.isfufei);
			d.put("fmoney", p.fmoney == null ? null : p.fmoney.toPlainString());
			// the publish form's guarantee dialog takes the time in milliseconds
			d.put("ftime", p.ftime == 0 ? null : String.valueOf(p.ftime * 1000));
		} else {
			d.put("areaid", p.areaid);
			d.put("addtime", p.addtime);
		}
		return d;
	}

	String introduce(Post p) {
		String content = p.f.getString("content");
		content = content == null || content.trim().isEmpty() ? p.f.getString("title") : content.trim();
		return content.length() > 50 ? content.substring(0, 50) + "…" : content;
	}

	String url(Post p) {
		return settings().getString("siteUrl") + "index.php?moduleid=" + p.kind.moduleid + "&itemid=" + p.itemid;
	}

	// ---- categories

	private static JSONArray children(JSONArray level, String catid) {
		for (Object o : level) {
			if (catid.equals(((JSONObject) o).getString("catid"))) {
				return ((JSONObject) o).getJSONArray("children");
			}
		}
		return new JSONArray();
	}

	/** Each category with its children: the app's CategoryItem. */
	private static JSONArray groups(JSONArray level) {
		JSONArray r = new JSONArray();
		for (Object o : level) {
			JSONObject g = one("oneCategoryname", ((JSONObject) o).getString("catname"));
			g.put("twoCategorylist", idNames(((JSONObject) o).getJSONArray("children")));
			r.add(g);
		}
		return r;
	}

	/** The app's ChildCategoryItem list. */
	private static JSONArray idNames(JSONArray level) {
		JSONArray r = new JSONArray();
		for (Object o : level == null ? new JSONArray() : level) {
			JSONObject c = one("id", ((JSONObject) o).getString("catid"));
			c.put("name", ((JSONObject) o).getString("catname"));
			r.add(c);
		}
		return r;
	}

	private static JSONObject datas(Object list) {
		if (list instanceof JSONObject) {
			JSONArray a = new JSONArray();
			a.add(list);
			list = a;
		}
		return one("datas", list);
	}

	private static JSONObject one(String key, Object value) {
		JSONObject r = new JSONObject();
		r.put(key, value);
		return r;
	}

	// ---- publishing and editing

	private JSONObject publish(Call c, Kind kind, boolean edit) throws Fail {
		Account a = c.user();
		JSONObject b = c.body;
		Post p;
		if (edit) {
			p = posts.get(b.getIntValue("itemid"));
			if (p == null || p.kind != kind) {
				throw new Fail("2", "信息不存在");
			}
			if (p.poster != a) {
				throw new Fail("只能修改自己发布的信息");
			}
		} else {
			p = new Post(nextItemid, kind, a, now());
		}
		c.need("title", "标题");
		List<String> path = catpath(kind, b.getString("catid"));
		if (path == null) {
			throw new Fail("请选择分类");
		}
		int area = b.getIntValue(kind.project() ? "servarea" : "areaid");
		int province = province(area);
		if (province == 0) {
			throw new Fail("请选择所在地区");
		}
		if ((kind == Kind.SGD || kind == Kind.JX) && !provinces(b.getString("servarea"))) {
			throw new Fail("请选择服务区域");
		}
		int days = b.getIntValue("top_expire");
		if (days < 0) {
			throw new Fail("置顶天数不正确");
		}
		boolean guarantee = kind.project() && "1".equals(b.getString("is_dbgc"));
		String isfufei = b.getString("isfufei");
		BigDecimal fmoney = b.getBigDecimal("fmoney");
		long ftime = 0;
		if (guarantee && isfufei == null && edit && p.guarantee) {
			// an edit that leaves the guarantee as it was
			isfufei = p.isfufei;
			fmoney = p.fmoney;
			ftime = p.ftime;
		} else if (guarantee) {
			if ("1".equals(isfufei)) {
				if (fmoney == null || fmoney.compareTo(settings().getBigDecimal("danbaoMinFee")) < 0) {
					throw new Fail("服务费最低" + settings().getString("danbaoMinFee") + "元");
				}
			} else if ("2".equals(isfufei)) {
				ftime = time(b.getString("ftime"));
				Calendar at = Calendar.getInstance();
				at.setTimeInMillis(ftime * 1000);
				if (ftime <= now() || at.get(Calendar.HOUR_OF_DAY) < 10 || at.get(Calendar.HOUR_OF_DAY) > 17) {
					throw new Fail("请设置今后10~17点之间的开标时间");
				}
			} else {
				throw new Fail("请设置担保方式");
			}
		}
		BigDecimal cost = settings().getJSONObject("topFee").getBigDecimal(String.valueOf(kind.moduleid)).multiply(new BigDecimal(days));
		if (cost.compareTo(a.available()) > 0) {
			throw new Fail("余额不足");
		}
		if (days > 0) {
			s.finance.money(a, cost.negate(), "信息置顶", b.getString("title") + " 置顶" + days + "天");
			p.topUntil = Math.max(p.topUntil, now()) + days * 86400L;
		}
		for (String k : kind.fields) {
			p.f.put(k, b.get(k));
		}
		p.catid = Integer.parseInt(path.get(path.size() - 1));
		p.catpath = path;
		p.areaid = area;
		p.provinceid = province;
		p.guarantee = guarantee;
		p.isfufei = guarantee ? isfufei : null;
		p.fmoney = guarantee && "1".equals(isfufei) ? fmoney : null;
		p.ftime = ftime;
		p.edittime = now();
		if (!edit) {
			posts.put(nextItemid++, p);
			published.accept(p);
		}
		return null;
	}

	/** The category's path in the kind's module (root first), or null if it is not one of the kind's. */
	private List<String> catpath(Kind kind, String catid) {
		List<String> path = new ArrayList<String>();
		if (catid == null || !find(s.data.getJSONObject("categories").getJSONArray(String.valueOf(kind.moduleid)), catid, path)) {
			return null;
		}
		return kind.root == null || kind.root.equals(path.get(0)) ? path : null;
	}

	private static boolean find(JSONArray level, String catid, List<String> path) {
		for (Object o : level == null ? new JSONArray() : level) {
			JSONObject c = (JSONObject) o;
			path.add(c.getString("catid"));
			if (catid.equals(c.getString("catid")) || find(c.getJSONArray("children"), catid, path)) {
				return true;
			}
			path.remove(path.size() - 1);
		}
		return false;
	}

	/** The province of an area id (a province or one of its cities), 0 if there is none. */
	int province(int areaid) {
		for (Object o : s.data.getJSONArray("provinces")) {
			JSONObject p = (JSONObject) o;
			if (p.getIntValue("areaid") == areaid) {
				return areaid;
			}
			for (Object city : p.getJSONArray("cities")) {
				if (((JSONObject) city).getIntValue("areaid") == areaid) {
					return p.getIntValue("areaid");
				}
			}
		}
		return 0;
	}

	/** A list of service areas as the forms send it: "全国" or province names, each followed by a comma. */
	private boolean provinces(String list) {
		if (list == null || list.isEmpty()) {
			return false;
		}
		outer: for (String name : list.split(",")) {
			if (!name.equals("全国")) {
				for (Object o : s.data.getJSONArray("provinces")) {
					if (name.equals(((JSONObject) o).getString("areaname"))) {
						continue outer;
					}
				}
				return false;
			}
		}
		return true;
	}

	JSONObject settings() {
		return s.data.getJSONObject("posts");
	}

	/** A time the app sends: "yyyy-MM-dd HH:mm:ss", or epoch milliseconds; answers seconds. */
	private static long time(String t) throws Fail {
		try {
			return t.matches("\\d+") ? Long.parseLong(t) / 1000 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() / 1000;
		} catch (ParseException | RuntimeException e) {
			throw new Fail("开标时间不正确");
		}
	}
}
