// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

import java.io.ObjectStreamException;

import com.zalralix.util.errorhandling.McAssert;

/**
 * The key implementation; see {@link MiKey}.
 */
public final class McKey implements MiKey {

	private static final long serialVersionUID = 1L;

	private static final McKey UNDEFINED = new McKey("", true);

	private final String text;
	private final String canonical;
	private final boolean undefined;

	private McKey(final String text, final boolean undefined) {
		this.text = text;
		this.canonical = canonicalize(text);
		this.undefined = undefined;
	}

	/**
	 * A key with the given text; the empty text is allowed.
	 */
	public static MiKey key(final String text) {
		McAssert.assertNotNull(text, "The text of a key must not be null");
		return new McKey(text, false);
	}

	/**
	 * The undefined key: the only key whose {@link #isUndefined()} is true. Its text is empty.
	 */
	public static MiKey undefined() {
		return UNDEFINED;
	}

	/**
	 * Upper-cases character by character, so the length stays the same.
	 */
	private static String canonicalize(final String text) {
		final char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			chars[i] = Character.toUpperCase(chars[i]);
		}
		return new String(chars);
	}

	@Override
	public String asString() {
		return text;
	}

	@Override
	public String asCanonical() {
		return canonical;
	}

	@Override
	public int length() {
		return text.length();
	}

	/**
	 * Returns a new key (a {@link MiKey}) whose text is this key's text followed by the suffix.
	 */
	@Override
	public MiText concat(final String suffix) {
		return key(text + suffix);
	}

	@Override
	public boolean equalsTS(final MiKey other) {
		return equals(other);
	}

	@Override
	public boolean isLike(final String otherText) {
		return otherText != null && !undefined && canonical.equals(canonicalize(otherText));
	}

	@Override
	public boolean isUndefined() {
		return undefined;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(!(obj instanceof McKey)) {
			return false;
		}
		final McKey other = (McKey) obj;
		return undefined == other.undefined && canonical.equals(other.canonical);
	}

	@Override
	public int hashCode() {
		return canonical.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * Keeps the undefined key a singleton across serialization.
	 */
	private Object readResolve() throws ObjectStreamException {
		return undefined ? UNDEFINED : this;
	}
}
