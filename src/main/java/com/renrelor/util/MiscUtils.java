package com.renrelor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: scaling picked images for upload, relative times, dp, GIF detection.
 */
public final class MiscUtils {

	private static final String TAG = "MiscUtils";

	private MiscUtils() {
	}

	/**
	 * The image at the uri, scaled so that its longer side is at most maxSize pixels, as JPEG
	 * bytes; null when it cannot be read or decoded, or memory runs out.
	 */
	public static byte[] loadScaledBytes(Context context, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the size; no pixels are allocated and the returned bitmap is
			// null.
			options.inJustDecodeBounds = true;
			decode(context, uri, options);
			int longer = Math.max(options.outWidth, options.outHeight);
			// The size stays unset (not above zero) when the stream is not an image, so there is
			// nothing to scale.
			if (longer <= 0) {
				return null;
			}
			// Largest power of two that keeps the decoded longer side at least maxSize. For
			// example, 4000 px with maxSize 1000 gives sample 4 (1000 px). Expects maxSize > 0.
			int sample = 1;
			while (longer / (sample * 2) >= maxSize) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = decode(context, uri, options);
			if (bitmap == null) {
				return null;
			}
			// Sampling only divides by powers of two, so the side can still be up to twice
			// maxSize. For example, 3000 px with maxSize 1000 gives sample 2 (1500 px), which is
			// scaled here to 1000.
			int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (side > maxSize) {
				float scale = (float) maxSize / side;
				// The floor of 1 keeps a very thin image from rounding to a zero width or height.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
				// createScaledBitmap may hand back the same bitmap; recycling it then would leave
				// nothing to compress.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			bitmap.recycle();
			return out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + uri, e);
			return null;
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory scaling " + uri);
			return null;
		}
	}

	/**
	 * Each call opens a new stream, because the bounds pass has already consumed the first one.
	 */
	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			// A null stream is turned into an IOException, so loadScaledBytes logs it and returns
			// null.
			throw new IOException("no stream for " + uri);
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the bytes to the file, replacing what it held.
	 */
	public static void writeBytes(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * How long ago the date was: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" on the
	 * same day, "昨天 HH:mm", "MM-dd HH:mm" in the same year, else "yyyy-MM-dd". Null gives "".
	 */
	public static String formatRelative(Date date) {
		if (date == null) {
			return "";
		}
		long now = System.currentTimeMillis();
		// A date in the future gives a negative diff, which skips the "ago" forms and falls
		// through to the date forms.
		long diff = now - date.getTime();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
		boolean sameDay = sameYear && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
		if (diff >= 0 && diff < 60000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 3600000L) {
			return diff / 60000L + "分钟前";
		}
		if (diff >= 0 && sameDay) {
			// Whole hours, truncated: 3 h 59 min gives "3小时前".
			return diff / 3600000L + "小时前";
		}
		// Works on a clone so today stays unchanged. add() crosses the year boundary (1 January
		// gives 31 December of the year before), hence the year check below.
		Calendar yesterday = (Calendar) today.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
			// Locale.US keeps the digits ASCII whatever the device language.
			return "昨天 " + new SimpleDateFormat("HH:mm", Locale.US).format(date);
		}
		if (sameYear) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	public static int dpToPx(Context context, float dp) {
		// The + 0.5f rounds to nearest for non-negative values: 11 dp at density 1.5 is 16.5,
		// which becomes 17 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * True when the file starts with a GIF signature ("GIF87a" or "GIF89a"); false when it is
	 * missing or unreadable.
	 */
	public static boolean isGif(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		byte[] head = new byte[6];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int n = 0;
				// read() may return fewer bytes than asked for, so loop until all six are in; an
				// end of file before then means the file is not a GIF.
				while (n < head.length) {
					int r = in.read(head, n, head.length - n);
					if (r < 0) {
						return false;
					}
					n += r;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8'
				&& (head[4] == '7' || head[4] == '9') && head[5] == 'a';
	}

}
