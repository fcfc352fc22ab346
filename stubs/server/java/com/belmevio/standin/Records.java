package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Work records (record.php; the workers and headmen through addresslist.php addgongzhong). Each member
 * keeps a {@link Book}: projects with their operators, people (workers "gr", headmen "gt"), records and
 * transfers. A record has its category {@code leibie} (1 day work, 2 piece work, 3 monthly wage,
 * 4 advance, 5 project income, 6 project advance received, 7 materials, 8 materials/repairs), the role
 * it was made in ({@code gongzhong}), the counterpart's mobile ({@code provider}), the project id
 * ({@code depositor}), amounts, dates and receipts. A worker's and a headman's records of each other
 * match by phone: the worker's provider is the headman's mobile and the other way round. Sums shown
 * anywhere are computed from the records.
 */
class Records {

	static final String[] LEIBIE = { "", "点工", "包工", "月薪", "借支", "项目收入", "项目借支", "材料", "维修/油料" };
	private static final String[] FIELDS = { "type", "provider", "name", "date", "fromdate", "enddate", "days", "price", "number",
			"money", "overtime", "remark", "receipt", "receipt1", "receipt2" };

	static class Book {
		final List<JSONObject> projects = new ArrayList<JSONObject>();
		final List<JSONObject> people = new ArrayList<JSONObject>();
		final List<JSONObject> records = new ArrayList<JSONObject>();
		final List<JSONObject> transfers = new ArrayList<JSONObject>();
		/** The transfer's SMS code and pay password checks, each good for one transfer. */
		boolean codeChecked;
		boolean paywordChecked;
	}

	final StandInServer s;
	private final Map<Account, Book> books = new HashMap<Account, Book>();
	private int nextId = 1;

	private Records(StandInServer s) {
		this.s = s;
	}

