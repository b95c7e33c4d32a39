package com.renrelor.util;

/**
 * Text from the server comes with HTML character references; decode turns them into the
 * characters they stand for.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * Decodes the character references of every line and keeps the line breaks, which
	 * HtmlEntityDecoder alone would cut at. Null gives null.
	 */
	public static String decode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int start = 0;
		// Each break character is copied as is. "\r\n" yields an empty segment between the two
		// characters, which decodes to nothing.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\n' || c == '\r') {
				sb.append(HtmlEntityDecoder.decode(str.substring(start, i))).append(c);
				start = i + 1;
			}
		}
		// The text after the last break, or the whole string when it has none.
		sb.append(HtmlEntityDecoder.decode(str.substring(start)));
		return sb.toString();
	}

}
