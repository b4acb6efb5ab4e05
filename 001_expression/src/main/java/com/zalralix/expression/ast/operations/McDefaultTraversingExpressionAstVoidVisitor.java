/*
 * Turns the no-op void visitor into a full depth-first, post-order walk of the expression tree.
 * Each composite node first sends this visitor into its children, then calls the superclass
 * method, which ends in visitDefault for that node. A subclass that overrides only visitDefault
 * therefore sees every node once, children before parents. For a binary node a+b the order is a,
 * b, then the node. Leaf kinds (literals, variables) are not overridden, so they reach
 * visitDefault directly.
 */
package com.zalralix.expression.ast.operations;

import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McFunctionCall;
import com.zalralix.expression.ast.McInRange;
import com.zalralix.expression.ast.McResolvedFunctionCall;
import com.zalralix.expression.ast.McTypeConversion;
import com.zalralix.expression.ast.McUnaryOperation;
import com.zalralix.expression.ast.McWithFallback;

public abstract class McDefaultTraversingExpressionAstVoidVisitor extends McDefaultExpressionAstVoidVisitor {

	@Override
	public void visitUnaryOperation(final McUnaryOperation unaryOperation) {
		unaryOperation.getOperand().accept(this);
		// Calling super after the operand keeps the post-order; dropping this call would skip
		// visitDefault for the node itself.
		super.visitUnaryOperation(unaryOperation);
	}

	@Override
	public void visitBinaryOperation(final McBinaryOperation binaryOperation) {
		// Left is visited before right, so visitDefault sees operands in source order.
		binaryOperation.getLeftOperand().accept(this);
		binaryOperation.getRightOperand().accept(this);
		super.visitBinaryOperation(binaryOperation);
	}

	@Override
	public void visitBooleanOperation(final McBooleanOperation booleanOperation) {
		booleanOperation.getLeftOperand().accept(this);
		booleanOperation.getRightOperand().accept(this);
		super.visitBooleanOperation(booleanOperation);
	}

	@Override
	public void visitConditional(final McConditional conditional) {
		// Both branches are walked regardless of what the condition would evaluate to, because the
		// walk only inspects structure.
		conditional.getCondition().accept(this);
		conditional.getConsequence().accept(this);
		conditional.getAlternative().accept(this);
		super.visitConditional(conditional);
	}

	@Override
	public void visitInRange(final McInRange inRange) {
		// The quantity comes first, then the lower and upper endpoints, in that order.
		inRange.getQuantity().accept(this);
		inRange.getLowerEndpoint().accept(this);
		inRange.getUpperEndpoint().accept(this);
		super.visitInRange(inRange);
	}

	@Override
	public void visitTypeConversion(final McTypeConversion typeConversion) {
		typeConversion.getOperand().accept(this);
		super.visitTypeConversion(typeConversion);
	}

	@Override
	public void visitFunctionCall(final McFunctionCall functionCall) {
		// Arguments are visited in list order; with no arguments only the call node itself reaches
		// visitDefault.
		for(final McExpressionAstNode argument : functionCall.getArguments()) {
			argument.accept(this);
		}
		super.visitFunctionCall(functionCall);
	}

	@Override
	public void visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
		for(final McExpressionAstNode argument : resolvedFunctionCall.getArguments()) {
			argument.accept(this);
		}
		super.visitResolvedFunctionCall(resolvedFunctionCall);
	}

	@Override
	public void visitWithFallback(final McWithFallback withFallback) {
		// Both the body and the fallback are walked, body first.
		withFallback.getBody().accept(this);
		withFallback.getFallback().accept(this);
		super.visitWithFallback(withFallback);
	}
}
