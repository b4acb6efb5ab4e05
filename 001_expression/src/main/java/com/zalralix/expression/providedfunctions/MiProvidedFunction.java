/*
 * Describes a callable function by its key name, the evaluable entry point that runs it, and the
 * class of the values it returns.
 */
package com.zalralix.expression.providedfunctions;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.util.MiKey;

public interface MiProvidedFunction<ResultType extends McDataValue> {
	MiKey getFunctionName();
	MiEvaluable<ResultType> getFunctionEvaluable();
	Class<ResultType> getReturnTypeClassLiteral();
}
