// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.tuples;

/**
 * A pair of two values. Create one with {@link McPair#create(Object, Object)}.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public interface MiPair<A, B> {

	/**
	 * The first value.
	 */
	A getKey();

	/**
	 * The second value.
	 */
	B getSecond();
}
