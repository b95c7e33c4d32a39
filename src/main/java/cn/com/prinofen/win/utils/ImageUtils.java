/*
 * Static helpers for several screens, sharing no state but one Random and a few constants. The
 * last-update and chance helpers keep their values in SharedPreferences named by the caller,
 * always written with commit. loadChances asks restorePeriodStart whether a restore hour has
 * passed since the stored time. The text helpers build spans from highlight flags and measure
 * names in the server's units, where every non-ASCII char counts as 2.
 */
package cn.com.prinofen.win.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.renrelor.model.HighLightFlag;
import com.renrelor.model.HightLightContent;
import com.renrelor.model.Resource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.MentionsIntentSpan;
import cn.com.prinofen.win.gif.EmotionManager;

/**
 * 常用工具: the lists' "last updated" texts, the shown text of highlighted content, name lengths,
 * the network state, the wipe game's chances and a few small helpers.
 */
public final class ImageUtils {

	private static final String KEY_LAST_UPDATE = "last_update_time";
	private static final String KEY_CHANCES = "chances";
	private static final String KEY_CHANCES_TIME = "chances_time";
	/** Longest name, in the units of {@link #getTextLength(String)}. */
	private static final int MAX_NAME_LENGTH = 20;
	/** The wipe game's chances come back at these hours (Beijing time). */
	private static final int[] RESTORE_HOURS = { 11, 16, 20 };
	private static final String[] MUNICIPALITIES = { "北京", "上海", "天津", "重庆" };

	private static final Random random = new Random();

	private ImageUtils() {
	}

	// ---------------------------------------------------------------- last update time

	/**
	 * The text that tells when the list kept under prefName was last refreshed, e.g.
	 * "最后更新: 12-24 18:05"; "" when it never was.
	 */
	public static String getLastUpdateTime(Context context, String prefName) {
		// 0 is both the default and the sign that no refresh was stored.
		long time = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(KEY_LAST_UPDATE, 0);
		if (time == 0) {
			return "";
		}
		// A new SimpleDateFormat per call, as that class is not thread-safe; it formats in the
		// device's default time zone.
		return "最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * Stores now as the last refresh of the list kept under prefName and returns its text.
	 */
	public static String refreshLastUpdateTime(Context context, String prefName) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
				.putLong(KEY_LAST_UPDATE, System.currentTimeMillis()).commit();
		return getLastUpdateTime(context, prefName);
	}

	public static void showLastUpdateTime(String text, TextView view) {
		if (view != null) {
			view.setText(text);
		}
	}

	// ---------------------------------------------------------------- text

