// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The {@link MiSet} implementation: wraps a java.util set and passes every operation on to it.
 */
final class McTypeSafeSet<T> extends AbstractSet<T> implements MiSet<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private final Set<T> delegate;

	McTypeSafeSet(final Set<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public Iterator<T> iterator() {
		return delegate.iterator();
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public boolean contains(final Object o) {
		return delegate.contains(o);
	}

	@Override
	public boolean add(final T element) {
		return delegate.add(element);
	}

	@Override
	public boolean remove(final Object o) {
		return delegate.remove(o);
	}

	@Override
	public void clear() {
		delegate.clear();
	}
}
