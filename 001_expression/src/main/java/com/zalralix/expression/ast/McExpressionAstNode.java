/*
 * Abstract base for expression tree nodes. It holds an optional result type and makes subclasses
 * supply dispatch for both returning and void visitors, as well as their own equals and hashCode.
 * asString and toString render the node as text through the lenient dumper. The package-private
 * constructor keeps subclasses within this package.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.expression.translation.internal.McLenientExpressionDumper;
import com.zalralix.util.MiOpt;

import java.io.Serializable;

public abstract class McExpressionAstNode implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The result type of the node. May be empty.
	 */
	private final MiOpt<? extends MiDataType> resultType;

	McExpressionAstNode(final MiOpt<? extends MiDataType> resultType) {
		this.resultType = resultType;
	}

	public abstract <T> T accept(MiExpressionAstVisitor<T> operation);

	public abstract void accept(MiExpressionAstVoidVisitor operation);

	public final MiOpt<? extends MiDataType> getResultType() {
		return resultType;
	}

	@Override
	public abstract boolean equals(Object obj);

	@Override
	public abstract int hashCode();

	public final String asString() {
		return McLenientExpressionDumper.getInstance().translate(this);
	}

	@Override
	public final String toString() {
		return asString();
	}
}
