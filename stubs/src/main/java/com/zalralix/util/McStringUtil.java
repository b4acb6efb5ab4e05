// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

/**
 * String helpers measured in UTF-8 bytes.
 */
public final class McStringUtil {

	private McStringUtil() {
		// utility class
	}

	/**
	 * The number of bytes of the text in UTF-8.
	 */
	public static int getByteLength(final String s) {
		int bytes = 0;
		for(int i = 0; i < s.length(); ) {
			final int codePoint = s.codePointAt(i);
			bytes += utf8Length(codePoint);
			i += Character.charCount(codePoint);
		}
		return bytes;
	}

	/**
	 * The longest prefix of the text whose UTF-8 length is at most maxBytes; a character (code
	 * point) is never split.
	 */
	public static String truncateUnicodeString(final String s, final int maxBytes) {
		int bytes = 0;
		int i = 0;
		while(i < s.length()) {
			final int codePoint = s.codePointAt(i);
			bytes += utf8Length(codePoint);
			if(bytes > maxBytes) {
				break;
			}
			i += Character.charCount(codePoint);
		}
		return s.substring(0, i);
	}

	/**
	 * UTF-8 length of one code point; a lone surrogate counts 1, as the JDK encoder replaces it
	 * with '?'.
	 */
	private static int utf8Length(final int codePoint) {
		if(codePoint < 0x80) {
			return 1;
		} else if(codePoint < 0x800) {
			return 2;
		} else if(codePoint < 0x10000) {
			return Character.isSurrogate((char) codePoint) ? 1 : 3;
		}
		return 4;
	}
}
