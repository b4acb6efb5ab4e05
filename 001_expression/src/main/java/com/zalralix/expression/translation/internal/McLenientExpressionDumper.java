/*
 * Exposes a non-inlining dumper with the lenient value formatter as a singleton translator; each
 * call builds a fresh visitor, walks the tree and returns the buffered text.
 */
package com.zalralix.expression.translation.internal;

import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.internal.McLenientExpressionValueFormatter;
import com.zalralix.expression.translation.MiExpressionTranslator;

/**
 * Dumps expressions as strings without inlining function calls.
 * Parentheses are added around unary, binary, boolean and conditional expressions.
 */
public enum McLenientExpressionDumper implements MiExpressionTranslator<String> {

	INSTANCE;

	public static MiExpressionTranslator<String> getInstance() {
		return INSTANCE;
	}

	@Override
	public String translate(MiExpression<?> expression) {
		// Only the tree is dumped, so the expression's parameter list is not printed.
		return this.translate(expression.getTree());
	}

	@Override
	public String translate(McExpressionAstNode expressionTree) {
		// A new visitor per call is needed because its buffer accumulates and is never reset; one
		// shared instance would concatenate the output of every call.
		McDumpExpression translateExpressionString = McDumpExpression.createNonInlining(McLenientExpressionValueFormatter.getInstance());
		expressionTree.accept(translateExpressionString);
		return translateExpressionString.getExpressionString();
	}

	@Override
	public String toString() {
		return McLenientExpressionDumper.class.getSimpleName();
	}

}
