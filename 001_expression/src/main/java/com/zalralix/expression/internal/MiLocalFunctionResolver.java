/*
 * Adds, to function resolution, a lookup limited to the local scope that yields an optional
 * evaluable for a name.
 */
package com.zalralix.expression.internal;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.contexts.MiFunctionResolver;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

public interface MiLocalFunctionResolver extends MiFunctionResolver {

	<ResultType extends McDataValue> MiOpt<MiEvaluable<ResultType>> resolveFunctionInLocalScope(MiKey name);
}
