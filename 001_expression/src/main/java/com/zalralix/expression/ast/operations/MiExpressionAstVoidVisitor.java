/*
 * Side-effect counterpart of MiExpressionAstVisitor, with one void method per expression node
 * kind. Each node's accept method dispatches to the matching method here.
 * McDefaultExpressionAstVoidVisitor supplies no-op defaults, and
 * McDefaultTraversingExpressionAstVoidVisitor adds a child-first walk on top of them.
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
 * Must stay in step with MiExpressionAstVisitor; a node kind added to one but not the other can be
 * reached by only one visitor style.
 */
public interface MiExpressionAstVoidVisitor {

	void visitLiteral(McLiteral literal);

	void visitPopupLiteral(McPopupLiteral popupLiteral);

	void visitStringLiteral(McStringLiteral stringLiteral);

	void visitVariable(McVariable variable);

	void visitUnaryOperation(McUnaryOperation unaryOperation);

	void visitBinaryOperation(McBinaryOperation binaryOperation);

	void visitBooleanOperation(McBooleanOperation booleanOperation);

	void visitConditional(McConditional conditional);

	void visitInRange(McInRange inRange);

	void visitTypeConversion(McTypeConversion typeConversion);

	void visitFunctionCall(McFunctionCall functionCall);

	void visitResolvedFunctionCall(McResolvedFunctionCall resolvedFunctionCall);

	void visitWithFallback(McWithFallback withFallback);
}
