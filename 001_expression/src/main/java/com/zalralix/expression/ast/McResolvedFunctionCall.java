/*
 * Function call node that carries its resolved callee along with the name and the argument nodes.
 * Equality and hashing use only the arguments and the callee, not the name or the result type.
 * When the node is written with Java serialization, writeReplace swaps it for an unresolved
 * function call if the callee cannot be serialized.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * An expression AST node for a function call whose callee is resolved.
 */
public final class McResolvedFunctionCall extends McExpressionAstNode {
	/**
	 * The function name
	 */
	private final MiKey functionName;

	/**
	 * The resolved callee.
	 */
	private final MiEvaluable<?> evaluable;

	/**
	 * The arguments
	 */
	private final MiList<McExpressionAstNode> arguments;

	McResolvedFunctionCall(
			final MiKey functionName,
			final MiEvaluable<?> evaluable,
			final MiList<? extends McExpressionAstNode> arguments,
			final MiOpt<? extends MiDataType> resultType) {
		super(resultType);

		this.functionName = functionName;
		this.evaluable = evaluable;
		// Arguments are kept in the list returned by unmodifiableListCopy, and getArguments hands
		// out that list.
		this.arguments = McTypeSafe.unmodifiableListCopy(arguments);
	}

	public MiKey getFunctionName() {
		return functionName;
	}

	public MiEvaluable<?> getEvaluable() {
		return evaluable;
	}

	public MiList<McExpressionAstNode> getArguments() {
		return arguments;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitResolvedFunctionCall(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitResolvedFunctionCall(this);
	}

	/**
	 * Mixes only the arguments and the evaluable, so two calls with the same callee and arguments
	 * but different names hash and compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((arguments == null) ? 0 : arguments.hashCode());
		result = prime * result + ((evaluable == null) ? 0 : evaluable.hashCode());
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
		final McResolvedFunctionCall other = (McResolvedFunctionCall) obj;
		if(arguments == null) {
			if(other.arguments != null) {
				return false;
			}
		} else if(!arguments.equals(other.arguments)) {
			return false;
		}
		if(evaluable == null) {
			if(other.evaluable != null) {
				return false;
			}
		} else if(!evaluable.equals(other.evaluable)) {
			return false;
		}
		return true;
	}

	/**
	 * Java serialization calls this before writing the node. A serializable callee keeps the node
	 * as it is. Otherwise an unresolved McFunctionCall with the same name, arguments and result
	 * type is written instead, so reading it back yields a call without its callee.
	 */
	@SuppressWarnings("unused")
	private Object writeReplace() throws ObjectStreamException {
		if(evaluable instanceof Serializable) {
			return this;
		}
		return McExpressionAstNodeFactory.getInstance().functionCall(functionName, arguments, getResultType());
	}
}
