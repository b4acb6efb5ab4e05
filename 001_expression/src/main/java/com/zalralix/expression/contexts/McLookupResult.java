/*
 * Factory for the three shapes of variable lookup result: the shared empty one, one carrying a
 * data value and one carrying a substitute variable key. Only the empty result reports isDefined
 * false, so the layered resolvers in McEvaluationContext stop at either of the other two. Value
 * and substitution results never carry both fields; the unused one always answers none.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.contexts.MiVariableResolver.MiLookupResult;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

public final class McLookupResult {

	private enum McEmptyLookupResult implements MiLookupResult {
		INSTANCE;

		@Override
		public MiOpt<McDataValue> getValue() {
			return McOpt.none();
		}

		@Override
		public MiOpt<MiKey> getVariableSubstitution() {
			return McOpt.none();
		}

		@Override
		public String toString() {
			return "McEmptyLookupResult";
		}

		@Override
		public boolean isDefined() {
			return false;
		}
	}

	private McLookupResult() {

	}

	public static MiLookupResult empty() {
		return McEmptyLookupResult.INSTANCE;
	}

	/**
	 * An undefined value collapses to the shared empty result, so a value result only ever wraps a
	 * defined value and a missing binding lets resolver chains fall through.
	 */
	public static MiLookupResult value(final MiOpt<McDataValue> value) {
		if (value.isDefined()) {
			return new McValueLookupResult(value);
		}
		return empty();
	}

	public static MiLookupResult variableSubstitution(final MiKey variableSubstitution) {
		// The result is built whatever key is passed, so it reports defined in every case.
		return new McSubstitutionLookupResult(variableSubstitution);
	}

	private static final class McValueLookupResult implements MiLookupResult {

		private final MiOpt<McDataValue> valuePtr;

		public McValueLookupResult(final MiOpt<McDataValue> valuePtr) {
			this.valuePtr = valuePtr;
		}

		@Override
		public MiOpt<McDataValue> getValue() {
			return valuePtr;
		}

		@Override
		public MiOpt<MiKey> getVariableSubstitution() {
			return McOpt.none();
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("McValueLookupResult [valuePtr=");
			sb.append(valuePtr);
			sb.append("]");
			return sb.toString();
		}

		@Override
		public boolean isDefined() {
			return true;
		}

	}

	private static final class McSubstitutionLookupResult implements MiLookupResult {

		private final MiOpt<MiKey> variableSubstitutionPtr;

		public McSubstitutionLookupResult(final MiKey variableSubstitution) {
			// The key is wrapped once here, so getVariableSubstitution hands out the same option
			// on each call.
			this.variableSubstitutionPtr = McOpt.opt(variableSubstitution);
		}

		@Override
		public MiOpt<McDataValue> getValue() {
			return McOpt.none();
		}

		@Override
		public MiOpt<MiKey> getVariableSubstitution() {
			return variableSubstitutionPtr;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder();
			sb.append("McSubstitutionLookupResult [variableSubstitutionPtr=");
			sb.append(variableSubstitutionPtr);
			sb.append("]");
			return sb.toString();
		}

		/**
		 * Defined although getValue is none; callers must check getVariableSubstitution before
		 * treating a defined result as a value.
		 */
		@Override
		public boolean isDefined() {
			return true;
		}

	}
}
