package cn.com.prinofen.win.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: names are searched and indexed by their pinyin.
 */
public final class PinyinHelper {

	/**
	 * Shared by all calls; only the static block below sets it.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, so 女 gives "nv".
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinyinHelper() {
	}

	/**
	 * The pinyin of each Chinese character, lower case and without tones, run together; other
	 * characters are kept as they are. "张三a" gives "zhangsana". Null gives null.
	 */
	public static String getPinyin(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				// Returns null for a character that is not Chinese, which is then kept as it is.
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// Not expected with this format, which has no tone marks; the character is then
				// kept as it is.
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				// A character with several readings takes the first one.
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
