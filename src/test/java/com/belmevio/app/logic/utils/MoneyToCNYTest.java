/*
 * Checks MoneyToCNY.toChinese, which turns an amount given as a decimal string into uppercase
 * Chinese money words: a run of zeros inside the number is read as a single 零, and a whole amount
 * ends in 整.
 */
package com.belmevio.app.logic.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyToCNYTest {

	@Test
	public void toChinese() {
		assertEquals("零元整", MoneyToCNY.toChinese("0"));
		assertEquals("壹拾元整", MoneyToCNY.toChinese("10"));
		assertEquals("壹仟零壹拾元整", MoneyToCNY.toChinese("1010"));
		assertEquals("壹万零壹拾元零伍分", MoneyToCNY.toChinese("10010.05"));
		assertEquals("壹拾万元整", MoneyToCNY.toChinese("100000"));
		assertEquals("壹佰零壹万元整", MoneyToCNY.toChinese("1010000"));
		assertEquals("壹亿零壹元整", MoneyToCNY.toChinese("100000001"));
		assertEquals("贰仟叁佰万零肆佰伍拾元陆角柒分", MoneyToCNY.toChinese("23000450.67"));
		// Amounts under one yuan have no 元 part at all, and a zero fen is left out rather than
		// spelled.
		assertEquals("伍角", MoneyToCNY.toChinese("0.5"));
		assertEquals("伍分", MoneyToCNY.toChinese("0.05"));
		// The amount is rounded to the fen: 1.499 becomes 1.50, which reads as one yuan five jiao.
		assertEquals("壹元伍角", MoneyToCNY.toChinese("1.499"));
	}
}
