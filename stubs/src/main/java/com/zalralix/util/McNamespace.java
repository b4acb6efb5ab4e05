// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util;

/**
 * Namespace-qualified names of the form {@code namespace:name}.
 */
public final class McNamespace {

	/**
	 * The namespace given to names that have none.
	 */
	private static final String DEFAULT_NAMESPACE = "zalralix";

	private static final char SEPARATOR = ':';

	private McNamespace() {
		// utility class
	}

	/**
	 * The name qualified with the default namespace, e.g. {@code trim} gives {@code zalralix:trim};
	 * a name that already has a namespace is returned unchanged.
	 */
	public static MiKey normalize(final MiKey name) {
		if(hasNamespace(name)) {
			return name;
		}
		return McKey.key(DEFAULT_NAMESPACE + SEPARATOR + name.asString());
	}

	/**
	 * See {@link #normalize(MiKey)}.
	 */
	public static MiKey normalize(final String name) {
		return normalize(McKey.key(name));
	}

	/**
	 * Whether the name contains a ':'.
	 */
	public static boolean hasNamespace(final MiKey name) {
		return name.asString().indexOf(SEPARATOR) >= 0;
	}

	/**
	 * The part after the last ':', e.g. {@code a:b:c} gives {@code c}; a name without namespace is
	 * returned unchanged.
	 */
	public static MiKey stripNamespace(final MiKey name) {
		final String text = name.asString();
		final int index = text.lastIndexOf(SEPARATOR);
		if(index < 0) {
			return name;
		}
		return McKey.key(text.substring(index + 1));
	}
}
