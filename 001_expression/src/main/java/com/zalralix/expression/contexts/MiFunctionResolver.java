/*
 * Looks up a function evaluable by key, answering an option that is none when the name is unknown.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

public interface MiFunctionResolver {

	MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(MiKey functionName);

}
