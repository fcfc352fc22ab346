package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.belmevio.standin.StandInServer.Fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * finance.php: balance and credit, credit packages, recharge orders, bank accounts, withdrawals, bills,
 * and paying money or credit to see a post's contact. Only real balances move; nothing is granted.
 */
public class Finance {

	/** What the store of posts says about a post's contact: {fee, currency ("money"/"credit"), truename, mobile, iscontent}, or null. */
	public interface Contacts {
		JSONObject contact(int mid, int itemid);
	}

	/** Set by the part that keeps posts; until then no post can be paid for. */
	public Contacts contacts;

	private final StandInServer s;
	private final Center center;
	private final Map<String, List<JSONObject>> moneyLines = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> creditLines = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> deposits = new HashMap<String, List<JSONObject>>();
	private final Map<String, JSONObject> bankAccounts = new HashMap<String, JSONObject>();
	private final Set<String> paid = new HashSet<String>();
	public final List<JSONObject> chargeOrders = new ArrayList<JSONObject>();
	private int nextItemid = 1;

	private Finance(StandInServer s, Center center) {
		this.s = s;
		this.center = center;
	}

	/** Whether a member has paid to see a post's contact. */
	public synchronized boolean paid(Account a, int mid, int itemid) {
		return paid.contains(a.userName + "/" + mid + "/" + itemid);
	}

	static Finance register(final StandInServer s, Center center) {
		final Finance f = new Finance(s, center);
		s.on("finance.php", "buyrate", c -> {
			Account a = c.user();
			JSONObject r = new JSONObject();
			r.put("balance", a.available().toPlainString());
			r.put("credit", String.valueOf(a.credit()));
			r.put("buyrateinfo", s.data.getJSONArray("creditPackages"));
			return r;
		});
		s.on("finance.php", "buy", c -> {
			Account a = c.user();
			JSONObject pack = null;
			for (Object o : s.data.getJSONArray("creditPackages")) {
				if (((JSONObject) o).getIntValue("type") == c.body.getIntValue("type")) {
					pack = (JSONObject) o;
				}
			}
			if (pack == null) {
				throw new Fail("请选择购买额度");
			}
			BigDecimal price = pack.getBigDecimal("credit_price");
			if (a.available().compareTo(price) < 0) {
				throw new Fail("余额不够，请先充值");
			}
			f.money(a, price.negate(), "购买积分", pack.getIntValue("credit_buy") + "积分");
			f.credit(a, pack.getIntValue("credit_buy"), "购买积分", price.toPlainString() + "元");
			return null;
		});
		s.on("finance.php", "charge", c -> {
			Account a = c.user();
			BigDecimal amount = c.body.getBigDecimal("amount");
			if (amount == null || amount.signum() <= 0) {
				throw new Fail("请输入充值金额");
			}
			JSONObject order = new JSONObject();
			order.put("orderid", "C" + (1000 + f.chargeOrders.size() + 1));
			order.put("username", a.userName);
			order.put("bank", c.need("bank", "支付方式"));
			order.put("amount", amount);
			order.put("addtime", Center.now());
			order.put("status", "unpaid");
			f.chargeOrders.add(order);
			return null;
		});
		s.on("finance.php", "cashdescription", c -> {
			Account a = c.user();
			JSONObject d = (JSONObject) s.data.getJSONObject("cash").clone();
			d.put("balance", a.available().toPlainString());
			d.put("num", Math.max(d.getIntValue("num") - f.todayDeposits(a), 0));
			JSONObject r = new JSONObject();
			r.put("cashDescription", d);
			return r;
		});
		s.on("finance.php", "bankinfo", c -> {
			Account a = c.user();
			JSONObject b = f.bankAccounts.get(a.userName);
			JSONObject r = new JSONObject();
			r.put("vbank", "0");
			r.put("truename", a.info.getString("truename"));
			if (b != null) {
				r.putAll(b);
			}
			return r;
		});
		s.on("finance.php", "bank", c -> {
			JSONObject r = new JSONObject();
			r.put("bank", s.data.getJSONArray("banks"));
			return r;
		});
		s.on("finance.php", "bankaccount", c -> {
			Account a = c.user();
			String bank = c.need("bank", "收款方式");
			if (!f.isBank(bank)) {
				throw new Fail("不支持该银行");
			}
			String account = c.need("account", "收款账号").replace(" ", "");
			if (!account.matches("\\d{12,19}")) {
				throw new Fail("收款账号格式不正确");
			}
			JSONObject b = new JSONObject();
			b.put("vbank", "0");
			b.put("bank", bank);
			b.put("account", account);
			f.bankAccounts.put(a.userName, b);
			center.send(a, "银行账号已设置", "您的提现账号已设为" + bank + " " + account + "。");
			return null;
		});
		s.on("finance.php", "deposit", c -> {
			Account a = c.user();
			String pay = c.need("paypassword", "支付密码");
			if (a.payword == null) {
				throw new Fail("请先设置支付密码");
			}
			if (!a.payword.equals(pay)) {
				throw new Fail("支付密码错误");
			}
			JSONObject cash = s.data.getJSONObject("cash");
			String text = c.need("amount", "提现金额");
			if (!text.matches("\\d{1,9}")) {
				throw new Fail("提现金额须为整数");
			}
			BigDecimal amount = new BigDecimal(text);
			if (amount.compareTo(cash.getBigDecimal("minamout")) < 0 || amount.compareTo(cash.getBigDecimal("maxamout")) > 0) {
				throw new Fail("提现金额须在" + cash.getString("minamout") + "到" + cash.getString("maxamout") + "元之间");
			}
			if (f.todayDeposits(a) >= cash.getIntValue("num")) {
				throw new Fail("24小时内提现次数已用完");
			}
			JSONObject b = f.bankAccounts.get(a.userName);
			if (b == null) {
				throw new Fail("请先设置银行账号");
			}
			String truename = a.info.getString("truename");
			if (truename == null || truename.isEmpty()) {
				throw new Fail("请先填写真实姓名");
			}
			if (a.available().compareTo(amount) < 0) {
				throw new Fail("可用余额不足");
			}
			BigDecimal fee = amount.multiply(cash.getBigDecimal("rate")).divide(new BigDecimal(100)).max(cash.getBigDecimal("minrate"))
					.min(cash.getBigDecimal("maxrate"));
			JSONObject d = new JSONObject();
			d.put("itmeid", f.nextItemid++);
			d.put("addtime", Center.now());
			d.put("bank", b.getString("bank"));
			d.put("account", b.getString("account"));
			d.put("truename", truename);
			d.put("amount", amount.toPlainString());
			d.put("fee", fee.stripTrailingZeros().toPlainString());
			d.put("edittime", "");
			d.put("status", 0);
			d.put("time", System.currentTimeMillis());
			f.list(f.deposits, a).add(0, d);
			a.info.put("locking", a.info.getBigDecimal("locking").add(amount));
			center.send(a, "提现申请已提交", "您申请提现" + amount + "元(手续费" + d.getString("fee") + "元)，该金额已冻结，等待受理。");
			return null;
		});
		s.on("finance.php", "depositlist", c -> f.page(c, f.deposits, "depositList"));
		s.on("finance.php", "rechargelist", c -> f.page(c, f.moneyLines, "rechargeList"));
		s.on("finance.php", "pointslist", c -> f.page(c, f.creditLines, "pointsList"));
		s.on("finance.php", "pay", c -> {
			Account a = c.user();
			int mid = c.body.getIntValue("mid");
			int itemid = c.body.getIntValue("itemid");
			String currency = c.need("currency", "支付方式");
			JSONObject item = f.contacts == null ? null : f.contacts.contact(mid, itemid);
			if (item == null) {
				throw new Fail("信息不存在");
			}
			if (!currency.equals(item.getString("currency"))) {
				throw new Fail("支付方式不正确");
			}
			BigDecimal fee = item.getBigDecimal("fee");
			if (!f.paid(a, mid, itemid)) {
				if (c.body.getBigDecimal("fee") == null || fee.compareTo(c.body.getBigDecimal("fee")) != 0) {
					throw new Fail("费用已变更，请重新查看");
				}
				String note = c.body.getString("title");
				if ("money".equals(currency)) {
					if (a.available().compareTo(fee) < 0) {
						throw new Fail("建程币余额不足");
					}
					f.money(a, fee.negate(), "查看联系方式", note);
				} else {
					int credits = fee.setScale(0, RoundingMode.CEILING).intValue();
					if (a.credit() < credits) {
						throw new Fail("积分不足");
					}
					f.credit(a, -credits, "查看联系方式", note);
				}
				f.paid.add(a.userName + "/" + mid + "/" + itemid);
			}
			JSONObject contact = new JSONObject();
			contact.put("truename", item.getString("truename"));
			contact.put("mobile", item.getString("mobile"));
			JSONObject r = new JSONObject();
			r.put("ispay", 0);
			r.put("iscontent", item.getIntValue("iscontent"));
			r.put("infoContact", contact);
			return r;
		});
		return f;
	}

