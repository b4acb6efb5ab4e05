/*
 * Holds a logical and/or of two operand subtrees. Unlike the binary operation node, its result
 * type is not passed in but fixed to boolean in the constructor. Visitors reach it through
 * visitBooleanOperation in both accept methods. Equality and hash code take the operator and both
 * operands in position, so "a and b" is a different node from "b and a", and the stored result
 * type plays no part.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.McOpt;

/**
 * An expression AST node for a logical "and" or "or" of two operands.
 */
public final class McBooleanOperation extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The operator
	 */
	private final MeBooleanOperator operator;

	/**
	 * The left operand
	 */
	private final McExpressionAstNode leftOperand;

	/**
	 * The right operand
	 */
	private final McExpressionAstNode rightOperand;

	/**
	 * Package-private; the operands are stored as given and nothing checks that they are boolean.
	 */
	McBooleanOperation(
			final MeBooleanOperator operator,
			final McExpressionAstNode leftOperand,
			final McExpressionAstNode rightOperand) {
		// The result type is always boolean, whatever the operands are.
		super(McOpt.opt(McBooleanDataType.get()));
		this.operator = operator;
		this.leftOperand = leftOperand;
		this.rightOperand = rightOperand;
	}

	public MeBooleanOperator getOperator() {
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
		return operation.visitBooleanOperation(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitBooleanOperation(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same 31-based mix as the other nodes: the operator first, then left, then
		// right, with null counting as 0.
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
		final McBooleanOperation other = (McBooleanOperation) obj;
		// Operators must be the very same instance to match, since != compares references.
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
