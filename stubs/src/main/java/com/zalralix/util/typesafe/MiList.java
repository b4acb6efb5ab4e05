// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.util.List;

/**
 * A {@link List} with type-safe extras. Implementations are serializable and compare as lists.
 *
 * @param <T> the element type
 */
public interface MiList<T> extends List<T>, MiCollection<T> {

	/**
	 * A new list holding the elements from index {@code from} (inclusive) to {@code to}
	 * (exclusive); it does not share state with this list.
	 *
	 * @throws IndexOutOfBoundsException for an invalid range
	 */
	MiList<T> subListTS(int from, int to);
}
