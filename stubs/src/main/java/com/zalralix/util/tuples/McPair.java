// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.tuples;

import java.io.Serializable;
import java.util.Objects;

/**
 * An immutable pair, compared by its two values.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public final class McPair<A, B> implements MiPair<A, B>, Serializable {

	private static final long serialVersionUID = 1L;

	private final A first;
	private final B second;

	private McPair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * A pair of the two values (either may be null).
	 */
	public static <A, B> MiPair<A, B> create(final A first, final B second) {
		return new McPair<A, B>(first, second);
	}

	@Override
	public A getKey() {
		return first;
	}

	@Override
	public B getSecond() {
		return second;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(!(obj instanceof McPair)) {
			return false;
		}
		final McPair<?, ?> other = (McPair<?, ?>) obj;
		return Objects.equals(first, other.first) && Objects.equals(second, other.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
