// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers.
 */
public final class McUrlUtil {

	private McUrlUtil() {
		// utility class
	}

	/**
	 * URL (form) encoding of the text in the named encoding, as {@link URLEncoder#encode(String, String)}.
	 */
	public static String urlEncode(final String s, final String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, encoding);
	}
}
