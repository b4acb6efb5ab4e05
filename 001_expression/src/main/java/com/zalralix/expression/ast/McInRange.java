/*
 * Tests a quantity subtree against a lower and an upper endpoint subtree, and its result type is
 * always boolean. Whether the endpoints themselves count as inside is not decided here but by
 * whatever evaluates the node. Both accept methods dispatch to visitInRange. Equality and hashing
 * compare the three subtrees by role, so swapping the endpoints gives a different node, and the
 * result type is left out.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.McOpt;

/**
 * An expression AST node that tests whether a quantity lies between two endpoints.
 */
public final class McInRange extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The quantity tested
	 */
	private final McExpressionAstNode quantity;

	/**
	 * The lower endpoint
	 */
	private final McExpressionAstNode lowerEndpoint;

	/**
	 * The upper endpoint
	 */
	private final McExpressionAstNode upperEndpoint;

	/**
	 * Package-private; the endpoints are stored in the order given and are not checked, so a lower
	 * endpoint above the upper one is kept as it is.
	 */
	McInRange(
			final McExpressionAstNode quantity,
			final McExpressionAstNode lowerEndpoint,
			final McExpressionAstNode upperEndpoint) {
		// The result type is always boolean, whatever the operands are.
		super(McOpt.opt(McBooleanDataType.get()));
		this.quantity = quantity;
		this.lowerEndpoint = lowerEndpoint;
		this.upperEndpoint = upperEndpoint;
	}

	public McExpressionAstNode getQuantity() {
		return quantity;
	}

	public McExpressionAstNode getLowerEndpoint() {
		return lowerEndpoint;
	}

	public McExpressionAstNode getUpperEndpoint() {
		return upperEndpoint;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitInRange(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitInRange(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Quantity, lower endpoint and upper endpoint are mixed in this order with factor 31, with
		// null counting as 0.
		result = prime * result + ((quantity == null) ? 0 : quantity.hashCode());
		result = prime * result + ((lowerEndpoint == null) ? 0 : lowerEndpoint.hashCode());
		result = prime * result + ((upperEndpoint == null) ? 0 : upperEndpoint.hashCode());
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
		final McInRange other = (McInRange) obj;
		if(quantity == null) {
			if(other.quantity != null) {
				return false;
			}
		} else if(!quantity.equals(other.quantity)) {
			return false;
		}
		if(lowerEndpoint == null) {
			if(other.lowerEndpoint != null) {
				return false;
			}
		} else if(!lowerEndpoint.equals(other.lowerEndpoint)) {
			return false;
		}
		if(upperEndpoint == null) {
			if(other.upperEndpoint != null) {
				return false;
			}
		} else if(!upperEndpoint.equals(other.upperEndpoint)) {
			return false;
		}
		return true;
	}
}
