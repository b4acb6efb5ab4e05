// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.collections;

/**
 * A function from A to B.
 *
 * @param <A> the argument type
 * @param <B> the result type
 */
@FunctionalInterface
public interface MiFunction<A, B> {

	/**
	 * Applies the function.
	 */
	B apply(A argument);
}
