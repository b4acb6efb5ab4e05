// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The {@link MiList} implementation: wraps a serializable java.util list (array list, linked list
 * or an unmodifiable list) and passes every operation on to it.
 */
final class McTypeSafeList<T> extends AbstractList<T> implements MiList<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<T> delegate;

	McTypeSafeList(final List<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T get(final int index) {
		return delegate.get(index);
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public T set(final int index, final T element) {
		return delegate.set(index, element);
	}

	@Override
	public void add(final int index, final T element) {
		delegate.add(index, element);
		modCount++;
	}

	@Override
	public T remove(final int index) {
		final T removed = delegate.remove(index);
		modCount++;
		return removed;
	}

	@Override
	public Iterator<T> iterator() {
		return delegate.iterator();
	}

	@Override
	public MiList<T> subListTS(final int from, final int to) {
		return new McTypeSafeList<T>(new ArrayList<T>(delegate.subList(from, to)));
	}
}
