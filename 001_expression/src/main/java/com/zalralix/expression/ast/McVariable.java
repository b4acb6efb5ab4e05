/*
 * Leaf AST node that names a variable by key and carries a possibly empty result type; looking up
 * or typing the variable is left to the visitor reached through visitVariable.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

/**
 * An expression AST node for a reference to a variable.
 */
public final class McVariable extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The variable name
	 */
	private final MiKey variableName;

	/**
	 * Package-private and unchecked: a null name is stored and is then treated as equal to any
	 * other null name.
	 */
	McVariable(final MiKey variableName, final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.variableName = variableName;
	}

	public MiKey getVariableName() {
		return variableName;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitVariable(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitVariable(this);
	}

	/**
	 * Equality and hashing use the variable name alone, so a typed and an untyped reference to the
	 * same name give equal nodes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((variableName == null) ? 0 : variableName.hashCode());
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
		final McVariable other = (McVariable) obj;
		if(variableName == null) {
			if(other.variableName != null) {
				return false;
			}
		} else if(!variableName.equals(other.variableName)) {
			return false;
		}
		return true;
	}
}
