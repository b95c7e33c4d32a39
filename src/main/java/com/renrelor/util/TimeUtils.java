package com.renrelor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them.
 */
public final class TimeUtils {

	private TimeUtils() {
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss", the form the server sends and takes as an offset; null gives null.
	 */
	public static String toTimeString(Date date) {
		if (date == null) {
			return null;
		}
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
		// device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}

}
