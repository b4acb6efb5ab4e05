// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

import java.io.Serializable;

/**
 * An optional value: either none or exactly one non-null value. Iterating over it yields that
 * value if present, so a for-each loop over it means "if present". Two opts are equal when both
 * are none or both hold equal values.
 *
 * @param <T> the value type
 */
public interface MiOpt<T> extends Iterable<T>, MiOptional, Serializable {

	/**
	 * Whether no value is present.
	 */
	default boolean isNone() {
		return !isDefined();
	}

	/**
	 * The value.
	 *
	 * @throws com.zalralix.util.errorhandling.McError if this is none
	 */
	T get();

	/**
	 * The value if present, else the alternative.
	 */
	T getElse(T alternative);
}
