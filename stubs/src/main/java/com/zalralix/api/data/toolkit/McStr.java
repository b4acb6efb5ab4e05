// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.toolkit;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;

/**
 * Conversions between Java strings and string values.
 */
public final class McStr {

	private McStr() {}

	/**
	 * The text of a string value ("" for the null string); the plain text of any other value.
	 */
	public static String of(final McDataValue value) {
		return value.getAsString();
	}

	/**
	 * A string value of the unlimited string type.
	 */
	public static McStringDataValue text(final String text) {
		return McStringDataValue.createUnlimited(text);
	}
}
