package com.renrelor.util;

import android.util.Base64;

/**
 * Base64 without line breaks, for signatures and bytes kept in the preferences.
 */
public final class ByteEncoder {

	private ByteEncoder() {
	}

	public static String encode(byte[] data) {
		// NO_WRAP keeps the text on one line, so it can be stored as one preference value.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

}
