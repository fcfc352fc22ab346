/*
 * Spells a decimal amount string as uppercase Chinese currency: digits with place units first,
 * then jiao and fen taken from the rounded cents.
 */
package com.belmevio.app.logic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转人民币大写, e.g. "10010.05" is 壹万零壹拾元零伍分; up to 9999亿.
 */
public class MoneyToCNY {

	private static final String[] NUM = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNIT = { "", "拾", "佰", "仟" };
	private static final String[] GROUP = { "", "万", "亿" };

	public static String toChinese(String money) {
		// Rounds half up to cents first, so "1.005" becomes 1.01; a non-numeric string makes
		// BigDecimal throw.
		BigDecimal amount = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
		String yuan = amount.toBigInteger().toString();
		int cents = amount.movePointRight(2).remainder(BigDecimal.valueOf(100)).intValue();
		int jiao = cents / 10, fen = cents % 10;
		StringBuilder sb = new StringBuilder();
		boolean zero = false, groupUsed = false;
		for (int i = 0; i < yuan.length(); i++) {
			int d = yuan.charAt(i) - '0';
			int pos = yuan.length() - 1 - i;
			if (d == 0) {
				zero = true;
			} else {
				// Zeros wait and print one 零 only before the next nonzero digit, so "1001" gives
				// 壹仟零壹 and trailing zeros print nothing.
				if (zero && sb.length() > 0) {
					sb.append(NUM[0]);
				}
				zero = false;
				groupUsed = true;
				sb.append(NUM[d]).append(UNIT[pos % 4]);
			}
			// groupUsed keeps 万 off an all-zero group, so 100000000 prints 壹亿, not 壹亿万.
			if (pos % 4 == 0 && groupUsed) {
				sb.append(GROUP[pos / 4]);
				groupUsed = false;
			}
		}
		if (sb.length() > 0) {
			sb.append("元");
			if (cents == 0) {
				return sb.append("整").toString();
			}
			if (jiao == 0) {
				sb.append(NUM[0]);
			}
		} else if (cents == 0) {
			return "零元整";
		}
		if (jiao > 0) {
			sb.append(NUM[jiao]).append("角");
		}
		if (fen > 0) {
			sb.append(NUM[fen]).append("分");
		}
		return sb.toString();
	}
}
