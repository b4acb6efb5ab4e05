/*
 * Converts a whole expression, or just its syntax tree, into a result of type R.
 */
package com.zalralix.expression.translation;

import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McExpressionAstNode;

public interface MiExpressionTranslator<R> {

	R translate(MiExpression<?> expression);

	R translate(McExpressionAstNode expressionTree);
}
