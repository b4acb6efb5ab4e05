/*
 * Builds function resolvers backed by fixed maps from key to evaluable. create keeps the keys as
 * given, while createWithDefaultNamespace first passes each key through McNamespace.normalize, so
 * lookups against the latter must use normalized keys. An empty map never yields a new instance
 * but the shared resolver that answers none for every name.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.util.McNamespace;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import java.util.HashMap;
import java.util.Map;

public final class McFunctionResolver implements MiFunctionResolver {

	private enum McEmptyFunctionResolver implements MiFunctionResolver {
		INSTANCE;

		@Override
		public MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(final MiKey functionName) {
			return McOpt.none();
		}

		@Override
		public String toString() {
			return "McEmptyFunctionResolver";
		}
	}

	public static MiFunctionResolver empty() {
		return McEmptyFunctionResolver.INSTANCE;
	}

	public static MiFunctionResolver create(final MiMap<MiKey, ? extends MiEvaluable<? extends McDataValue>> functionBindings) {
		if (functionBindings.isEmpty()) {
			return empty();
		}
		// The bindings go through McTypeSafe.unmodifiableMapCopy, which also narrows the wildcard
		// value type to MiEvaluable<? extends McDataValue>.
		final MiMap<MiKey, MiEvaluable<? extends McDataValue>> copy = McTypeSafe.unmodifiableMapCopy(functionBindings);
		return new McFunctionResolver(copy);
	}

	public static MiFunctionResolver createWithDefaultNamespace(
			final MiMap<MiKey, ? extends MiEvaluable<? extends McDataValue>> functionBindings) {
		if (functionBindings.isEmpty()) {
			return empty();
		}
		// Keys are normalized into a fresh map that then serves as the unmodifiable backing, so no
		// separate copy step is needed here.
		final MiMap<MiKey, MiEvaluable<? extends McDataValue>> qualifiedBindings =
				qualifyBindings(functionBindings);
		return new McFunctionResolver(qualifiedBindings);
	}

	private static MiMap<MiKey, MiEvaluable<? extends McDataValue>> qualifyBindings(
			final MiMap<MiKey, ? extends MiEvaluable<? extends McDataValue>> functionBindings) {
		final Map<MiKey, MiEvaluable<? extends McDataValue>> namespacePrefixedBindings = new HashMap<>();
		for (final Map.Entry<MiKey, ? extends MiEvaluable<? extends McDataValue>> binding : functionBindings.entrySetTS()) {
			// If two input keys normalize to the same key, the put for the later entry in
			// iteration order replaces the earlier binding.
			namespacePrefixedBindings.put(qualifyWithDefaultNamespace(binding.getKey()), binding.getValue());
		}
		return McTypeSafe.unmodifiableMap(namespacePrefixedBindings);
	}

	/**
	 * Applies the same normalization as createWithDefaultNamespace, so a name passed through it
	 * matches bindings built there.
	 */
	public static MiKey qualifyWithDefaultNamespace(final MiKey unqualifiedFunctionName) {
		return McNamespace.normalize(unqualifiedFunctionName);
	}

	public static MiKey qualifyWithDefaultNamespace(final String unqualifiedFunctionName) {
		return McNamespace.normalize(unqualifiedFunctionName);
	}

	private final MiMap<MiKey, MiEvaluable<? extends McDataValue>> functionBindings;

	private McFunctionResolver(final MiMap<MiKey, MiEvaluable<? extends McDataValue>> functionBindings) {
		this.functionBindings = functionBindings;
	}

	@Override
	public MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(final MiKey functionName) {
		// Answers none when the name is not a key of the bound map; no normalization happens at
		// lookup time.
		return this.functionBindings.getOptTS(functionName);
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("McFunctionResolver [functionBindings=").append(functionBindings)
				.append("]").toString();
	}
}
