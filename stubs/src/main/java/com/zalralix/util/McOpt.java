// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.Iterator;

import com.zalralix.util.errorhandling.McError;

/**
 * Factories for {@link MiOpt}.
 */
public final class McOpt {

	private McOpt() {
		// utility class
	}

	/**
	 * An opt holding the value, or none if the value is null.
	 */
	public static <T> MiOpt<T> opt(final T value) {
		if(value == null) {
			return none();
		}
		return new McOptValue<T>(value);
	}

	/**
	 * The shared empty opt.
	 */
	@SuppressWarnings("unchecked")
	public static <T> MiOpt<T> none() {
		return (MiOpt<T>) McOptValue.NONE;
	}

	/**
	 * Widens the element type of a read-only opt; returns the same object.
	 */
	@SuppressWarnings("unchecked")
	public static <T> MiOpt<T> safecast(final MiOpt<? extends T> opt) {
		return (MiOpt<T>) opt;
	}

	/**
	 * The one implementation: a null value stands for none.
	 */
	private static final class McOptValue<T> implements MiOpt<T> {

		private static final long serialVersionUID = 1L;

		private static final McOptValue<Object> NONE = new McOptValue<Object>(null);

		private final T value;

		private McOptValue(final T value) {
			this.value = value;
		}

		@Override
		public boolean isDefined() {
			return value != null;
		}

		@Override
		public T get() {
			if(value == null) {
				throw McError.create("get() called on an undefined opt");
			}
			return value;
		}

		@Override
		public T getElse(final T alternative) {
			return value != null ? value : alternative;
		}

		@Override
		public Iterator<T> iterator() {
			if(value == null) {
				return Collections.emptyIterator();
			}
			return Collections.singleton(value).iterator();
		}

		@Override
		public boolean equals(final Object obj) {
			if(this == obj) {
				return true;
			}
			if(!(obj instanceof MiOpt)) {
				return false;
			}
			final MiOpt<?> other = (MiOpt<?>) obj;
			if(value == null) {
				return other.isNone();
			}
			return other.isDefined() && value.equals(other.get());
		}

		@Override
		public int hashCode() {
			return value == null ? 0 : value.hashCode();
		}

		@Override
		public String toString() {
			return value == null ? "none" : "opt(" + value + ")";
		}

		/**
		 * Keeps none a singleton across serialization.
		 */
		private Object readResolve() throws ObjectStreamException {
			return value == null ? NONE : this;
		}
	}
}
