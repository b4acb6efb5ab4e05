/*
 * Holds a call as a function name key and an ordered list of argument subtrees, plus an optional
 * result type kept by the superclass. Both accept methods dispatch to visitFunctionCall. Equality
 * and hashing use the name and the argument list, so the number and order of the arguments matter;
 * the result type is left out.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

/**
 * An expression AST node for a function call whose callee is not resolved.
 */
public final class McFunctionCall extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The function name
	 */
	private final MiKey functionName;

	/**
	 * The arguments
	 */
	private final MiList<McExpressionAstNode> arguments;

	/**
	 * Package-private; the list may be declared with any node subtype, and the copy narrows it to
	 * McExpressionAstNode.
	 */
	McFunctionCall(
			final MiKey functionName,
			final MiList<? extends McExpressionAstNode> arguments,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);
		this.functionName = functionName;
		// The arguments are copied into an unmodifiable list, so later changes to the caller's
		// list do not affect the node.
		this.arguments = McTypeSafe.unmodifiableListCopy(arguments);
	}

	public MiKey getFunctionName() {
		return functionName;
	}

	public MiList<McExpressionAstNode> getArguments() {
		return arguments;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitFunctionCall(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitFunctionCall(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((functionName == null) ? 0 : functionName.hashCode());
		// The argument list is hashed and compared through its own hashCode and equals.
		result = prime * result + ((arguments == null) ? 0 : arguments.hashCode());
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
		final McFunctionCall other = (McFunctionCall) obj;
		if(functionName == null) {
			if(other.functionName != null) {
				return false;
			}
		} else if(!functionName.equals(other.functionName)) {
			return false;
		}
		if(arguments == null) {
			if(other.arguments != null) {
				return false;
			}
		} else if(!arguments.equals(other.arguments)) {
			return false;
		}
		return true;
	}
}