	/**
	 * The content's title with its highlights: a link becomes a clickable span (a mention, "@name",
	 * a {@link MentionsIntentSpan}), an emotion token such as "[/smile]" its picture (the emotions
	 * are loaded with the app's context when no screen has loaded them yet). Null gives an empty
	 * builder.
	 */
	public static SpannableStringBuilder toSpannable(HightLightContent content) {
		if (content == null || content.getTitle() == null) {
			return new SpannableStringBuilder();
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(content.getTitle());
		List<HighLightFlag> flags = content.getFlags();
		if (flags == null) {
			return builder;
		}
		EmotionManager emotions = EmotionManager.getInstance(WinContext.getInstance());
		for (HighLightFlag flag : flags) {
			int from = flag.getFrom();
			int to = flag.getTo();
			// Flags that reach outside the title or cover no characters are skipped, rather than
			// letting setSpan throw.
			if (from < 0 || to > builder.length() || from >= to) {
				continue;
			}
			String url = flag.getUrl();
			String text = flag.getText();
			// A URL wins over an emotion: a flag with both becomes a link.
			if (url != null && url.length() > 0) {
				// Only text starting with "@" becomes a MentionsIntentSpan; every other link gets
				// a plain URLSpan.
				Object span = text != null && text.startsWith("@") ? new MentionsIntentSpan(url) : new URLSpan(url);
				builder.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (emotions != null && text != null) {
				Drawable drawable = emotions.getEmotionDrawable(text);
				if (drawable != null) {
					// An emotion with no drawable stays as plain text.
					builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), from, to,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return builder;
	}

	/**
	 * Length of a name as the server counts it: 1 for an ASCII character, 2 for any other (a Chinese
	 * character takes two bytes). "张三ab" gives 6; null gives 0.
	 */
	public static int getTextLength(String text) {
		if (text == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Counts UTF-16 chars, so a character outside the BMP counts 4 (two surrogates of 2
			// each).
			length += text.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	/**
	 * The longest start of the text whose {@link #getTextLength(String)} is at most 20.
	 */
	public static String cutToMaxLength(String text) {
		if (text == null) {
			return null;
		}
		int length = 0;
		// Adds lengths the same way as getTextLength and stops at the first char that passes 20.
		// Eleven Chinese characters reach 22 at index 10, so the first ten are kept. "a" and then
		// ten Chinese characters reach 21 at index 10, keeping 19 units.
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 1 : 2;
			if (length > MAX_NAME_LENGTH) {
				return text.substring(0, i);
			}
		}
		return text;
	}

	/** Position of value in values, or -1. */
	public static int indexOf(String[] values, String value) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] == null ? value == null : values[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The ids separated by commas, as the server takes lists of ids: "1,2,3". */
	public static String joinIds(List<?> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (Object id : ids) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				// append(Object) writes each id's toString, and a null id as "null"; a null or
				// empty list gives "".
				sb.append(id);
			}
		}
		return sb.toString();
	}

	/** Whether the province is one of the four municipalities (北京, 上海, 天津, 重庆). */
	public static boolean isMunicipality(String province) {
		if (province != null) {
			for (String name : MUNICIPALITIES) {
				// startsWith lets names with a suffix, such as "上海市", match too.
				if (province.startsWith(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Three different positions below size, in random order (fewer when size is below 3).
	 */
	public static int[] randomIndices(int size) {
		// A negative size makes this ArrayList constructor throw IllegalArgumentException; 0 gives
		// an empty array.
		List<Integer> all = new ArrayList<Integer>(size);
		for (int i = 0; i < size; i++) {
			all.add(i);
		}
		Collections.shuffle(all, random);
		// The first three shuffled positions are always different; sizes 1 and 2 give all
		// positions.
		int[] result = new int[Math.min(3, size)];
		for (int i = 0; i < result.length; i++) {
			result[i] = all.get(i);
		}
		return result;
	}

	/** A new id no other message has, for a message sent before the server numbers it. */
	public static String createUniqueId() {
		return UUID.randomUUID().toString();
	}

	// ---------------------------------------------------------------- images

	/**
	 * Whether the image is a GIF: as its file was found once stored (flag group 4: 2 GIF, 1 not),
	 * else as its URL ends.
	 */
	public static boolean isGif(Resource resource) {
		if (resource == null) {
			return false;
		}
		// 0 means the flag was never set, so the URL decides.
		byte state = resource.getFlagBits((byte) 4);
		if (state != 0) {
			return state == 2;
		}
		return isGif(resource.getUrl());
	}

	/** Whether the URL names a GIF file (".gif", any case, before a query). */
	public static boolean isGif(String url) {
		if (url == null) {
			return false;
		}
		String path = url;
		// The query is cut off first, so "a.GIF?w=1" counts as a GIF.
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		// Locale.US keeps the lowercasing free of locale rules such as the Turkish dotted I.
		return path.toLowerCase(Locale.US).endsWith(".gif");
	}

	/** On leaving the app, after its services are stopped: the image cache's files are removed. */
	public static void clearCache() {
		WinContext.getInstance().getImageLoader().clear();
	}

	// ---------------------------------------------------------------- device

	/** The type of the connected network (ConnectivityManager.TYPE_*), or -1 when offline. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service, no active network and a network not yet connected all give -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	// ---------------------------------------------------------------- wipe game chances

	/**
	 * Stores the chances used and the time (ms, Beijing time base) they were counted at.
	 */
	public static void saveChances(Context context, String prefName, long time, int chances) {
		context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
				.putInt(KEY_CHANCES, chances).putLong(KEY_CHANCES_TIME, time).commit();
	}

	/**
	 * The chances used so far. Used chances come back (0) once a restore hour (11, 16 or 20) has
	 * passed between the time they were stored and now; without a valid now they are kept.
	 */
	public static int loadChances(Context context, long now, String prefName, boolean timeValid) {
		SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		int chances = sp.getInt(KEY_CHANCES, 0);
		long stored = sp.getLong(KEY_CHANCES_TIME, 0);
		// Example: with a stored time of 10:00 and now 12:00, the period starts at 11:00, after
		// the stored time, so 0 comes back. Stored at 11:30 with now 15:00, the 11:00 start is
		// earlier, so the stored chances stay. A stored time of 0 means nothing was saved.
		if (timeValid && stored != 0 && restorePeriodStart(now) > stored) {
			return 0;
		}
		return chances;
	}

	/** The last restore hour at or before time, in ms. */
	private static long restorePeriodStart(long time) {
		// Hours are read in Asia/Shanghai whatever the device's zone, so every device restores at
		// the same moments.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		c.setTimeInMillis(time);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int start = -1;
		// RESTORE_HOURS must be ascending, as the loop keeps the last hour not after the current
		// one: 15:30 gives 11, 20:05 gives 20.
		for (int h : RESTORE_HOURS) {
			if (hour >= h) {
				start = h;
			}
		}
		if (start < 0) {
			// before 11: the last restore was at 20 the day before
			c.add(Calendar.DAY_OF_MONTH, -1);
			start = RESTORE_HOURS[RESTORE_HOURS.length - 1];
		}
		c.set(Calendar.HOUR_OF_DAY, start);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
