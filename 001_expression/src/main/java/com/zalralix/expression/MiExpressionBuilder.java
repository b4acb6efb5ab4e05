/*
 * Joins the simple builder with simple-expression operations that each yield boolean expressions.
 */
package com.zalralix.expression;

import com.zalralix.api.data.datavalue.McBooleanDataValue;

public interface MiExpressionBuilder extends
		MiSimpleExpressionBuilder,
		MiSimpleExpressionBuilder.MiSimpleExpr<MiExpression<McBooleanDataValue>> {
}
