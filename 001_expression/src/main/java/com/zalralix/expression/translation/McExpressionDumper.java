/*
 * Turns an expression tree back into expression-language text by running a dump visitor, using the
 * shared value formatter, over it; the enum's single constant is the translator handed out.
 */
package com.zalralix.expression.translation;

import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.formatters.McExpressionValueFormatter;
import com.zalralix.expression.translation.internal.McDumpExpression;

public enum McExpressionDumper implements MiExpressionTranslator<String> {

	INSTANCE;

	public static MiExpressionTranslator<String> getInstance() {
		return INSTANCE;
	}

	@Override
	public String translate(MiExpression<?> expression) {
		return translate(expression.getTree());
	}

	@Override
	public String translate(McExpressionAstNode expressionTree) {
		// A new visitor per call, because it builds the text while visiting and is read only after
		// the whole traversal finishes.
		final McDumpExpression translateExpressionString = McDumpExpression.create(McExpressionValueFormatter.getInstance());
		expressionTree.accept(translateExpressionString);
		return translateExpressionString.getExpressionString();
	}

	@Override
	public String toString() {
		return "McExpressionTranslator";
	}

}
