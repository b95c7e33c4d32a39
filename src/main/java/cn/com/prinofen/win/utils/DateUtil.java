/*
 * Parses date text into Date objects, returning null instead of throwing when the text is too
 * short or does not parse.
 */
package cn.com.prinofen.win.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

	public static final Date parseDate(String str) {

		Date date = null;

		// The 10-character minimum only screens out short text. A date-only string of exactly 10
		// characters passes it but fails on the time part of the pattern, so the error is logged
		// and null is returned.
		if (str != null && str.length() >= 10) {

			// A new SimpleDateFormat is made on each call because instances of that class are not
			// safe to share between threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {

				date = sdf.parse(str);
			} catch (ParseException e) {
				Log.e("DateUtil", "parse error", e);
			}
		}

		return date;
	}

	public static final Date parseDate(String str, DateFormat format) {

		Date date = null;

		// The caller's format is used as given, behind a looser 8-character minimum.
		if (str != null && str.length() >= 8) {

			try {

				date = format.parse(str);

			} catch (ParseException e) {

				Log.e("DateUtil", "parse error", e);
			}
		}

		return date;
	}
}
