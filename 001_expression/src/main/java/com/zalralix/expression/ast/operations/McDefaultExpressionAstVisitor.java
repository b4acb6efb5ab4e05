/*
 * Base for result-returning visitors of the expression tree that need special handling for only a
 * few node kinds. Every visit method funnels its node into the single abstract visitDefault, so a
 * subclass overrides just the kinds it cares about. Everything else falls through to one shared
 * answer. No traversal happens here: children are reached only if an override calls accept on them
 * itself.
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

public abstract class McDefaultExpressionAstVisitor<T> implements MiExpressionAstVisitor<T> {

	/**
	 * Receives every node kind whose visit method is not overridden, typed as the common node
	 * supertype. Its return value becomes the visit result for that node.
	 */
	public abstract T visitDefault(McExpressionAstNode node);

	/**
	 * Each override below only forwards to visitDefault. Overriding one of them in a subclass
	 * takes that node kind out of the default path.
	 */
	@Override
	public T visitLiteral(final McLiteral literal) {
		return visitDefault(literal);
	}

	@Override
	public T visitPopupLiteral(final McPopupLiteral popupLiteral) {
		return visitDefault(popupLiteral);
	}

	@Override
	public T visitStringLiteral(final McStringLiteral stringliteral) {
		return visitDefault(stringliteral);
	}

	@Override
	public T visitVariable(final McVariable variable) {
		return visitDefault(variable);
	}

	@Override
	public T visitUnaryOperation(final McUnaryOperation unaryOperation) {
		return visitDefault(unaryOperation);
	}

	@Override
	public T visitBinaryOperation(final McBinaryOperation binaryOperation) {
		return visitDefault(binaryOperation);
	}

	@Override
	public T visitBooleanOperation(final McBooleanOperation booleanOperation) {
		return visitDefault(booleanOperation);
	}

	@Override
	public T visitConditional(final McConditional conditional) {
		return visitDefault(conditional);
	}

	@Override
	public T visitInRange(final McInRange inRange) {
		return visitDefault(inRange);
	}

	@Override
	public T visitTypeConversion(final McTypeConversion typeConversion) {
		return visitDefault(typeConversion);
	}

	@Override
	public T visitFunctionCall(final McFunctionCall functionCall) {
		return visitDefault(functionCall);
	}

	@Override
	public T visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
		return visitDefault(resolvedFunctionCall);
	}

	@Override
	public T visitWithFallback(final McWithFallback withFallback) {
		return visitDefault(withFallback);
	}

}
