package com.belmevio.standin;

import com.belmevio.standin.Posts.Post;
import com.belmevio.standin.StandInServer.Call;
import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;

/** my.php: what a member does with a post of their own from 我的发布: refresh, close or restore, pin for some days. */
class MyPosts {

	static void register(StandInServer s) {
		s.on("my.php", "refresh", c -> {
			Post p = mine(s, c);
			if (p.status != 3) {
				throw new Fail("该信息不能刷新");
			}
			p.edittime = Posts.now();
			return null;
		});
		// status 0 closes, 1 restores
		s.on("my.php", "deleteinfo", c -> {
			Post p = mine(s, c);
			int status = c.body.getIntValue("status");
			if (status == 0) {
				if (p.status != 3) {
					throw new Fail("该信息不能关闭");
				}
				p.status = 0;
			} else if (status == 1) {
				if (p.status != 0) {
					throw new Fail("该信息未关闭");
				}
				p.status = 3;
			} else {
				throw new Fail("操作不正确");
			}
			return null;
		});
		s.on("my.php", "stick", c -> {
			Account a = c.user();
			Post p = mine(s, c);
			int days = c.body.getIntValue("top_expire");
			if (days <= 0) {
				throw new Fail("置顶天数不正确");
			}
			if (p.status != 3) {
				throw new Fail("该信息不能置顶");
			}
			// the per-day price the publish forms show
			BigDecimal cost = s.posts.settings().getJSONObject("topFee").getBigDecimal(String.valueOf(p.kind.moduleid)).multiply(new BigDecimal(days));
			if (cost.compareTo(a.available()) > 0) {
				throw new Fail("余额不足");
			}
			s.finance.money(a, cost.negate(), "信息置顶", p.f.getString("title") + " 置顶" + days + "天");
			p.topUntil = Math.max(p.topUntil, Posts.now()) + days * 86400L;
			return null;
		});
	}

	/** The caller's post the request names (infoid in moduleid). */
	private static Post mine(StandInServer s, Call c) throws Fail {
		Account a = c.user();
		Post p = s.posts.get(c.body.getIntValue("infoid"));
		if (p == null || p.kind.moduleid != c.body.getIntValue("moduleid")) {
			throw new Fail("2", "信息不存在");
		}
		if (p.poster != a) {
			throw new Fail("只能操作自己发布的信息");
		}
		return p;
	}
}