	static Records register(final StandInServer s) {
		final Records r = new Records(s);
		s.on("record.php", "projectlist", c -> {
			Book b = r.book(c);
			JSONArray list = new JSONArray();
			for (JSONObject p : page(b.projects, c.body)) {
				list.add(r.projectView(b, c.gongzhong, p));
			}
			JSONObject o = new JSONObject();
			o.put("projectList", list);
			o.put("totalRecord", b.projects.size());
			return o;
		});
		s.on("record.php", "addproject", c -> {
			Book b = r.book(c);
			JSONObject p = new JSONObject();
			p.put("id", r.nextId++);
			p.put("name", c.need("name", "项目名称"));
			p.put("address", c.need("address", "地址"));
			for (String k : new String[] { "company", "content", "date" }) {
				p.put(k, c.body.getString(k) == null ? "" : c.body.getString(k));
			}
			p.put("opeartorlist", new JSONArray());
			r.addOperators(p, c.body.getJSONArray("opeartorlist"));
			b.projects.add(0, p);
			JSONObject o = new JSONObject();
			o.put("projectid", p.getIntValue("id"));
			o.put("name", p.getString("name"));
			return o;
		});
		s.on("record.php", "opeartorlist", c -> {
			JSONObject p = project(r.book(c), c.body.getIntValue("projectid"));
			if (p == null) {
				throw new Fail("项目不存在");
			}
			JSONArray all = p.getJSONArray("opeartorlist");
			List<JSONObject> ops = new ArrayList<JSONObject>();
			for (Object op : all) {
				ops.add((JSONObject) op);
			}
			JSONObject o = new JSONObject();
			// the screens read the operators under projectList
			o.put("projectList", page(ops, c.body));
			o.put("opeartorList", o.get("projectList"));
			o.put("totalRecord", ops.size());
			return o;
		});
		s.on("record.php", "addopeartor", c -> {
			JSONObject p = project(r.book(c), c.body.getIntValue("projectid"));
			if (p == null) {
				throw new Fail("请选择项目");
			}
			JSONArray ops = c.body.getJSONArray("opeartorlist");
			if (ops == null || ops.isEmpty()) {
				throw new Fail("经办人不能为空");
			}
			r.addOperators(p, ops);
			return null;
		});
		s.on("record.php", "workerlist", c -> {
			Book b = r.book(c);
			List<JSONObject> workers = people(b, "gr");
			JSONArray list = new JSONArray();
			for (JSONObject w : page(workers, c.body)) {
				JSONObject v = r.person(w);
				v.putAll(workerSums(b, c.gongzhong, w.getString("mobile")));
				list.add(v);
			}
			JSONObject o = new JSONObject();
			o.put("workerList", list);
			o.put("totalRecord", workers.size());
			return o;
		});
		s.on("addresslist.php", "addgongzhong", c -> {
			Book b = r.book(c);
			String name = c.need("name", "姓名");
			String mobile = c.need("mobile", "电话");
			String gongzhong = c.need("gongzhong", "工种");
			if (!mobile.matches("1\\d{10}")) {
				throw new Fail("手机号码不合法");
			}
			for (JSONObject p : people(b, gongzhong)) {
				if (mobile.equals(p.getString("mobile"))) {
					throw new Fail("该手机号码已添加");
				}
			}
			JSONObject p = new JSONObject();
			p.put("id", r.nextId++);
			p.put("name", name);
			p.put("mobile", mobile);
			p.put("industry", c.body.getString("industry"));
			p.put("gongzhong", gongzhong);
			b.people.add(0, p);
			return null;
		});

		s.on("record.php", "gtpandect", c -> pandect(r.book(c), "gt"));
		s.on("record.php", "jxspandect", c -> pandect(r.book(c), "jxs"));
		s.on("record.php", "addtimejob", c -> {
			Book b = r.book(c);
			JSONArray days = c.body.getJSONArray("timejobList");
			if (days == null || days.isEmpty()) {
				throw new Fail("请选择日期");
			}
			List<JSONObject> made = new ArrayList<JSONObject>();
			for (Object d : days) {
				made.add(r.record(b, 1, (JSONObject) d));
			}
			b.records.addAll(made);
			return null;
		});
		s.on("record.php", "addcontractor", c -> r.add(c, 2));
		s.on("record.php", "addsalary", c -> r.add(c, 3));
		s.on("record.php", "addborrow", c -> r.add(c, 4));
		s.on("record.php", "projectin", c -> r.add(c, 5));
		s.on("record.php", "projectborrow", c -> r.add(c, 6));
		s.on("record.php", "materialout", c -> {
			int leibie = c.body.getIntValue("leibie");
			if (leibie != 7 && leibie != 8) {
				throw new Fail("记录类别不正确");
			}
			return r.add(c, leibie);
		});
		s.on("record.php", "recorddetail", c -> {
			Book b = r.book(c);
			JSONObject o = new JSONObject();
			o.put("recordDetail", r.view(b, record(b, c.body.getIntValue("id"))));
			return o;
		});
		s.on("record.php", "recordedit", c -> {
			Book b = r.book(c);
			JSONObject old = record(b, c.body.getIntValue("id"));
			JSONObject in = new JSONObject();
			for (String k : FIELDS) {
				in.put(k, c.body.containsKey(k) ? c.body.get(k) : old.get(k));
			}
			in.put("gongzhong", old.getString("gongzhong"));
			in.put("project", c.body.containsKey("project") ? c.body.get("project") : old.get("depositor"));
			in.put("operator", c.body.getIntValue("operator") != 0 ? c.body.get("operator") : old.get("operator"));
			JSONObject now = r.record(b, old.getIntValue("leibie"), in);
			now.put("id", old.getIntValue("id"));
			now.put("createdDate", old.getString("createdDate"));
			b.records.set(b.records.indexOf(old), now);
			return null;
		});
		s.on("record.php", "recorddelete", c -> {
			Book b = r.book(c);
			b.records.remove(record(b, c.body.getIntValue("id")));
			return null;
		});
		s.on("record.php", "recordlist", c -> {
			Book b = r.book(c);
			String leibie = c.body.getString("leibie");
			String mobile = c.body.getString("mobile");
			int project = c.body.getIntValue("projectid");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = b.records.size() - 1; i >= 0; i--) {
				JSONObject rec = b.records.get(i);
				if ((empty(leibie) || leibie.equals(rec.getString("leibie"))) && (empty(mobile) || mobile.equals(rec.getString("provider")))
						&& (project == 0 || project == rec.getIntValue("depositor"))) {
					found.add(rec);
				}
			}
			JSONArray list = new JSONArray();
			for (JSONObject rec : page(found, c.body)) {
				JSONObject v = new JSONObject();
				v.put("id", rec.getIntValue("id"));
				v.put("leibie", rec.getString("leibie"));
				v.put("title", r.title(b, rec));
				list.add(v);
			}
			JSONObject o = new JSONObject();
			o.put("recordList", list);
			o.put("totalRecord", found.size());
			return o;
		});

