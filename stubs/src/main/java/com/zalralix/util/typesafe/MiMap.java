// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.util.Map;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

/**
 * A {@link Map} with type-safe extras. It is deliberately not {@link Iterable}.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public interface MiMap<K, V> extends Map<K, V> {

	/**
	 * The value for the key, or none if there is none.
	 */
	default MiOpt<V> getOptTS(final K key) {
		return McOpt.opt(get(key));
	}

	/**
	 * The value for the key, or the alternative if there is none.
	 */
	default V getElseTS(final K key, final V alternative) {
		final V value = get(key);
		return value != null ? value : alternative;
	}

	/**
	 * Type-safe {@link #containsKey(Object)}.
	 */
	default boolean containsKeyTS(final K key) {
		return containsKey(key);
	}

	/**
	 * Type-safe {@link #put(Object, Object)}.
	 */
	default V putTS(final K key, final V value) {
		return put(key, value);
	}

	/**
	 * The entries as an {@link MiSet} view.
	 */
	MiSet<Map.Entry<K, V>> entrySetTS();
}
