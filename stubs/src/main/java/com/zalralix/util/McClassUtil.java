// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

/**
 * Class helpers.
 */
public final class McClassUtil {

	private McClassUtil() {
		// utility class
	}

	/**
	 * The object cast to the class, or none if it is null or not an instance of the class.
	 */
	public static <T> MiOpt<T> castOpt(final Class<T> clazz, final Object o) {
		if(clazz.isInstance(o)) {
			return McOpt.opt(clazz.cast(o));
		}
		return McOpt.none();
	}
}