	void money(Account a, BigDecimal amount, String reason, String note) {
		a.addMoney(amount);
		JSONObject x = line(amount.toPlainString(), a.money(), reason, note);
		list(moneyLines, a).add(0, x);
	}

	private void credit(Account a, int amount, String reason, String note) {
		a.addCredit(amount);
		list(creditLines, a).add(0, line(String.valueOf(amount), new BigDecimal(a.credit()), reason, note));
	}

	private JSONObject line(String amount, BigDecimal balance, String reason, String note) {
		JSONObject x = new JSONObject();
		x.put("itemid", nextItemid++);
		x.put("addtime", Center.now());
		x.put("amount", amount);
		x.put("balance", balance);
		x.put("reason", reason);
		x.put("note", note);
		return x;
	}

	private List<JSONObject> list(Map<String, List<JSONObject>> lists, Account a) {
		List<JSONObject> list = lists.get(a.userName);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			lists.put(a.userName, list);
		}
		return list;
	}

	private JSONObject page(StandInServer.Call c, Map<String, List<JSONObject>> lists, String name) throws Fail {
		JSONObject r = new JSONObject();
		r.put(name, new JSONArray(new ArrayList<Object>(Center.page(list(lists, c.user()), c.body.getIntValue("pageNumber"),
				c.body.getIntValue("pageSize")))));
		return r;
	}

	private int todayDeposits(Account a) {
		int n = 0;
		for (JSONObject d : list(deposits, a)) {
			if (System.currentTimeMillis() - d.getLongValue("time") < 24 * 3600 * 1000L) {
				n++;
			}
		}
		return n;
	}

	private boolean isBank(String name) {
		for (Object o : s.data.getJSONArray("banks")) {
			if (name.equals(((JSONObject) o).getString("name"))) {
				return true;
			}
		}
		return false;
	}
}