		// a transfer: an SMS code to the member's own mobile, the pay password, then the money moves
		s.on("record.php", "sendcode", c -> {
			Book b = r.book(c);
			b.codeChecked = false;
			s.sendCode(own(c));
			return null;
		});
		s.on("record.php", "code", c -> {
			Book b = r.book(c);
			s.checkCode(own(c), c.need("mobileCode", "验证码"));
			b.codeChecked = true;
			return null;
		});
		s.on("record.php", "paypassword", c -> {
			Account a = c.user();
			Book b = r.book(c);
			if (a.payword == null) {
				throw new Fail("请先设置支付密码");
			}
			if (!a.payword.equals(c.body.getString("paypassword"))) {
				throw new Fail("支付密码错误");
			}
			b.paywordChecked = b.codeChecked;
			return null;
		});
		s.on("record.php", "transfer", c -> {
			Account a = c.user();
			Book b = r.book(c);
			boolean checked = b.codeChecked && b.paywordChecked;
			b.codeChecked = false;
			b.paywordChecked = false;
			if (!checked) {
				throw new Fail("请先验证手机验证码和支付密码");
			}
			Account to = s.accounts.get(c.need("username", "收款人"));
			if (to == null) {
				throw new Fail("收款人不是建程网用户");
			}
			if (to == a) {
				throw new Fail("不能转账给自己");
			}
			BigDecimal m = amount(c.body.getString("money"), "转账金额").setScale(2, RoundingMode.HALF_UP);
			if (m.signum() == 0) {
				throw new Fail("转账金额必须大于0元");
			}
			if (a.available().compareTo(m) < 0) {
				throw new Fail("余额不足,请先充值");
			}
			a.addMoney(m.negate());
			to.addMoney(m);
			JSONObject t = new JSONObject();
			t.put("username", to.userName);
			t.put("mobile", to.info.getString("mobile"));
			t.put("name", c.body.getString("name"));
			t.put("money", m);
			t.put("remark", c.body.getString("remark"));
			t.put("gongzhong", c.body.getString("gongzhong"));
			t.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			b.transfers.add(t);
			if (!empty(c.body.getString("mobile"))) {
				StandInServer.log("SMS to " + c.body.getString("mobile") + ": " + a.userName + "向您转账" + fmt(m) + "元");
			}
			return null;
		});
		return r;
	}

	/** The member's own mobile, which a transfer's SMS code goes to. */
	private static String own(Call c) throws Fail {
		String mobile = c.need("mobile", "手机号码");
		if (!mobile.equals(c.user().info.getString("mobile"))) {
			throw new Fail("手机号码不是本账号的号码");
		}
		return mobile;
	}

	// ---- the book

	Book book(Call c) throws Fail {
		Account a = c.user();
		Book b = books.get(a);
		if (b == null) {
			b = new Book();
			books.put(a, b);
		}
		return b;
	}

	/** Another member's book, as the counterpart of a reconciling sees it; null when none. */
	Book bookOf(Account a) {
		return books.get(a);
	}

	Iterable<Book> books() {
		return books.values();
	}

	/** The book a record's project is in: a worker's records ("gr") name projects of the headman's book. */
	Book projectBook(Book b, JSONObject rec) {
		if (!"gr".equals(rec.getString("gongzhong"))) {
			return b;
		}
		Account a = account(rec.getString("provider"));
		return a == null || books.get(a) == null ? new Book() : books.get(a);
	}

	/** The member registered with a mobile number, or whose mobile it is. */
	Account account(String mobile) {
		if (empty(mobile)) {
			return null;
		}
		Account a = s.accounts.get(mobile);
		if (a == null) {
			for (Account b : s.accounts.values()) {
				if (mobile.equals(b.info.getString("mobile"))) {
					return b;
				}
			}
		}
		return a;
	}

	static List<JSONObject> people(Book b, String gongzhong) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject p : b.people) {
			if (gongzhong.equals(p.getString("gongzhong"))) {
				l.add(p);
			}
		}
		return l;
	}

	/** A worker or headman as the lists show it: username is the member account of that mobile, if any. */
	JSONObject person(JSONObject p) {
		JSONObject v = new JSONObject();
		v.putAll(p);
		Account a = account(p.getString("mobile"));
		v.put("username", a == null ? "" : a.userName);
		return v;
	}

	static JSONObject personByMobile(Book b, String mobile) {
		for (JSONObject p : b.people) {
			if (p.getString("mobile").equals(mobile)) {
				return p;
			}
		}
		return null;
	}

	static JSONObject project(Book b, int id) {
		for (JSONObject p : b.projects) {
			if (p.getIntValue("id") == id) {
				return p;
			}
		}
		return null;
	}

	static JSONObject record(Book b, int id) throws Fail {
		for (JSONObject rec : b.records) {
			if (rec.getIntValue("id") == id) {
				return rec;
			}
		}
		throw new Fail("记录不存在");
	}

	private void addOperators(JSONObject project, JSONArray ops) throws Fail {
		for (Object o : ops == null ? new JSONArray() : ops) {
			JSONObject in = (JSONObject) o;
			String name = !empty(in.getString("name")) ? in.getString("name") : in.getString("realname");
			if (empty(name)) {
				throw new Fail("经办人姓名不能为空");
			}
			JSONObject op = new JSONObject();
			op.put("id", nextId++);
			op.put("name", name);
			op.put("mobile", in.getString("mobile"));
			op.put("position", in.getString("position"));
			project.getJSONArray("opeartorlist").add(op);
		}
	}

	// ---- records

	private JSONObject add(Call c, int leibie) throws Fail {
		Book b = book(c);
		b.records.add(record(b, leibie, c.body));
		return null;
	}

	/** A record of a category from the fields of a request, checked against the book. */
	JSONObject record(Book b, int leibie, JSONObject in) throws Fail {
		JSONObject rec = new JSONObject();
		rec.put("id", nextId++);
		rec.put("leibie", leibie);
		rec.put("gongzhong", in.getString("gongzhong"));
		for (String k : FIELDS) {
			rec.put(k, in.get(k) == null ? "" : in.getString(k));
		}
		amount(rec.getString("money"), "金额");
		if (leibie <= 4 && empty(rec.getString("provider"))) {
			throw new Fail("gr".equals(rec.getString("gongzhong")) ? "请选择工头" : "请选择工人");
		}
		if (leibie == 2 || leibie == 5) {
			if (empty(rec.getString("fromdate")) || empty(rec.getString("enddate"))) {
				throw new Fail("请选择开始和结束时间");
			}
		} else if (empty(rec.getString("date"))) {
			throw new Fail("请选择日期");
		}
		int project = in.getIntValue("project");
		Book pb = projectBook(b, rec);
		if (project != 0 && project(pb, project) == null) {
			throw new Fail("项目不存在");
		}
		if (project == 0 && leibie >= 5) {
			throw new Fail("请选择项目");
		}
		rec.put("depositor", project);
		int operator = in.getIntValue("operator");
		if (operator != 0 && operator(project(pb, project), operator) == null) {
			throw new Fail("经办人不存在");
		}
		rec.put("operator", operator);
		rec.put("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return rec;
	}

	private static JSONObject operator(JSONObject project, int id) {
		for (Object o : project == null ? new JSONArray() : project.getJSONArray("opeartorlist")) {
			if (((JSONObject) o).getIntValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** A record as recorddetail answers it: with the names of its project, counterpart and operator. */
	JSONObject view(Book b, JSONObject rec) {
		JSONObject v = new JSONObject();
		v.putAll(rec);
		JSONObject p = project(projectBook(b, rec), rec.getIntValue("depositor"));
		v.put("project", p == null ? "" : p.getString("name"));
		JSONObject who = personByMobile(b, rec.getString("provider"));
		v.put("contractor", who != null ? who.getString("name") : rec.getIntValue("leibie") >= 5 && p != null ? p.getString("company") : "");
		JSONObject op = operator(p, rec.getIntValue("operator"));
		v.put("operatorname", op == null ? "" : op.getString("name"));
		if (rec.getIntValue("leibie") == 1 && empty(rec.getString("days"))) {
			v.put("days", "1");
		}
		return v;
	}

	/** One line for the record lists: when, what, with whom or on what, how much. */
	String title(Book b, JSONObject rec) {
		JSONObject v = view(b, rec);
		int leibie = rec.getIntValue("leibie");
		String when = empty(rec.getString("date")) ? rec.getString("fromdate") + "至" + rec.getString("enddate") : rec.getString("date");
		String what = leibie <= 4 ? v.getString("contractor") : v.getString("project");
		if (!empty(rec.getString("name")) && leibie != 1 && leibie != 3) {
			what += " " + rec.getString("name");
		}
		return when + " " + LEIBIE[leibie] + " " + what + " " + fmt(num(rec.getString("money"))) + "元";
	}

	// ---- sums

	static BigDecimal sum(Book b, String role, Predicate<JSONObject> where, String field) {
		BigDecimal t = BigDecimal.ZERO;
		for (JSONObject rec : b.records) {
			if ((role == null || role.equals(rec.getString("gongzhong"))) && where.test(rec)) {
				t = t.add(num(rec.getString(field)));
			}
		}
		return t;
	}

	static Predicate<JSONObject> is(int... leibie) {
		return rec -> {
			for (int l : leibie) {
				if (rec.getIntValue("leibie") == l) {
					return true;
				}
			}
			return false;
		};
	}

	/** What a worker earned from this member (day work, piece work, wages), was advanced and is still owed. */
	static JSONObject workerSums(Book b, String role, final String mobile) {
		Predicate<JSONObject> his = rec -> mobile.equals(rec.getString("provider"));
		BigDecimal timejob = sum(b, role, is(1).and(his), "money");
		BigDecimal contractor = sum(b, role, is(2).and(his), "money");
		BigDecimal salary = sum(b, role, is(3).and(his), "money");
		BigDecimal borrow = sum(b, role, is(4).and(his), "money");
		BigDecimal paid = BigDecimal.ZERO;
		for (JSONObject t : b.transfers) {
			if ((role == null || role.equals(t.getString("gongzhong"))) && (mobile.equals(t.getString("mobile")) || mobile.equals(t.getString("username")))) {
				paid = paid.add(t.getBigDecimal("money"));
			}
		}
		JSONObject o = new JSONObject();
		o.put("timejob", fmt(timejob));
		o.put("overtime", fmt(sum(b, role, is(1, 3).and(his), "overtime")));
		o.put("contractor", fmt(contractor));
		o.put("salary", fmt(salary));
		o.put("borrow", fmt(borrow));
		o.put("surplus", fmt(timejob.add(contractor).add(salary).subtract(borrow).subtract(paid)));
		return o;
	}

	/** A project with its income (total), advances received (borrow), still to receive (surplus) and materials. */
	JSONObject projectView(Book b, String role, JSONObject p) {
		final int id = p.getIntValue("id");
		Predicate<JSONObject> its = rec -> rec.getIntValue("depositor") == id;
		BigDecimal total = sum(b, role, is(5).and(its), "money");
		BigDecimal borrow = sum(b, role, is(6).and(its), "money");
		JSONObject v = new JSONObject();
		v.putAll(p);
		v.put("total", fmt(total));
		v.put("borrow", fmt(borrow));
		v.put("surplus", fmt(total.subtract(borrow)));
		v.put("material", fmt(sum(b, role, is(7, 8).and(its), "money")));
		return v;
	}

	/** The role's summary: total project income, what the projects still owe, what is still owed to workers. */
	static JSONObject pandect(Book b, String role) {
		BigDecimal toReceive = BigDecimal.ZERO;
		for (JSONObject p : b.projects) {
			final int id = p.getIntValue("id");
			BigDecimal left = sum(b, role, is(5).and(rec -> rec.getIntValue("depositor") == id), "money")
					.subtract(sum(b, role, is(6).and(rec -> rec.getIntValue("depositor") == id), "money"));
			toReceive = toReceive.add(left.max(BigDecimal.ZERO));
		}
		List<String> owed = new ArrayList<String>();
		for (JSONObject rec : b.records) {
			if (rec.getIntValue("leibie") <= 4 && role.equals(rec.getString("gongzhong")) && !owed.contains(rec.getString("provider"))) {
				owed.add(rec.getString("provider"));
			}
		}
		BigDecimal toPay = BigDecimal.ZERO;
		for (String mobile : owed) {
			toPay = toPay.add(num(workerSums(b, role, mobile).getString("surplus")).max(BigDecimal.ZERO));
		}
		JSONObject o = new JSONObject();
		o.put("income", fmt(sum(b, role, is(5), "money")));
		o.put("inpayment", fmt(toReceive));
		o.put("outpayment", fmt(toPay));
		return o;
	}

	// ---- values

	/** A non-negative amount typed by the user; a refusal naming it otherwise. */
	static BigDecimal amount(String v, String label) throws Fail {
		try {
			BigDecimal m = new BigDecimal(v.trim());
			if (m.signum() >= 0) {
				return m;
			}
		} catch (RuntimeException e) {
			// falls through to the refusal
		}
		throw new Fail("请输入正确的" + label);
	}

	static BigDecimal num(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	static String fmt(BigDecimal v) {
		return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
	}

	/** Rows of a page: pageNumber is the rows per page, pageSize the page (from 1). */
	static List<JSONObject> page(List<JSONObject> all, JSONObject body) {
		int rows = body.getIntValue("pageNumber") > 0 ? body.getIntValue("pageNumber") : 10;
		int from = (Math.max(body.getIntValue("pageSize"), 1) - 1) * rows;
		return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + rows));
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}
}
