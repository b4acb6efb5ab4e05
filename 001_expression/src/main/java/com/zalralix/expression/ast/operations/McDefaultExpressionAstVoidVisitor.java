/*
 * Base for side-effect-only visitors of the expression tree that act on a few node kinds and
 * quietly ignore the rest. Each visit method forwards its node to visitDefault, which does nothing
 * unless overridden. A subclass that overrides no method at all therefore walks past every node
 * without effect. The class is abstract although it declares no abstract methods, so it must be
 * subclassed before use.
 */
package com.zalralix.expression.ast.operations;

import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McFunctionCall;
import com.zalralix.expression.ast.McInRange;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McResolvedFunctionCall;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.McTypeConversion;
import com.zalralix.expression.ast.McUnaryOperation;
import com.zalralix.expression.ast.McVariable;
import com.zalralix.expression.ast.McWithFallback;

public abstract class McDefaultExpressionAstVoidVisitor implements MiExpressionAstVoidVisitor {

	/**
	 * Common fallback for all node kinds; the empty body makes unhandled kinds a no-op. Overriding
	 * it gives one hook that runs for every node not given its own override.
	 */
	public void visitDefault(final McExpressionAstNode node) {
	}

	/**
	 * Each override below forwards to visitDefault only and visits no child nodes.
	 */
	@Override
	public void visitLiteral(final McLiteral literal) {
		visitDefault(literal);
	}

	@Override
	public void visitPopupLiteral(final McPopupLiteral popupliteral) {
		visitDefault(popupliteral);
	}

	@Override
	public void visitStringLiteral(final McStringLiteral stringliteral) {
		visitDefault(stringliteral);
	}

	@Override
	public void visitVariable(final McVariable variable) {
		visitDefault(variable);
	}

	@Override
	public void visitUnaryOperation(final McUnaryOperation unaryOperation) {
		visitDefault(unaryOperation);
	}

	@Override
	public void visitBinaryOperation(final McBinaryOperation binaryOperation) {
		visitDefault(binaryOperation);
	}

	@Override
	public void visitBooleanOperation(final McBooleanOperation booleanOperation) {
		visitDefault(booleanOperation);
	}

	@Override
	public void visitConditional(final McConditional conditional) {
		visitDefault(conditional);
	}

	@Override
	public void visitInRange(final McInRange inRange) {
		visitDefault(inRange);
	}

	@Override
	public void visitTypeConversion(final McTypeConversion typeConversion) {
		visitDefault(typeConversion);
	}

	@Override
	public void visitFunctionCall(final McFunctionCall functionCall) {
		visitDefault(functionCall);
	}

	@Override
	public void visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
		visitDefault(resolvedFunctionCall);
	}

	@Override
	public void visitWithFallback(final McWithFallback withFallback) {
		visitDefault(withFallback);
	}
}
