/*
 * Singleton factory for expression tree nodes, which calls their package-private constructors.
 * Most node kinds have two overloads: one without a result type, which passes none, and one that
 * takes it. Literals, popup and string literals, boolean operations, range checks and type
 * conversions have only one. Popup and string literals first wrap their value in a plain literal
 * node.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.MiList;

public enum McExpressionAstNodeFactory {
	/**
	 * The single instance, returned by getInstance.
	 */
	INSTANCE;

	/**
	 * Shared literal nodes for the two boolean values. Enum constants are created before these
	 * static fields, so calling getInstance in their initializers already finds INSTANCE set.
	 */
	public static final McLiteral TRUE = getInstance().literal(McBooleanDataValue.TRUE);
	public static final McLiteral FALSE = getInstance().literal(McBooleanDataValue.FALSE);

	public static McExpressionAstNodeFactory getInstance() {
		return INSTANCE;
	}

	public McLiteral literal(final McDataValue value) {
		return new McLiteral(value);
	}

	/**
	 * The popup value is wrapped with literal first, and McPopupLiteral reads it back through
	 * getPopupValue.
	 */
	public McPopupLiteral popupLiteral(final MiOpt<MeLocalizationModifier> modifier, final McPopupDataValue value) {
		return new McPopupLiteral(modifier, literal(value));
	}

	public McStringLiteral stringLiteral(final MiOpt<MeLocalizationModifier> modifier, final McStringDataValue value) {
		return new McStringLiteral(modifier, literal(value));
	}

	/**
	 * Creates a variable whose result type is not known.
	 */
	public McVariable variable(final MiKey variableName) {
		return new McVariable(variableName, McOpt.<MiDataType>none());
	}

	public McVariable variable(final MiKey variableName, final MiOpt<? extends MiDataType> resultType) {
		return new McVariable(variableName, resultType);
	}

	/**
	 * The result type is left as none; use the overload below when it is known.
	 */
	public McUnaryOperation unaryOperation(final MeUnaryOperator operator, final McExpressionAstNode operand) {
		return new McUnaryOperation(operator, operand, McOpt.<MiDataType>none());
	}

	public McUnaryOperation unaryOperation(
			final MeUnaryOperator operator,
			final McExpressionAstNode operand,
			final MiOpt<? extends MiDataType> resultType) {
		return new McUnaryOperation(operator, operand, resultType);
	}

	public McBinaryOperation binaryOperation(
			final MeBinaryOperator operator,
			final McExpressionAstNode leftOperand,
			final McExpressionAstNode rightOperand) {
		return new McBinaryOperation(operator, leftOperand, rightOperand, McOpt.<MiDataType>none());
	}

	public McBinaryOperation binaryOperation(
			final MeBinaryOperator operator,
			final McExpressionAstNode leftOperand,
			final McExpressionAstNode rightOperand,
			final MiOpt<? extends MiDataType> resultType) {
		return new McBinaryOperation(operator, leftOperand, rightOperand, resultType);
	}

	/**
	 * Takes no result type; the node's own constructor decides it.
	 */
	public McBooleanOperation booleanOperation(final MeBooleanOperator operator, final McExpressionAstNode leftOperand, final McExpressionAstNode rightOperand) {
		return new McBooleanOperation(operator, leftOperand, rightOperand);
	}

	public McConditional conditional(
			final McExpressionAstNode condition,
			final McExpressionAstNode consequence,
			final McExpressionAstNode alternative) {
		return new McConditional(condition, consequence, alternative, McOpt.<MiDataType>none());
	}

	public McConditional conditional(
			final McExpressionAstNode condition,
			final McExpressionAstNode consequence,
			final McExpressionAstNode alternative,
			final MiOpt<? extends MiDataType> resultType) {
		return new McConditional(condition, consequence, alternative, resultType);
	}

	public McInRange inRange(final McExpressionAstNode quantity, final McExpressionAstNode lowerEndpoint, final McExpressionAstNode upperEndpoint) {
		return new McInRange(quantity, lowerEndpoint, upperEndpoint);
	}

	/**
	 * Records both the source and target types of the conversion along with the operand.
	 */
	public McTypeConversion typeConversion(final McExpressionAstNode operand, final MiDataType fromType, final MiDataType toType) {
		return new McTypeConversion(operand, fromType, toType);
	}

	public McFunctionCall functionCall(final MiKey functionName, final MiList<? extends McExpressionAstNode> arguments) {
		return new McFunctionCall(functionName, arguments, McOpt.<MiDataType>none());
	}

	public McFunctionCall functionCall(
			final MiKey functionName,
			final MiList<? extends McExpressionAstNode> arguments,
			final MiOpt<? extends MiDataType> resultType) {
		return new McFunctionCall(functionName, arguments, resultType);
	}

	/**
	 * Unlike functionCall, this also carries the callee to evaluate; a callee that is not
	 * serializable is dropped when the node is serialized.
	 */
	public McResolvedFunctionCall resolvedFunctionCall(
			final MiKey functionName,
			final MiEvaluable<? extends McDataValue> evaluable,
			final MiList<? extends McExpressionAstNode> arguments) {
		return new McResolvedFunctionCall(functionName, evaluable, arguments, McOpt.<MiDataType>none());
	}

	public McResolvedFunctionCall resolvedFunctionCall(
			final MiKey functionName,
			final MiEvaluable<? extends McDataValue> evaluable,
			final MiList<? extends McExpressionAstNode> arguments,
			final MiOpt<? extends MiDataType> resultType) {
		return new McResolvedFunctionCall(functionName, evaluable, arguments, resultType);
	}

	/**
	 * Pairs a body with a fallback node. The analyzer's evaluator keeps this node whole unless the
	 * body reduces to a constant.
	 */
	public McWithFallback withFallback(final McExpressionAstNode body, final McExpressionAstNode fallback) {
		return new McWithFallback(body, fallback, McOpt.<MiDataType>none());
	}

	public McWithFallback withFallback(final McExpressionAstNode body, final McExpressionAstNode fallback, final MiOpt<? extends MiDataType> resultType) {
		return new McWithFallback(body, fallback, resultType);
	}
}
