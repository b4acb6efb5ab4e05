/*
 * Looks up a variable by key; the result may carry a value, a substitute key, or nothing, as its
 * isDefined reports.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.MiOptional;

public interface MiVariableResolver {

	interface MiLookupResult extends MiOptional {

		MiOpt<McDataValue> getValue();

		MiOpt<MiKey> getVariableSubstitution();

		@Override
		boolean isDefined();

	}

	MiLookupResult resolveVariable(MiKey variableIdentifier);

}
