package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each member's project address book (addresslist.php) and the invitation text (record.php reminder). */
class Contacts {

	private final StandInServer s;
	private final Map<Account, List<JSONObject>> books = new HashMap<Account, List<JSONObject>>();
	/** contact category id to its first-level id */
	private final Map<Integer, Integer> parents = new HashMap<Integer, Integer>();
	private int nextId = 1;

	private Contacts(StandInServer s) {
		this.s = s;
		for (Object o : s.data.getJSONArray("contactCategories")) {
			JSONObject one = (JSONObject) o;
			parents.put(one.getInteger("id"), one.getInteger("id"));
			for (Object child : one.getJSONArray("children")) {
				parents.put(((JSONObject) child).getInteger("id"), one.getInteger("id"));
			}
		}
	}

	static void register(final StandInServer s) {
		final Contacts b = new Contacts(s);
		s.on("addresslist.php", "addresslist", c -> b.list(c, false));
		s.on("addresslist.php", "addressuserlist", c -> b.list(c, true));
		s.on("addresslist.php", "addaddress", c -> {
			List<JSONObject> book = b.book(c);
			List<JSONObject> added = new ArrayList<JSONObject>();
			for (Object o : array(c.body, "addresslist")) {
				JSONObject in = (JSONObject) o;
				JSONObject k = new JSONObject();
				for (String f : new String[] { "company", "email", "position" }) {
					k.put(f, "");
				}
				k.put("industry", 0);
				b.fill(k, in, book, added);
				added.add(k);
			}
			for (JSONObject k : added) {
				k.put("id", b.nextId++);
				book.add(k);
			}
			return null;
		});
		s.on("addresslist.php", "addressdetail", c -> {
			JSONObject k = b.find(b.book(c), c.body.getIntValue("id"));
			JSONObject d = new JSONObject();
			for (String f : new String[] { "name", "mobile", "company", "email", "position", "industry" }) {
				d.put(f, k.get(f));
			}
			JSONObject r = new JSONObject();
			r.put("infodeTail", d);
			return r;
		});
		s.on("addresslist.php", "editaddress", c -> {
			List<JSONObject> book = b.book(c);
			List<JSONObject> others = new ArrayList<JSONObject>(book);
			List<JSONObject> edited = new ArrayList<JSONObject>();
			for (Object o : array(c.body, "editaddressList")) {
				JSONObject in = (JSONObject) o;
				JSONObject k = (JSONObject) b.find(book, in.getIntValue("id")).clone();
				others.remove(b.find(others, k.getIntValue("id")));
				b.fill(k, in, others, edited);
				edited.add(k);
			}
			for (JSONObject k : edited) {
				book.set(book.indexOf(b.find(book, k.getIntValue("id"))), k);
			}
			return null;
		});
		s.on("addresslist.php", "deleteaddress", c -> {
			List<JSONObject> book = b.book(c);
			List<JSONObject> gone = new ArrayList<JSONObject>();
			for (Object o : array(c.body, "deleteaddressList")) {
				gone.add(b.find(book, ((JSONObject) o).getIntValue("id")));
			}
			book.removeAll(gone);
			return null;
		});
		s.on("record.php", "reminder", c -> {
			Account me = c.user();
			String name = c.need("name", "姓名");
			c.need("mobile", "手机号码");
			if (!"3".equals(c.body.getString("type"))) {
				throw new Fail("不支持的提醒类型");
			}
			String from = me.info.getString("truename");
			JSONObject r = new JSONObject();
			r.put("reminderInfo", name + "您好，" + (from == null || from.isEmpty() ? me.userName : from)
					+ "邀请您加入工程通讯录，记工、对账、找活更方便。下载地址：" + s.data.getJSONObject("version").getString("downurl"));
			return r;
		});
	}

	private List<JSONObject> book(Call c) throws Fail {
		Account a = c.user();
		List<JSONObject> book = books.get(a);
		if (book == null) {
			book = new ArrayList<JSONObject>();
			books.put(a, book);
		}
		return book;
	}

	private JSONObject find(List<JSONObject> book, int id) throws Fail {
		for (JSONObject k : book) {
			if (k.getIntValue("id") == id) {
				return k;
			}
		}
		throw new Fail("联系人不存在");
	}

	/** Copies the fields sent onto a contact; a number may stand once in a book. */
	private void fill(JSONObject k, JSONObject in, List<JSONObject> book, List<JSONObject> batch) throws Fail {
		for (String f : new String[] { "name", "mobile", "company", "email", "position" }) {
			if (in.containsKey(f)) {
				k.put(f, in.getString(f) == null ? "" : in.getString(f).trim());
			}
		}
		if (k.getString("name") == null || k.getString("name").isEmpty()) {
			throw new Fail("姓名不能为空");
		}
		if (k.getString("mobile") == null || k.getString("mobile").isEmpty()) {
			throw new Fail("手机号码不能为空");
		}
		String industry = in.getString("industry");
		if (industry != null && !industry.isEmpty()) {
			int id = Integer.parseInt(industry);
			if (id != 0 && !parents.containsKey(id)) {
				throw new Fail("分类不存在");
			}
			k.put("industry", id);
		}
		List<JSONObject> all = new ArrayList<JSONObject>(book);
		all.addAll(batch);
		for (JSONObject other : all) {
			if (other.getString("mobile").equals(k.getString("mobile"))) {
				throw new Fail(k.getString("mobile") + "已在通讯录中");
			}
		}
	}

	/** A page of the book (pageNumber rows per page, pageSize the page; all rows when no size is sent). */
	private JSONObject list(Call c, boolean membersOnly) throws Fail {
		String keyword = c.body.getString("keyword");
		String category = c.body.getString("category");
		JSONArray rows = new JSONArray();
		for (JSONObject k : book(c)) {
			int industry = k.getIntValue("industry");
			if (category != null && !category.isEmpty()
					&& !(industry != 0 && (industry == Integer.parseInt(category) || parents.get(industry) == Integer.parseInt(category)))) {
				continue;
			}
			if (keyword != null && !keyword.isEmpty() && !k.getString("name").contains(keyword) && !k.getString("mobile").contains(keyword)) {
				continue;
			}
			Account member = s.accounts.get(k.getString("mobile"));
			if (membersOnly && member == null) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("id", k.getIntValue("id"));
			row.put("name", k.getString("name"));
			row.put("mobile", k.getString("mobile"));
			row.put("industry", industry);
			row.put("username", member == null ? null : member.userName);
			rows.add(row);
		}
		int size = c.body.getIntValue("pageNumber");
		int page = Math.max(1, c.body.getIntValue("pageSize"));
		JSONObject r = new JSONObject();
		r.put("totalRecord", rows.size());
		r.put("addressList", size <= 0 ? rows : new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
		return r;
	}

	private static JSONArray array(JSONObject body, String key) throws Fail {
		JSONArray a = body.getJSONArray(key);
		if (a == null) {
			throw new Fail("没有提交联系人");
		}
		return a;
	}
}
