// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

import java.io.Serializable;

/**
 * A piece of text.
 */
public interface MiText extends Serializable {

	/**
	 * The text as written.
	 */
	String asString();

	/**
	 * The number of characters of the text.
	 */
	int length();

	/**
	 * This text followed by the suffix. On a key the result is again a key ({@link MiKey}).
	 */
	MiText concat(String suffix);
}
