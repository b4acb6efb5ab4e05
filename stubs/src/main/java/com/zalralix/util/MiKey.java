// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

/**
 * A case-insensitive name. {@link #asString()} keeps the spelling it was created with;
 * {@link #asCanonical()} is the upper-case form of the same length. Equality, hash code,
 * {@link #equalsTS(MiKey)} and {@link #isLike(String)} compare the canonical forms.
 */
public interface MiKey extends MiText {

	/**
	 * The upper-case form of the text; it has the same length as {@link #asString()}.
	 */
	String asCanonical();

	/**
	 * Same as {@link #equals(Object)}, restricted to keys.
	 */
	boolean equalsTS(MiKey other);

	/**
	 * Whether the text names this key, ignoring case.
	 */
	boolean isLike(String text);

	/**
	 * Whether this is the undefined key ({@link McKey#undefined()}).
	 */
	boolean isUndefined();
}
