/*
 * Immutable AST node with two children: both subtrees and an optional result type are fixed at
 * construction. Each visitor decides through visitWithFallback how body and fallback combine.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiOpt;

/**
 * An expression AST node whose fallback gives the value when the body cannot be evaluated.
 */
public final class McWithFallback extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The body
	 */
	private final McExpressionAstNode body;

	/**
	 * The fallback
	 */
	private final McExpressionAstNode fallback;

	/**
	 * Package-private; the children are not checked, and either may be null, which equals and
	 * hashCode tolerate.
	 */
	McWithFallback(
			final McExpressionAstNode body,
			final McExpressionAstNode fallback,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.body = body;
		this.fallback = fallback;
	}

	public McExpressionAstNode getBody() {
		return body;
	}

	public McExpressionAstNode getFallback() {
		return fallback;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitWithFallback(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitWithFallback(this);
	}

	/**
	 * Body is mixed in before fallback, so swapping the two children gives a different hash, and
	 * the swapped nodes are not equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((body == null) ? 0 : body.hashCode());
		result = prime * result + ((fallback == null) ? 0 : fallback.hashCode());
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
		// The result type is ignored, so nodes with equal body and fallback are equal whatever
		// types were annotated on them.
		final McWithFallback other = (McWithFallback) obj;
		if(body == null) {
			if(other.body != null) {
				return false;
			}
		} else if(!body.equals(other.body)) {
			return false;
		}
		if(fallback == null) {
			if(other.fallback != null) {
				return false;
			}
		} else if(!fallback.equals(other.fallback)) {
			return false;
		}
		return true;
	}
}
