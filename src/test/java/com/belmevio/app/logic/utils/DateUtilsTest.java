/*
 * Checks that DateUtils.bettweenDay counts calendar days, not whole 24-hour spans: from March 1
 * 18:30 it gives 31 to April 1 08:00, and 1 to midnight on March 2, only five and a half hours
 * later.
 */
package com.belmevio.app.logic.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void bettweenDay() {
		Calendar begin = new GregorianCalendar(2017, Calendar.MARCH, 1, 18, 30);
		Calendar end = new GregorianCalendar(2017, Calendar.APRIL, 1, 8, 0);
		assertEquals(31, DateUtils.bettweenDay(begin.getTime(), end.getTime()));
		end = new GregorianCalendar(2017, Calendar.MARCH, 2, 0, 0);
		assertEquals(1, DateUtils.bettweenDay(begin.getTime(), end.getTime()));
	}
}
