package com.welvatro.rczp.util;

import java.nio.charset.Charset;

/**
 * The upper-case first letter of a name's pinyin, for the city index.
 */
public class FirstLetterUtil {
	/**
	 * GB2312 orders its first-level characters by pinyin: the code where each initial's characters
	 * begin, the last entry ending the range.
	 */
	private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
			0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * "#" for an empty name and for a first character that has no letter.
	 */
	public static String getFirstLetter(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		char first = name.charAt(0);
		if (first < 128) {
			return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
		}
		byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
		if (bytes.length == 2) {
			int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
			for (int i = 0; i < LETTERS.length(); i++) {
				if (code >= STARTS[i] && code < STARTS[i + 1]) {
					return String.valueOf(LETTERS.charAt(i));
				}
			}
		}
		return "#";
	}
}
