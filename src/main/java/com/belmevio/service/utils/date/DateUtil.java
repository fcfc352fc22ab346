/*
 * Formats milliseconds since the epoch with the given pattern, in the default locale and time
 * zone, using a new formatter on every call.
 */
package com.belmevio.service.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String getDateString(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}
}
