// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.environment;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiSet;

/**
 * A node of the global environment, identified by its path; it reads the manager's values on each
 * call, so it exists whether or not the path holds values.
 */
final class McEnvironmentNode implements MiEnvironment {

	private final String path;

	McEnvironmentNode(final String path) {
		this.path = path;
	}

	/**
	 * The path without empty segments and blanks around segments.
	 */
	static String normalize(final String path) {
		final StringBuilder sb = new StringBuilder();
		for(final String segment : path.split("\\.")) {
			final String trimmed = segment.trim();
			if(!trimmed.isEmpty()) {
				if(sb.length() > 0) {
					sb.append('.');
				}
				sb.append(trimmed);
			}
		}
		return sb.toString();
	}

	@Override
	public MiEnvironment getEnvironment(final String relativePath) {
		final String relative = normalize(relativePath);
		if(relative.isEmpty()) {
			return this;
		}
		return new McEnvironmentNode(path.isEmpty() ? relative : path + "." + relative);
	}

	@Override
	public boolean isDefined() {
		return McEnvironmentManager.isDefined(path);
	}

	@Override
	public Object getPath() {
		return path;
	}

	@Override
	public <T> T getValue(final Class<T> type) {
		final List<T> found = find(type);
		if(found.isEmpty()) {
			throw new NoSuchElementException("No value of " + type.getName() + " in the environment at '" + path + "'");
		}
		if(found.size() > 1) {
			throw new IllegalStateException(found.size() + " values of " + type.getName() + " in the environment at '" + path + "'");
		}
		return found.get(0);
	}

	@Override
	public <T> MiSet<T> getValues(final Class<T> type) {
		final MiSet<T> result = McTypeSafe.createHashSet();
		result.addAll(find(type));
		return result;
	}

	private <T> List<T> find(final Class<T> type) {
		final List<T> found = new ArrayList<>();
		for(final Object value : McEnvironmentManager.valuesAt(path)) {
			if(type.isInstance(value)) {
				found.add(type.cast(value));
			}
		}
		return found;
	}
}
