/*
 * Wraps an operand subtree together with the type it is converted from and the type it is
 * converted to; the node's result type is the target type. Both accept methods dispatch to
 * visitTypeConversion. Equality and hashing take the operand and both types, so converting the
 * same operand to the same target from two different source types gives two different nodes.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.McOpt;

/**
 * An expression AST node that converts its operand from one data type to another.
 */
public final class McTypeConversion extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * The operand
	 */
	private final McExpressionAstNode operand;

	/**
	 * The type converted from
	 */
	private final MiDataType fromType;

	/**
	 * The type converted to
	 */
	private final MiDataType toType;

	/**
	 * Package-private; fromType is stored as given and is not compared with the operand's own
	 * result type.
	 */
	McTypeConversion(final McExpressionAstNode operand, final MiDataType fromType, final MiDataType toType) {
		// The result type is the type converted to.
		super(McOpt.opt(toType));
		this.operand = operand;
		this.fromType = fromType;
		this.toType = toType;
	}

	public McExpressionAstNode getOperand() {
		return operand;
	}

	public MiDataType getFromType() {
		return fromType;
	}

	public MiDataType getToType() {
		return toType;
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitTypeConversion(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitTypeConversion(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Operand, source type and target type are mixed in this order with factor 31; the
		// superclass result type, which is built from toType, is not added again.
		result = prime * result + ((operand == null) ? 0 : operand.hashCode());
		result = prime * result + ((fromType == null) ? 0 : fromType.hashCode());
		result = prime * result + ((toType == null) ? 0 : toType.hashCode());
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
		final McTypeConversion other = (McTypeConversion) obj;
		if(operand == null) {
			if(other.operand != null) {
				return false;
			}
		} else if(!operand.equals(other.operand)) {
			return false;
		}
		if(fromType == null) {
			if(other.fromType != null) {
				return false;
			}
		} else if(!fromType.equals(other.fromType)) {
			return false;
		}
		if(toType == null) {
			if(other.toType != null) {
				return false;
			}
		} else if(!toType.equals(other.toType)) {
			return false;
		}
		return true;
	}
}
