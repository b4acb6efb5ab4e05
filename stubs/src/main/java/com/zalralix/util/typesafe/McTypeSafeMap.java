// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * The {@link MiMap} implementation: wraps a serializable java.util map (hash map or an
 * unmodifiable map) and passes every operation on to it. Instances are made by
 * {@link McTypeSafe} and by {@link #empty()}.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class McTypeSafeMap<K, V> extends AbstractMap<K, V> implements MiMap<K, V>, Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<K, V> delegate;

	McTypeSafeMap(final Map<K, V> delegate) {
		this.delegate = delegate;
	}

	/**
	 * The shared immutable empty map of {@link McTypeSafe#emptyMap()}, used for the undefined name
	 * map: lookups find nothing and writes throw UnsupportedOperationException.
	 */
	public static <K, V> MiMap<K, V> empty() {
		return McTypeSafe.emptyMap();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return delegate.entrySet();
	}

	@Override
	public MiSet<Map.Entry<K, V>> entrySetTS() {
		return new McTypeSafeSet<Map.Entry<K, V>>(delegate.entrySet());
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public boolean containsKey(final Object key) {
		return delegate.containsKey(key);
	}

	@Override
	public V get(final Object key) {
		return delegate.get(key);
	}

	@Override
	public V put(final K key, final V value) {
		return delegate.put(key, value);
	}

	@Override
	public V remove(final Object key) {
		return delegate.remove(key);
	}

	@Override
	public void clear() {
		delegate.clear();
	}
}
