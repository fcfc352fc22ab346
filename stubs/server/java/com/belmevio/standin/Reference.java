package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Fail;

/** Reference data the app only reads, from standin-data.json: areas, categories, the latest version. */
class Reference {

	static void register(final StandInServer s) {
		s.on("jc85.php", "city", c -> {
			JSONArray provinces = new JSONArray();
			JSONArray cities = new JSONArray();
			for (Object o : s.data.getJSONArray("provinces")) {
				JSONObject p = (JSONObject) o;
				provinces.add(area(p, 0));
				for (Object city : p.getJSONArray("cities")) {
					cities.add(area((JSONObject) city, p.getIntValue("areaid")));
				}
			}
			JSONObject r = new JSONObject();
			r.put("provinceList", provinces);
			r.put("cityList", cities);
			return r;
		});
		s.on("jc85.php", "category", c -> {
			// one entry per first-level category, with its descendants by level
			JSONArray datas = new JSONArray();
			JSONObject modules = s.data.getJSONObject("categories");
			for (String module : modules.keySet()) {
				for (Object o : modules.getJSONArray(module)) {
					JSONObject top = (JSONObject) o;
					JSONObject d = new JSONObject();
					d.put("oneCategorylist", category(module, null, top));
					JSONArray level = new JSONArray();
					level.add(top);
					for (String name : new String[] { "twoCategorylist", "threeCategorylist", "fourCategorylist" }) {
						JSONArray items = new JSONArray();
						JSONArray next = new JSONArray();
						for (Object p : level) {
							JSONArray children = ((JSONObject) p).getJSONArray("children");
							for (Object child : children == null ? new JSONArray() : children) {
								items.add(category(module, ((JSONObject) p).getString("catid"), (JSONObject) child));
								next.add(child);
							}
						}
						d.put(name, items);
						level = next;
					}
					datas.add(d);
				}
			}
			JSONObject r = new JSONObject();
			r.put("datas", datas);
			return r;
		});
		s.on("addresslist.php", "category", c -> {
			JSONArray datas = new JSONArray();
			for (Object o : s.data.getJSONArray("contactCategories")) {
				JSONObject one = (JSONObject) o;
				JSONArray two = new JSONArray();
				for (Object child : one.getJSONArray("children")) {
					two.add(idName((JSONObject) child));
				}
				JSONObject d = new JSONObject();
				d.put("oneCategorylist", idName(one));
				d.put("twoCategorylist", two);
				datas.add(d);
			}
			JSONObject r = new JSONObject();
			r.put("datas", datas);
			return r;
		});
		s.on("jc85.php", "version", c -> {
			JSONObject v = s.data.getJSONObject("version");
			if (v.getIntValue("versionCode") <= c.body.getIntValue("versonCode")) {
				throw new Fail("已是最新版本");
			}
			JSONObject r = new JSONObject();
			r.put("description", v.getString("description"));
			r.put("downurl", v.getString("downurl"));
			return r;
		});
	}

	private static JSONObject area(JSONObject a, int parentid) {
		JSONObject r = new JSONObject();
		r.put("areaid", a.getIntValue("areaid"));
		r.put("parentid", parentid);
		r.put("areaname", a.getString("areaname"));
		return r;
	}

	/** A category row as the app's table holds it; a first-level row has no parentid. */
	private static JSONObject category(String module, String parentid, JSONObject c) {
		JSONObject r = new JSONObject();
		r.put("moduleid", module);
		r.put("parentid", parentid);
		r.put("catid", c.getString("catid"));
		r.put("catname", c.getString("catname"));
		return r;
	}

	private static JSONObject idName(JSONObject c) {
		JSONObject r = new JSONObject();
		r.put("id", c.getIntValue("id"));
		r.put("name", c.getString("name"));
		return r;
	}
}
