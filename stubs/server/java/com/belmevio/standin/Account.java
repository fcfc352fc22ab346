/*
 * Keeps a member's passwords, last sign-in day and inviter beside a JSON record whose profile
 * fields start empty or zero; money and credit changes throw rather than go below zero.
 */
package com.belmevio.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/** A member as the stand-in keeps it; {@link #info} is the record memberinfo answers (the app's User). */
public class Account {

	public final int userid;
	public final String userName;
	String password;
	String payword;
	String signedDay;
	String inviter;
	public final JSONObject info = new JSONObject();

	Account(int userid, String userName, String password, Integer regid, Integer groupid) {
		this.userid = userid;
		this.userName = userName;
		this.password = password;
		info.put("userid", userid);
		info.put("userName", userName);
		info.put("regid", regid);
		info.put("groupid", groupid);
		info.put("mobile", userName);
		for (String k : new String[] { "headimageurl", "truename", "company", "email", "address", "postcode", "telephone", "qq", "ali",
				"qqjoinid", "wxjoinid", "department", "career" }) {
			info.put(k, "");
		}
		for (String k : new String[] { "gender", "areaid", "credit", "vmobile", "vtruename", "vcompany", "tbnumber", "zxnumber", "tbzxnumber",
				"subnumber", "znxnumber", "zbnumber" }) {
			info.put(k, 0);
		}
		info.put("qqs", "0");
		info.put("weixins", "0");
		info.put("money", BigDecimal.ZERO);
		info.put("locking", BigDecimal.ZERO);
		info.put("tagidlist", new JSONArray());
	}

	public BigDecimal money() {
		return info.getBigDecimal("money");
	}

	/** Money less what bids and withdrawals have frozen: what can be spent. */
	public BigDecimal available() {
		return money().subtract(info.getBigDecimal("locking"));
	}

	public int credit() {
		return info.getIntValue("credit");
	}

	/** Adds (or, negative, takes) money; never below zero. */
	public void addMoney(BigDecimal amount) {
		BigDecimal m = money().add(amount);
		if (m.signum() < 0) {
			throw new IllegalStateException("balance would go below zero");
		}
		info.put("money", m);
	}

	public void addCredit(int amount) {
		if (credit() + amount < 0) {
			throw new IllegalStateException("credit would go below zero");
		}
		info.put("credit", credit() + amount);
	}
}
