/*
 * Variable resolver backed by a fixed map from key to data value. An empty map yields the shared
 * resolver that answers the empty lookup result for every key. Otherwise each lookup wraps the map
 * entry with McLookupResult.value, so this resolver yields only value results or the empty result,
 * never substitutions.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

public final class McVariableResolver implements MiVariableResolver {

	private enum McEmptyVariableResolver implements MiVariableResolver {
		INSTANCE;

		@Override
		public MiLookupResult resolveVariable(final MiKey variableIdentifier) {
			return McLookupResult.empty();
		}

		@Override
		public String toString() {
			return "McEmptyVariableResolver";
		}
	}

	public static MiVariableResolver empty() {
		return McEmptyVariableResolver.INSTANCE;
	}

	public static MiVariableResolver create(final MiMap<? extends MiKey, ? extends McDataValue> bindings) {
		if (bindings.isEmpty()) {
			return empty();
		}
		return new McVariableResolver(bindings);
	}

	private final MiMap<MiKey, McDataValue> variableBindings;

	private McVariableResolver(final MiMap<? extends MiKey, ? extends McDataValue> bindings) {
		// Bindings pass through McTypeSafe.unmodifiableMapCopy, narrowing the wildcard types to
		// MiMap<MiKey, McDataValue>.
		this.variableBindings = McTypeSafe.unmodifiableMapCopy(bindings);
	}

	@Override
	public MiLookupResult resolveVariable(final MiKey variableIdentifier) {
		return McLookupResult.value(this.variableBindings.getOptTS(variableIdentifier));
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("McVariableResolver [variableBindings=").append(variableBindings)
				.append("]").toString();
	}
}
