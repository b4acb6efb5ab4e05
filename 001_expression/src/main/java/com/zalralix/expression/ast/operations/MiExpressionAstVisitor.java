/*
 * Declares the result-returning visitor over the closed set of expression tree node kinds, one
 * method per kind. The node's accept method dispatches to the matching visit method, and the
 * visitor's return value comes back as the accept result, as McGetLiteralExpressionValue shows.
 */
package com.zalralix.expression.ast.operations;

import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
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

/**
 * Adding a node kind means adding a method here, which every direct implementer must then provide.
 * Subclasses of McDefaultExpressionAstVisitor are covered only after that class also forwards the
 * new method.
 */
public interface MiExpressionAstVisitor<T> {
	T visitLiteral(McLiteral literal);

	T visitPopupLiteral(McPopupLiteral popupLiteral);

	T visitStringLiteral(McStringLiteral stringLiteral);

	T visitVariable(McVariable variable);

	T visitUnaryOperation(McUnaryOperation unaryOperation);

	T visitBinaryOperation(McBinaryOperation binaryOperation);

	T visitBooleanOperation(McBooleanOperation booleanOperation);

	T visitConditional(McConditional conditional);

	T visitInRange(McInRange inRange);

	T visitTypeConversion(McTypeConversion typeConversion);

	T visitFunctionCall(McFunctionCall functionCall);

	T visitResolvedFunctionCall(McResolvedFunctionCall resolvedFunctionCall);

	T visitWithFallback(McWithFallback withFallback);

}
