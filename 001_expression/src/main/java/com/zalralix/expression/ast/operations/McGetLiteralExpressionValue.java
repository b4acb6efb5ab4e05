/*
 * Extracts a constant value from an expression node when the node is a literal, without evaluating
 * anything. Literal, popup literal and string literal nodes yield their stored value. A type
 * conversion passes the question to its operand, so any chain of conversions around a literal also
 * yields the literal's value. The result is the operand's own value; no conversion is applied to
 * it. Every other node kind answers none, even when its children are all literals, so 1+2 gives
 * none. The single stateless enum constant can be shared freely, and asFunction wraps it for code
 * that expects a function.
 */
package com.zalralix.expression.ast.operations;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McFunctionCall;
import com.zalralix.expression.ast.McInRange;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McResolvedFunctionCall;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.McTypeConversion;
import com.zalralix.expression.ast.McUnaryOperation;
import com.zalralix.expression.ast.McVariable;
import com.zalralix.expression.ast.McWithFallback;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.MiFunction;

public enum McGetLiteralExpressionValue implements MiExpressionAstVisitor<MiOpt<McDataValue>> {
	INSTANCE;

	public static MiExpressionAstVisitor<MiOpt<McDataValue>> getInstance() {
		return INSTANCE;
	}

	/**
	 * Adapts the visitor to the MiFunction interface by calling accept on the given node with the
	 * shared instance. The enum keeps one stateless instance.
	 */
	private enum McGetLiteralExpressionValueFunctionAdapter implements MiFunction<McExpressionAstNode, MiOpt<McDataValue>> {
		INSTANCE;
		@Override
		public MiOpt<McDataValue> apply(final McExpressionAstNode astNode) {
			return astNode.accept(McGetLiteralExpressionValue.getInstance());
		}

		@Override
		public String toString() {
			return "McGetLiteralExpressionValueFunction";
		}
	}

	public static MiFunction<McExpressionAstNode, MiOpt<McDataValue>> asFunction() {
		return McGetLiteralExpressionValueFunctionAdapter.INSTANCE;
	}

	@Override
	public MiOpt<McDataValue> visitLiteral(final McLiteral literalNode) {
		return McOpt.opt(literalNode.getValue());
	}

	@Override
	public MiOpt<McDataValue> visitPopupLiteral(final McPopupLiteral popupLiteralNode) {
		// Popup and string literals wrap a plain literal node, so they reuse visitLiteral on that
		// inner node rather than repeating its logic.
		return visitLiteral(popupLiteralNode.getPopup());
	}

	@Override
	public MiOpt<McDataValue> visitStringLiteral(final McStringLiteral stringLiteralNode) {
		return visitLiteral(stringLiteralNode.getString());
	}

	/**
	 * A variable's value is only known at evaluation time, so it never counts as a literal.
	 */
	@Override
	public MiOpt<McDataValue> visitVariable(final McVariable variableNode) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitUnaryOperation(final McUnaryOperation unaryOperation) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitBinaryOperation(final McBinaryOperation binaryOperation) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitBooleanOperation(final McBooleanOperation booleanOperation) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitConditional(final McConditional conditionalNode) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitInRange(final McInRange inRangeNode) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitTypeConversion(final McTypeConversion typeConversion) {
		// Recurses through accept, so nested conversions unwrap until a non-conversion node
		// decides the result.
		return typeConversion.getOperand().accept(this);
	}

	@Override
	public MiOpt<McDataValue> visitFunctionCall(final McFunctionCall functionCallNode) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
		return McOpt.none();
	}

	@Override
	public MiOpt<McDataValue> visitWithFallback(final McWithFallback withFallback) {
		// A fallback expression answers none even when its body is a literal.
		return McOpt.none();
	}

	@Override
	public String toString() {
		return "McGetLiteralExpressionValue";
	}
}
