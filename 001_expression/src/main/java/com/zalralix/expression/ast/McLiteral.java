/*
 * Holds one constant data value as a leaf of the expression tree, with no subtrees. Both accept
 * methods dispatch to visitLiteral. Two literals are equal exactly when their values are equal by
 * the value's equals, and the hash is 31 plus the value's hash.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.McOpt;

/**
 * An expression AST node for a constant value.
 */
public final class McLiteral extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The constant value
	 */
	private final McDataValue value;

	/**
	 * value.getType() runs before anything is stored, so a null value throws NullPointerException
	 * here.
	 */
	McLiteral(final McDataValue value) {
		// A literal always knows its type: it is the type of its value.
		super(McOpt.opt(value.getType()));
		this.value = value;
	}

	public McDataValue getValue() {
		return value;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitLiteral(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitLiteral(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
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
		final McLiteral other = (McLiteral) obj;
		if(value == null) {
			if(other.value != null) {
				return false;
			}
		} else if(!value.equals(other.value)) {
			return false;
		}
		return true;
	}
}
