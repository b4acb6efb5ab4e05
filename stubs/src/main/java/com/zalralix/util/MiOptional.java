// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

/**
 * Something that may or may not be present.
 */
public interface MiOptional {

	/**
	 * Whether a value is present.
	 */
	boolean isDefined();
}
