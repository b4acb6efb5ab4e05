/*
 * Immutable AST node that pairs one operator with one operand and passes a possibly empty result
 * type to the base node. Either accept overload sends the visitor to visitUnaryOperation, so the
 * visitor decides what the node means.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiOpt;

/**
 * An expression AST node for an operator applied to one operand.
 */
public final class McUnaryOperation extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The operator
	 */
	private final MeUnaryOperator operator;

	/**
	 * The operand
	 */
	private final McExpressionAstNode operand;

	/**
	 * Package-private, so nodes are created only from code in this package; neither argument is
	 * checked for null.
	 */
	McUnaryOperation(
			final MeUnaryOperator operator,
			final McExpressionAstNode operand,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.operator = operator;
		this.operand = operand;
	}

	public MeUnaryOperator getOperator() {
		return operator;
	}

	public McExpressionAstNode getOperand() {
		return operand;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitUnaryOperation(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitUnaryOperation(this);
	}

	/**
	 * Hashes only operator and operand, so two nodes that differ only in result type get the same
	 * hash, which matches equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((operator == null) ? 0 : operator.hashCode());
		result = prime * result + ((operand == null) ? 0 : operand.hashCode());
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
		final McUnaryOperation other = (McUnaryOperation) obj;
		// The operator is compared by reference rather than with equals, and the result type given
		// to the constructor plays no part in equality.
		if(operator != other.operator) {
			return false;
		}
		if(operand == null) {
			if(other.operand != null) {
				return false;
			}
		} else if(!operand.equals(other.operand)) {
			return false;
		}
		return true;
	}
}
