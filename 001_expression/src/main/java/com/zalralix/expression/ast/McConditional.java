/*
 * Holds an if-then-else as three subtrees: a condition, the value used when it holds and the value
 * used when it does not. It also carries a caller-supplied optional result type, kept by the
 * superclass. Both accept methods dispatch to visitConditional. Equality and hashing compare the
 * three subtrees recursively and by role, so swapping consequence and alternative gives a
 * different node; the result type is left out.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiOpt;

/**
 * An expression AST node for an if-then-else.
 */
public final class McConditional extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The condition
	 */
	private final McExpressionAstNode condition;

	/**
	 * The value when the condition holds
	 */
	private final McExpressionAstNode consequence;

	/**
	 * The value when the condition does not hold
	 */
	private final McExpressionAstNode alternative;

	/**
	 * Package-private; nothing here checks that the condition is boolean or that the branches
	 * match the result type passed in.
	 */
	McConditional(
			final McExpressionAstNode condition,
			final McExpressionAstNode consequence,
			final McExpressionAstNode alternative,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.condition = condition;
		this.consequence = consequence;
		this.alternative = alternative;
	}

	public McExpressionAstNode getCondition() {
		return condition;
	}

	public McExpressionAstNode getConsequence() {
		return consequence;
	}

	public McExpressionAstNode getAlternative() {
		return alternative;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitConditional(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitConditional(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Condition, consequence and alternative are mixed in this order with factor 31, nulls as
		// 0, which keeps the hash consistent with equals.
		result = prime * result + ((condition == null) ? 0 : condition.hashCode());
		result = prime * result + ((consequence == null) ? 0 : consequence.hashCode());
		result = prime * result + ((alternative == null) ? 0 : alternative.hashCode());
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
		final McConditional other = (McConditional) obj;
		// Each part is compared null-safely: two null parts match, while a null part and a
		// non-null part do not.
		if(condition == null) {
			if(other.condition != null) {
				return false;
			}
		} else if(!condition.equals(other.condition)) {
			return false;
		}
		if(consequence == null) {
			if(other.consequence != null) {
				return false;
			}
		} else if(!consequence.equals(other.consequence)) {
			return false;
		}
		if(alternative == null) {
			if(other.alternative != null) {
				return false;
			}
		} else if(!alternative.equals(other.alternative)) {
			return false;
		}
		return true;
	}
}
