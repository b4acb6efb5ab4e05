// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Factories for the type-safe collections. "Unmodifiable" results throw
 * {@link UnsupportedOperationException} on writes.
 */
public final class McTypeSafe {

	private static final MiList<Object> EMPTY_LIST = new McTypeSafeList<Object>(Collections.emptyList());
	private static final MiMap<Object, Object> EMPTY_MAP = new McTypeSafeMap<Object, Object>(Collections.emptyMap());

	private McTypeSafe() {
		// utility class
	}

	/**
	 * The shared unmodifiable empty list.
	 */
	@SuppressWarnings("unchecked")
	public static <T> MiList<T> emptyList() {
		return (MiList<T>) EMPTY_LIST;
	}

	/**
	 * A new empty mutable array list.
	 */
	public static <T> MiList<T> createArrayList() {
		return new McTypeSafeList<T>(new ArrayList<T>());
	}

	/**
	 * A new empty mutable array list with the initial capacity.
	 */
	public static <T> MiList<T> createArrayList(final int capacity) {
		return new McTypeSafeList<T>(new ArrayList<T>(capacity));
	}

	/**
	 * A new mutable array list holding the elements in order.
	 */
	@SafeVarargs
	public static <T> MiList<T> createArrayList(final T... elements) {
		final ArrayList<T> list = new ArrayList<T>(elements.length);
		for(final T element : elements) {
			list.add(element);
		}
		return new McTypeSafeList<T>(list);
	}

	/**
	 * A new empty mutable linked list.
	 */
	public static <T> MiList<T> createLinkedList() {
		return new McTypeSafeList<T>(new LinkedList<T>());
	}

	/**
	 * An unmodifiable view of the list.
	 */
	public static <T> MiList<T> unmodifiableList(final List<? extends T> list) {
		return new McTypeSafeList<T>(Collections.unmodifiableList(list));
	}

	/**
	 * An unmodifiable snapshot of the collection; later changes to it do not show.
	 */
	public static <T> MiList<T> unmodifiableListCopy(final Collection<? extends T> collection) {
		return new McTypeSafeList<T>(Collections.unmodifiableList(new ArrayList<T>(collection)));
	}

	/**
	 * A new empty mutable hash set.
	 */
	public static <T> MiSet<T> createHashSet() {
		return new McTypeSafeSet<T>(new HashSet<T>());
	}

	/**
	 * A new empty mutable hash map.
	 */
	public static <K, V> MiMap<K, V> createHashMap() {
		return new McTypeSafeMap<K, V>(new HashMap<K, V>());
	}

	/**
	 * The shared unmodifiable empty map.
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> MiMap<K, V> emptyMap() {
		return (MiMap<K, V>) EMPTY_MAP;
	}

	/**
	 * An unmodifiable view of the map.
	 */
	public static <K, V> MiMap<K, V> unmodifiableMap(final Map<? extends K, ? extends V> map) {
		return new McTypeSafeMap<K, V>(Collections.unmodifiableMap(map));
	}

	/**
	 * An unmodifiable snapshot of the map, keeping its iteration order; later changes to it do
	 * not show.
	 */
	public static <K, V> MiMap<K, V> unmodifiableMapCopy(final Map<? extends K, ? extends V> map) {
		return new McTypeSafeMap<K, V>(Collections.unmodifiableMap(new LinkedHashMap<K, V>(map)));
	}
}
