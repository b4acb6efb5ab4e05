/*
 * Rebuilds an expression's syntax tree node by node through a visitor, passing every variable name
 * through a name map while copying literals, operators, function names, resolved evaluables and
 * result types unchanged. translate creates one root visitor per call and combines the rebuilt
 * tree with the original parameters, default value and expected result type in a new expression.
 * The visitor descends by asking each child to accept a translator derived from itself. Derived
 * translators carry a pattern-mode flag, switched on for the right side of a LIKE, and a
 * sub-expression flag, switched on for the other children.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.McExpression;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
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
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.namemap.MiNameMap;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

public final class McExprNamespaceStripper<T extends McDataValue> implements MiExpressionTransformer<T> {

	/**
	 * Immutable visitor where each flag combination is a separate instance; the derive methods
	 * return this when the requested flag is already set, so a descent allocates a new translator
	 * only when a flag actually changes.
	 */
	private static final class McTranslateExpr implements MiExpressionAstVisitor<McExpressionAstNode> {

		/**
		 * Set for the right operand of a LIKE and kept for everything beneath it, because every
		 * derived translator copies the current value.
		 */
		private final boolean usePatternMode;
		/**
		 * False for the root translator and for a LIKE pattern reached directly from it; true once
		 * any other child has been entered, and copied downward from then on.
		 */
		private final boolean isSubExpression;
		private final MiNameMap nameMap;

		/**
		 * Used by translate for the root of a tree, so both flags start off.
		 */
		public McTranslateExpr(MiNameMap nameMap) {
			this.nameMap = nameMap;
			this.usePatternMode = false;
			this.isSubExpression = false;
		}

		private McTranslateExpr(MiNameMap nameMap, boolean usePatternMode, boolean isSubExpression) {
			this.nameMap = nameMap;
			this.usePatternMode = usePatternMode;
			this.isSubExpression = isSubExpression;
		}

		/**
		 * Picks the translator for a binary operation's right operand: the pattern-mode one for
		 * LIKE, otherwise the ordinary sub-expression one. The pattern branch leaves
		 * isSubExpression as it was rather than setting it.
		 */
		private McTranslateExpr thisInPatternMode(boolean forceUsePatternMode) {
			if(forceUsePatternMode) {
				return thisAsPatternModeTranslator();
			}
			return thisAsSubExpressionTranslator();
		}

		public McTranslateExpr thisAsPatternModeTranslator() {
			if(this.usePatternMode) {
				return this;
			}
			return new McTranslateExpr(this.nameMap, true, this.isSubExpression);
		}

		public McTranslateExpr thisAsSubExpressionTranslator() {
			if(this.isSubExpression) {
				return this;
			}
			return new McTranslateExpr(this.nameMap, this.usePatternMode, true);
		}

		@Override
		public McExpressionAstNode visitLiteral(McLiteral literalNode) {
			// The same value object goes into the new node; only the node itself is new.
			final McDataValue value = literalNode.getValue();
			return McExpressionAstNodeFactory.getInstance().literal(value);
		}

		@Override
		public McExpressionAstNode visitPopupLiteral(McPopupLiteral popupliteral) {
			return McExpressionAstNodeFactory.getInstance().popupLiteral(popupliteral.getModifier(), popupliteral.getPopupValue());
		}

		@Override
		public McExpressionAstNode visitStringLiteral(McStringLiteral stringliteral) {
			// The localization modifier is carried over, as popup literals above keep theirs.
			return McExpressionAstNodeFactory.getInstance().stringLiteral(stringliteral.getModifier(), stringliteral.getStringValue());
		}

		@Override
		public McExpressionAstNode visitVariable(McVariable variableNode) {
			// The only place the name map is applied. The result type is copied from the old node,
			// so a renamed variable keeps its type.
			MiKey variableName = nameMap.get(variableNode.getVariableName());
			return McExpressionAstNodeFactory.getInstance().variable(variableName, variableNode.getResultType());
		}

		@Override
		public McExpressionAstNode visitUnaryOperation(McUnaryOperation unaryOperation) {
			McExpressionAstNode operand = unaryOperation.getOperand().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().unaryOperation(unaryOperation.getOperator(), operand, unaryOperation.getResultType());
		}

		@Override
		public McExpressionAstNode visitBinaryOperation(McBinaryOperation binaryOperation) {
			McExpressionAstNode leftOperand = binaryOperation.getLeftOperand().accept(this.thisAsSubExpressionTranslator());
			// The left side is translated as a plain sub-expression. Only the right side of LIKE
			// switches to pattern mode; for example, in name LIKE pattern, the pattern subtree and
			// all its descendants see usePatternMode true, while name does not.
			boolean forcePatternMode = binaryOperation.getOperator()==MeBinaryOperator.LIKE;
			McExpressionAstNode rightOperand = binaryOperation.getRightOperand().accept(thisInPatternMode(forcePatternMode));
			return McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperation.getOperator(), leftOperand, rightOperand, binaryOperation.getResultType());
		}

		@Override
		public McExpressionAstNode visitBooleanOperation(McBooleanOperation boolOperation) {
			McExpressionAstNode leftOperand = boolOperation.getLeftOperand().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode rightOperand = boolOperation.getRightOperand().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().booleanOperation(boolOperation.getOperator(), leftOperand, rightOperand);
		}

		@Override
		public McExpressionAstNode visitConditional(McConditional conditionalNode) {
			McExpressionAstNode condition = conditionalNode.getCondition().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode consequence = conditionalNode.getConsequence().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode alternative = conditionalNode.getAlternative().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().conditional(condition, consequence, alternative, conditionalNode.getResultType());
		}

		@Override
		public McExpressionAstNode visitInRange(McInRange inRangeNode) {
			McExpressionAstNode quantity = inRangeNode.getQuantity().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode lowerEndpoint = inRangeNode.getLowerEndpoint().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode upperEndpoint = inRangeNode.getUpperEndpoint().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().inRange(quantity, lowerEndpoint, upperEndpoint);
		}

		@Override
		public McExpressionAstNode visitTypeConversion(McTypeConversion typeConversion) {
			McExpressionAstNode operand = typeConversion.getOperand().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().typeConversion(operand, typeConversion.getFromType(), typeConversion.getToType());
		}

		@Override
		public McExpressionAstNode visitWithFallback(McWithFallback withFallback) {
			McExpressionAstNode body = withFallback.getBody().accept(this.thisAsSubExpressionTranslator());
			McExpressionAstNode fallback = withFallback.getFallback().accept(this.thisAsSubExpressionTranslator());
			return McExpressionAstNodeFactory.getInstance().withFallback(body, fallback, withFallback.getResultType());
		}

		@Override
		public McExpressionAstNode visitFunctionCall(McFunctionCall functionCallNode) {
			// Arguments are translated in order into a fresh list, so the original node's argument
			// list is left untouched; the function name itself is not looked up in the name map.
			final MiList<McExpressionAstNode> arguments = McTypeSafe.createArrayList();

			for(final McExpressionAstNode argument : functionCallNode.getArguments()) {
				final McExpressionAstNode arg = argument.accept(this.thisAsSubExpressionTranslator());
				arguments.add(arg);
			}

			final MiKey functionName = functionCallNode.getFunctionName();
			return McExpressionAstNodeFactory.getInstance().functionCall(functionName, arguments, functionCallNode.getResultType());
		}

		@Override
		public McExpressionAstNode visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
			final MiList<McExpressionAstNode> arguments = McTypeSafe.createArrayList();

			for(final McExpressionAstNode argument : resolvedFunctionCall.getArguments()) {
				final McExpressionAstNode arg = argument.accept(this.thisAsSubExpressionTranslator());
				arguments.add(arg);
			}

			final MiKey functionName = resolvedFunctionCall.getFunctionName();
			// The resolved evaluable is passed through with the name, so the rebuilt node keeps
			// the same binding as the original.
			final MiEvaluable<? extends McDataValue> evaluable = resolvedFunctionCall.getEvaluable();
			return McExpressionAstNodeFactory.getInstance().resolvedFunctionCall(functionName, evaluable, arguments, resolvedFunctionCall.getResultType());
		}

	}

	/**
	 * Package-private, reached from outside through McExpressionTranslators.exprNamespaceStripper;
	 * each call builds a new transformer.
	 */
	static <T extends McDataValue> MiExpressionTransformer<T> getInstance(MiNameMap nameMap) {
		return new McExprNamespaceStripper<T>(nameMap);
	}

	/**
	 * Shared by every visitor this transformer creates, one per translate call.
	 */
	private final MiNameMap nameMap;

	private McExprNamespaceStripper(MiNameMap nameMap) {
		this.nameMap = nameMap;
	}

	@Override
	public MiExpression<T> translate(MiExpression<T> expression) {
		MiOpt<T> defaultValue = expression.getDefaultValue();
		Class<? extends T> expectedResultType = expression.getExpectedResultType();

		// A fresh root visitor per call. Only the tree is rebuilt; parameters, default value and
		// expected type are passed on as the original expression returns them.
		McTranslateExpr translateToExpr = new McTranslateExpr(nameMap);
		McExpressionAstNode tree = expression.getTree().accept(translateToExpr);
		return McExpression.create(tree, expression.getParameters(), defaultValue, expectedResultType);
	}

	@Override
	public String toString() {
		return "McExprNamespaceStripper";
	}

}
