// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.util.Set;

/**
 * A {@link Set} with type-safe extras.
 *
 * @param <T> the element type
 */
public interface MiSet<T> extends Set<T>, MiCollection<T> {

	/**
	 * Type-safe {@link #contains(Object)}.
	 */
	default boolean containsTS(final T element) {
		return contains(element);
	}
}
