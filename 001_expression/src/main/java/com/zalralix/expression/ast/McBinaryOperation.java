/*
 * Holds one binary operator applied to two operand subtrees, with a caller-supplied, possibly
 * empty result type passed to the superclass. Traversal is by double dispatch: both accept methods
 * call visitBinaryOperation on the visitor, one returning a value and one not. Equality and
 * hashing cover the operator and both operands, recursing into the subtrees, but not the result
 * type, so two nodes that differ only in result type are equal.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiOpt;

/**
 * An expression AST node for a comparison or arithmetic operator applied to two operands.
 */
public final class McBinaryOperation extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The operator
	 */
	private final MeBinaryOperator operator;

	/**
	 * The left operand
	 */
	private final McExpressionAstNode leftOperand;

	/**
	 * The right operand
	 */
	private final McExpressionAstNode rightOperand;

	/**
	 * Package-private, so nodes are created only from within this package; the operands are stored
	 * by reference, without copying.
	 */
	McBinaryOperation(
			final MeBinaryOperator operator,
			final McExpressionAstNode leftOperand,
			final McExpressionAstNode rightOperand,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.operator = operator;
		this.leftOperand = leftOperand;
		this.rightOperand = rightOperand;
	}

	public MeBinaryOperator getOperator() {
		return operator;
	}

	public McExpressionAstNode getLeftOperand() {
		return leftOperand;
	}

	public McExpressionAstNode getRightOperand() {
		return rightOperand;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitBinaryOperation(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitBinaryOperation(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the parts as 31*(31*(31 + h(operator)) + h(left)) + h(right), with null
		// counting as 0; the order matters, so swapping the operands usually changes the hash.
		result = prime * result + ((operator == null) ? 0 : operator.hashCode());
		result = prime * result + ((leftOperand == null) ? 0 : leftOperand.hashCode());
		result = prime * result + ((rightOperand == null) ? 0 : rightOperand.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		final McBinaryOperation other = (McBinaryOperation) obj;
		// The operator is compared by reference, not with equals.
		if(operator != other.operator) {
			return false;
		}
		if(leftOperand == null) {
			if(other.leftOperand != null) {
				return false;
			}
		} else if(!leftOperand.equals(other.leftOperand)) {
			return false;
		}
		if(rightOperand == null) {
			if(other.rightOperand != null) {
				return false;
			}
		} else if(!rightOperand.equals(other.rightOperand)) {
			return false;
		}
		return true;
	}
}
