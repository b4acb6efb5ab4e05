// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.environment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the global environment. Path segments are matched ignoring letter case.
 */
public final class McEnvironmentManager {

	/** The values of each node that has values, by canonical path. */
	private static final Map<String, List<Object>> VALUES = new ConcurrentHashMap<>();

	private McEnvironmentManager() {}

	/**
	 * The root of the current environment.
	 */
	public static MiEnvironment getEnvironment() {
		return new McEnvironmentNode("");
	}

	/**
	 * Replaces the values of the node at the dotted path (e.g. "system.info.Company"). A node with
	 * values is defined, and so are its ancestors; no values makes the node empty again.
	 *
	 * @throws NullPointerException when a value is null
	 */
	public static void putValues(final String path, final Object... values) {
		final String key = canonical(McEnvironmentNode.normalize(path));
		if(values.length == 0) {
			VALUES.remove(key);
		} else {
			VALUES.put(key, List.of(values));
		}
	}

	/**
	 * The values of the node at the normalized path; empty when it has none.
	 */
	static List<Object> valuesAt(final String path) {
		final List<Object> values = VALUES.get(canonical(path));
		return values == null ? Collections.emptyList() : values;
	}

	/**
	 * True when the node at the normalized path or a node below it has values.
	 */
	static boolean isDefined(final String path) {
		final String key = canonical(path);
		if(key.isEmpty()) {
			return !VALUES.isEmpty();
		}
		final String prefix = key + ".";
		for(final String other : VALUES.keySet()) {
			if(other.equals(key) || other.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	private static String canonical(final String path) {
		return path.toUpperCase(Locale.ROOT);
	}
}
