package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.Records.Book;
import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The worker's side of the work records and the managing of a book (record.php, addresslist.php): the
 * worker's summary and monthly rankings among all members' worker records, his headmen with what each
 * owes him, a headman's projects to record on, editing and deleting people, projects and operators,
 * reminders to pay (type 1 to a headman about a project, 2 to a project's operator) and reconciling: my
 * records with a counterpart against the counterpart's records with me (matched by mobile), of one
 * category and month; cover replaces mine with copies of theirs.
 */
class Workers {

	private static final int MONTHS = 6;

	private final StandInServer s;
	private final Records r;

	private Workers(StandInServer s, Records r) {
		this.s = s;
		this.r = r;
	}

	static void register(final StandInServer s, final Records r) {
		final Workers w = new Workers(s, r);
		s.on("record.php", "grpandect", c -> w.pandect(r.book(c)));
		s.on("record.php", "overtime", c -> {
			JSONObject o = new JSONObject();
			o.put("overtimeList", w.ranking(r.book(c), Records.is(1, 3), "overtime", "小时"));
			return o;
		});
		s.on("record.php", "income", c -> {
			JSONObject o = new JSONObject();
			o.put("incomeList", w.ranking(r.book(c), Records.is(1, 2, 3), "money", "元"));
			return o;
		});
		s.on("record.php", "rank", c -> {
			Book b = r.book(c);
			JSONArray overtime = w.ranking(b, Records.is(1, 3), "overtime", "小时");
			JSONArray income = w.ranking(b, Records.is(1, 2, 3), "money", "元");
			if (income.isEmpty()) {
				throw new Fail("还没有记工记录");
			}
			JSONObject ot = overtime.getJSONObject(0);
			JSONObject in = income.getJSONObject(0);
			JSONObject o = new JSONObject();
			o.put("rankInfo", "我" + in.getString("month") + "收入" + in.getString("value") + "，在工友中排名第" + in.getString("rank") + "；加班"
					+ ot.getString("value") + "，排名第" + ot.getString("rank") + "。用手机记工，工资明明白白。"
					+ s.data.getJSONObject("version").getString("downurl"));
			return o;
		});
		s.on("record.php", "project", c -> {
			r.book(c);
			Account a = r.account(c.need("contractor", "工头"));
			Book hers = a == null ? null : r.bookOf(a);
			List<JSONObject> all = hers == null ? new ArrayList<JSONObject>() : hers.projects;
			JSONObject o = new JSONObject();
			o.put("projectList", Records.page(all, c.body));
			o.put("totalRecord", all.size());
			return o;
		});
		s.on("record.php", "contractorlist", c -> {
			Book b = r.book(c);
			List<JSONObject> heads = Records.people(b, "gt");
			JSONArray list = new JSONArray();
			for (JSONObject h : Records.page(heads, c.body)) {
				list.add(w.headman(c.user(), b, h));
			}
			JSONObject o = new JSONObject();
			o.put("contractorList", list);
			o.put("totalRecord", heads.size());
			return o;
		});
		s.on("addresslist.php", "editgongzhong", c -> {
			Book b = r.book(c);
			JSONObject p = w.person(b, c.body.getIntValue("id"));
			String name = c.need("name", "姓名");
			String mobile = c.need("mobile", "电话");
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail("手机号码不合法");
			}
			for (JSONObject other : Records.people(b, p.getString("gongzhong"))) {
				if (other != p && mobile.equals(other.getString("mobile"))) {
					throw new Fail("该手机号码已添加");
				}
			}
			// the records made with the person follow the new number
			for (JSONObject rec : b.records) {
				if (rec.getString("provider").equals(p.getString("mobile")) && w.sameSide(p, rec)) {
					rec.put("provider", mobile);
				}
			}
			p.put("name", name);
			p.put("mobile", mobile);
			if (!Records.empty(c.body.getString("industry"))) {
				p.put("industry", c.body.getString("industry"));
			}
			return null;
		});
		s.on("addresslist.php", "delgongzhong", c -> {
			Book b = r.book(c);
			b.people.remove(w.person(b, c.body.getIntValue("id")));
			return null;
		});
		s.on("record.php", "editproject", c -> {
			JSONObject p = Records.project(r.book(c), c.body.getIntValue("id"));
			if (p == null) {
				throw new Fail("项目不存在");
			}
			p.put("name", c.need("name", "项目名称"));
			p.put("address", c.need("address", "地址"));
			for (String k : new String[] { "company", "content", "date" }) {
				p.put(k, c.body.getString(k) == null ? "" : c.body.getString(k));
			}
			return null;
		});
		s.on("record.php", "delproject", c -> {
			Book b = r.book(c);
			JSONObject p = Records.project(b, c.body.getIntValue("id"));
			if (p == null) {
				throw new Fail("项目不存在");
			}
			b.projects.remove(p);
			// the project's own accounts go with it; work records keep the worker, without the project
			Iterator<JSONObject> it = b.records.iterator();
			while (it.hasNext()) {
				JSONObject rec = it.next();
				if (rec.getIntValue("depositor") == p.getIntValue("id")) {
					if (rec.getIntValue("leibie") >= 5) {
						it.remove();
					} else {
						rec.put("depositor", 0);
					}
				}
			}
			return null;
		});
		s.on("record.php", "editopeartor", c -> {
			JSONObject op = w.operator(r.book(c), c.body.getIntValue("id"), false);
			op.put("name", c.need("name", "经办人姓名"));
			op.put("mobile", c.need("mobile", "电话"));
			op.put("position", c.body.getString("position"));
			return null;
		});
		s.on("record.php", "delopeartor", c -> {
			w.operator(r.book(c), c.body.getIntValue("id"), true);
			return null;
		});
		// the address book's invitation (type 3) is answered where the address book is
		final StandInServer.Handler invite = s.handler("record.php", "reminder");
		s.on("record.php", "reminder", c -> {
			String type = c.body.getString("type");
			if (!"1".equals(type) && !"2".equals(type)) {
				return invite.handle(c);
			}
			Book b = r.book(c);
			String name = c.need("name", "姓名");
			c.need("mobile", "手机号码");
			int id = Integer.parseInt(c.need("projectname", "项目"));
			JSONObject o = new JSONObject();
			if ("1".equals(type)) {
				JSONObject h = w.headman(c.user(), b, Records.personByMobile(b, c.body.getString("mobile")));
				BigDecimal onProject = BigDecimal.ZERO;
				String project = null;
				for (Object p : h.getJSONArray("projectList")) {
					if (((JSONObject) p).getIntValue("projectid") == id) {
						project = ((JSONObject) p).getString("projectname");
						onProject = new BigDecimal(((JSONObject) p).getString("salary"));
					}
				}
				if (project == null) {
					throw new Fail("项目不存在");
				}
				o.put("reminderInfo", name + "您好，我在" + project + "项目的工资" + Records.fmt(onProject) + "元。截至今天您共欠我工资" + h.getString("surplus")
						+ "元（工资" + h.getString("allsalary") + "元，已借支和转账" + Records.fmt(num(h, "allsalary").subtract(num(h, "surplus")))
						+ "元），请尽快结算。" + w.signature(c.user()));
			} else {
				JSONObject p = Records.project(b, id);
				if (p == null) {
					throw new Fail("项目不存在");
				}
				JSONObject v = r.projectView(b, c.gongzhong, p);
				o.put("reminderInfo", name + "您好，" + p.getString("name") + "项目的工程款共" + v.getString("total") + "元，已付" + v.getString("borrow") + "元，尚欠"
						+ v.getString("surplus") + "元，请尽快安排付款。" + w.signature(c.user()));
			}
			return o;
		});
		s.on("record.php", "reconcile", c -> {
			List<JSONObject>[] sides = w.sides(c);
			JSONObject o = new JSONObject();
			o.put("myreconcileList", w.views(r.book(c), sides[0]));
			o.put("otherreconcileList", w.views(r.bookOf(s.accounts.get(c.body.getString("username"))), sides[1]));
			return o;
		});
		s.on("record.php", "cover", c -> {
			Book b = r.book(c);
			List<JSONObject>[] sides = w.sides(c);
			boolean mineAsWorker = !"gr".equals(c.body.getString("gongzhong"));
			String role = mineAsWorker ? "gr" : c.gongzhong;
			if (!sides[0].isEmpty()) {
				role = sides[0].get(0).getString("gongzhong");
			}
			List<JSONObject> copies = new ArrayList<JSONObject>();
			for (JSONObject theirs : sides[1]) {
				JSONObject in = (JSONObject) theirs.clone();
				in.put("gongzhong", role);
				in.put("provider", s.accounts.get(c.body.getString("username")).info.getString("mobile"));
				in.put("type", mineAsWorker || theirs.getIntValue("leibie") == 4 ? "in" : "out");
				in.put("project", theirs.getIntValue("depositor"));
				copies.add(r.record(b, theirs.getIntValue("leibie"), in));
			}
			b.records.removeAll(sides[0]);
			b.records.addAll(copies);
			return null;
		});
	}

	// ---- the worker's summary and rankings

	private JSONObject pandect(Book b) {
		BigDecimal day = Records.sum(b, "gr", Records.is(1), "money");
		BigDecimal piece = Records.sum(b, "gr", Records.is(2), "money");
		BigDecimal salary = Records.sum(b, "gr", Records.is(3), "money");
		BigDecimal days = BigDecimal.valueOf(count(b, 1));
		JSONObject timeJob = new JSONObject();
		timeJob.put("days", Records.fmt(days));
		timeJob.put("overtime", Records.fmt(Records.sum(b, "gr", Records.is(1), "overtime")));
		timeJob.put("average", average(day, days));
		JSONObject month = new JSONObject();
		month.put("months", String.valueOf(count(b, 3)));
		month.put("average", average(salary, Records.sum(b, "gr", Records.is(3), "days")));
		BigDecimal pieceDays = Records.sum(b, "gr", Records.is(2), "days");
		JSONObject contractorJob = new JSONObject();
		contractorJob.put("days", Records.fmt(pieceDays));
		contractorJob.put("average", average(piece, pieceDays));
		JSONObject o = new JSONObject();
		o.put("income", Records.fmt(day.add(piece).add(salary)));
		o.put("timeJob", timeJob);
		o.put("salary", month);
		o.put("contractorJob", contractorJob);
		return o;
	}

	private static int count(Book b, int leibie) {
		int n = 0;
		for (JSONObject rec : b.records) {
			if ("gr".equals(rec.getString("gongzhong")) && rec.getIntValue("leibie") == leibie) {
				n++;
			}
		}
		return n;
	}

	private static String average(BigDecimal money, BigDecimal days) {
		return days.signum() == 0 ? "0" : Records.fmt(money.divide(days, 2, RoundingMode.HALF_UP));
	}

	/** My latest months with a worker's figure each, ranked against every member's worker records of the month. */
	private JSONArray ranking(Book mine, Predicate<JSONObject> which, String field, String unit) {
		TreeMap<String, BigDecimal> my = monthly(mine, which, field);
		JSONArray list = new JSONArray();
		for (String month : my.descendingKeySet()) {
			if (list.size() == MONTHS) {
				break;
			}
			int rank = 1;
			for (Book other : r.books()) {
				BigDecimal v = other == mine ? null : monthly(other, which, field).get(month);
				if (v != null && v.compareTo(my.get(month)) > 0) {
					rank++;
				}
			}
			JSONObject e = new JSONObject();
			e.put("month", month);
			e.put("value", Records.fmt(my.get(month)) + unit);
			e.put("rank", String.valueOf(rank));
			list.add(e);
		}
		return list;
	}

	private static TreeMap<String, BigDecimal> monthly(Book b, Predicate<JSONObject> which, String field) {
		TreeMap<String, BigDecimal> m = new TreeMap<String, BigDecimal>();
		for (JSONObject rec : b.records) {
			String date = Records.empty(rec.getString("date")) ? rec.getString("fromdate") : rec.getString("date");
			if ("gr".equals(rec.getString("gongzhong")) && which.test(rec) && date.length() >= 7) {
				BigDecimal v = m.get(date.substring(0, 7));
				m.put(date.substring(0, 7), Records.num(rec.getString(field)).add(v == null ? BigDecimal.ZERO : v));
			}
		}
		return m;
	}

	// ---- headmen, people, operators

	/**
	 * A headman as the worker's list shows him: what I earned with him, was advanced and paid, and the
	 * projects of his that I worked on (with my wages on each).
	 */
	private JSONObject headman(Account me, Book b, JSONObject h) throws Fail {
		if (h == null) {
			throw new Fail("工头不存在");
		}
		final String mobile = h.getString("mobile");
		Predicate<JSONObject> his = rec -> mobile.equals(rec.getString("provider"));
		BigDecimal all = Records.sum(b, "gr", Records.is(1, 2, 3).and(his), "money");
		BigDecimal borrow = Records.sum(b, "gr", Records.is(4).and(his), "money");
		Account a = r.account(mobile);
		Book hers = a == null ? null : r.bookOf(a);
		BigDecimal paid = BigDecimal.ZERO;
		JSONArray projects = new JSONArray();
		if (hers != null) {
			for (JSONObject t : hers.transfers) {
				if (me.userName.equals(t.getString("username"))) {
					paid = paid.add(t.getBigDecimal("money"));
				}
			}
			for (JSONObject p : hers.projects) {
				final int id = p.getIntValue("id");
				Predicate<JSONObject> on = his.and(rec -> rec.getIntValue("depositor") == id);
				if (Records.sum(b, "gr", Records.is(1, 2, 3, 4).and(on), "money").signum() > 0) {
					JSONObject e = new JSONObject();
					e.put("projectid", String.valueOf(id));
					e.put("projectname", p.getString("name"));
					e.put("name", p.getString("name"));
					e.put("salary", Records.fmt(Records.sum(b, "gr", Records.is(1, 2, 3).and(on), "money")));
					projects.add(e);
				}
			}
		}
		JSONObject v = r.person(h);
		v.put("project", String.valueOf(projects.size()));
		v.put("allsalary", Records.fmt(all));
		v.put("borrow", Records.fmt(borrow));
		v.put("surplus", Records.fmt(all.subtract(borrow).subtract(paid)));
		v.put("projectList", projects);
		return v;
	}

	private static BigDecimal num(JSONObject o, String key) {
		return Records.num(o.getString(key));
	}

	private JSONObject person(Book b, int id) throws Fail {
		for (JSONObject p : b.people) {
			if (p.getIntValue("id") == id) {
				return p;
			}
		}
		throw new Fail("该人员不存在");
	}

	/** A worker's records with a headman are made as "gr"; a headman's with a worker in his own roles. */
	private boolean sameSide(JSONObject person, JSONObject rec) {
		return "gt".equals(person.getString("gongzhong")) == "gr".equals(rec.getString("gongzhong"));
	}

	private JSONObject operator(Book b, int id, boolean remove) throws Fail {
		for (JSONObject p : b.projects) {
			JSONArray ops = p.getJSONArray("opeartorlist");
			for (int i = 0; i < ops.size(); i++) {
				if (ops.getJSONObject(i).getIntValue("id") == id) {
					return remove ? (JSONObject) ops.remove(i) : ops.getJSONObject(i);
				}
			}
		}
		throw new Fail("经办人不存在");
	}

	private String signature(Account me) {
		String name = me.info.getString("truename");
		return Records.empty(name) ? me.userName : name;
	}

	// ---- reconciling

	/**
	 * My records of the category and month with the counterpart (username, a member) and the
	 * counterpart's with me. gongzhong names the counterpart's side: "gr" a worker, else a headman.
	 */
	@SuppressWarnings("unchecked")
	private List<JSONObject>[] sides(Call c) throws Fail {
		Account me = c.user();
		Account other = s.accounts.get(c.need("username", "对账人"));
		if (other == null || other == me) {
			throw new Fail("对方不是会员，无法对账");
		}
		final boolean worker = "gr".equals(c.need("gongzhong", "工种"));
		int leibie = Integer.parseInt(c.need("type", "类别"));
		String month = c.need("year", "年份") + "-" + String.format("%02d", Integer.parseInt(c.need("mounth", "月份")));
		Book theirs = r.bookOf(other);
		return new List[] { pick(r.book(c), other, leibie, month, role -> worker != "gr".equals(role)),
				pick(theirs == null ? new Book() : theirs, me, leibie, month, role -> worker == "gr".equals(role)) };
	}

	private static List<JSONObject> pick(Book b, Account with, int leibie, String month, Predicate<String> role) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject rec : b.records) {
			if (rec.getIntValue("leibie") == leibie && with.info.getString("mobile").equals(rec.getString("provider"))
					&& role.test(rec.getString("gongzhong")) && rec.getString("date").startsWith(month)) {
				l.add(rec);
			}
		}
		return l;
	}

	private JSONArray views(Book b, List<JSONObject> recs) {
		JSONArray l = new JSONArray();
		for (JSONObject rec : recs) {
			JSONObject v = r.view(b, rec);
			v.put("money", Records.fmt(Records.num(rec.getString("money"))));
			l.add(v);
		}
		return l;
	}
}
