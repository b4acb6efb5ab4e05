/*
 * Rewrites an expression into another expression with the same result value type.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiExpression;

public interface MiExpressionTransformer<R extends McDataValue> {

	MiExpression<R> translate(MiExpression<R> expression);
}
