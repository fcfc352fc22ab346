/*
 * Counts calendar-day gaps by flooring both dates to local midnight before subtracting.
 */
package com.belmevio.app.logic.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 两个日期相隔的天数, by calendar day: the time of day does not count.
	 */
	public static long bettweenDay(Date begin, Date end) {
		// Rounding absorbs 23- or 25-hour days. For example, 23:00 to 01:00 the next day gives 1,
		// and an end before the begin gives a negative count.
		return Math.round((dayStart(end) - dayStart(begin)) / (24 * 3600 * 1000d));
	}

	private static long dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
