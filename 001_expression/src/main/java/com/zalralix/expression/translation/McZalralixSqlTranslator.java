/*
 * Turns an expression tree into a SQL text fragment by walking it with a visitor that appends to
 * one shared StringBuilder. The enum singleton builds a fresh visitor for each translate call, so
 * nothing carries over between calls. Child nodes are visited by derived visitors that share the
 * same buffer but carry flags for sub-expression and pattern mode, and these flags reach the value
 * formatter whenever a literal is written. Operators map to SQL symbols inside parentheses, while
 * conditionals, fallbacks, function calls and modulus raise errors instead of producing output.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.MiExpression;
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
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.expression.formatters.McSqlValueFormatter;
import com.zalralix.util.errorhandling.McError;

public enum McZalralixSqlTranslator implements MiExpressionTranslator<String> {
	INSTANCE;

	public static MiExpressionTranslator<String> getInstance() {
		return INSTANCE;
	}

	@Override
	public String translate(MiExpression<?> expression) {
		return this.translate(expression.getTree());
	}

	@Override
	public String translate(McExpressionAstNode expressionTree) {
		// A new visitor per call starts with an empty buffer, and the enum instance itself holds
		// no state, so separate calls never write into the same buffer.
		McTranslateToSql translateToSql = new McTranslateToSql();
		expressionTree.accept(translateToSql);
		return translateToSql.getSqlString();
	}

	@Override
	public String toString() {
		return "McZalralixSqlTranslator";
	}

	/**
	 * The flags are final, so switching mode makes a new visitor over the same buffer rather than
	 * changing flags in place. The parent's flags are therefore unchanged once a child returns.
	 */
	private static final class McTranslateToSql implements MiExpressionAstVoidVisitor {

		private final StringBuilder buffer;
		private final boolean usePatternMode;
		private final boolean isSubExpression;

		public McTranslateToSql() {
			this.buffer = new StringBuilder();
			this.usePatternMode = false;
			this.isSubExpression = false;
		}

		private McTranslateToSql(StringBuilder buffer, boolean usePatternMode, boolean isSubExpression) {
			this.buffer = buffer;
			this.usePatternMode = usePatternMode;
			this.isSubExpression = isSubExpression;
		}

		/**
		 * Only a forced call turns pattern mode on. Both derived visitors copy the current pattern
		 * flag, so once pattern mode is set it stays on for the whole subtree below that point.
		 */
		private McTranslateToSql thisInPatternMode(boolean forceUsePatternMode) {
			if(forceUsePatternMode) {
				return thisAsPatternModeTranslator();
			}
			return thisAsSubExpressionTranslator();
		}

		/**
		 * Returns itself when already in pattern mode, so nested operands don't allocate new
		 * visitors. Otherwise it returns a copy that writes into the same buffer.
		 */
		public McTranslateToSql thisAsPatternModeTranslator() {
			if(usePatternMode) {
				return this;
			}
			return new McTranslateToSql(buffer, true, isSubExpression);
		}

		public McTranslateToSql thisAsSubExpressionTranslator() {
			if(isSubExpression) {
				return this;
			}
			return new McTranslateToSql(buffer, usePatternMode, true);
		}

		public String getSqlString() {
			return buffer.toString();
		}

		@Override
		public void visitLiteral(McLiteral literalNode) {
			McDataValue value = literalNode.getValue();
			// Both flags go to the formatter, so the same value may be rendered differently at the
			// top level, inside a sub-expression, or as a LIKE pattern. A top-level literal is
			// formatted with both flags false.
			String valueAsSqlLiteral = value.accept(McSqlValueFormatter.create(isSubExpression, usePatternMode));
			buffer.append(valueAsSqlLiteral);
		}

		@Override
		public void visitPopupLiteral(McPopupLiteral popupliteral) {
			// Popup and string literals wrap a literal node, and their output comes solely from
			// visitLiteral under the current flags.
			visitLiteral(popupliteral.getPopup());
		}

		@Override
		public void visitStringLiteral(McStringLiteral stringliteral) {
			visitLiteral(stringliteral.getString());
		}

		@Override
		public void visitVariable(McVariable variableNode) {
			// The variable name is appended as given, with no quoting or escaping added here.
			String variableIdentifier = variableNode.getVariableName().asString();
			buffer.append(variableIdentifier);
		}

		@Override
		public void visitUnaryOperation(McUnaryOperation unaryOperation) {
			String operatorSymbol = getSymbol(unaryOperation.getOperator());
			buffer.append(operatorSymbol);

			// For MINUS over a variable x the output is "- (x)". The operand is always rendered in
			// sub-expression mode.
			buffer.append(" (");
			unaryOperation.getOperand().accept(thisAsSubExpressionTranslator());
			buffer.append(')');
		}

		@Override
		public void visitBinaryOperation(McBinaryOperation binaryOperation) {
			String operatorSymbol = getSymbol(binaryOperation.getOperator());
			buffer.append('(');
			binaryOperation.getLeftOperand().accept(thisAsSubExpressionTranslator());
			buffer.append(' ');
			buffer.append(operatorSymbol);
			buffer.append(' ');
			// Only LIKE forces pattern mode, and only for the right operand; the left side is
			// rendered in plain sub-expression mode. For a LIKE p the output is "(a LIKE p)", with
			// p formatted as a pattern.
			boolean forcePatternMode = (binaryOperation.getOperator() == MeBinaryOperator.LIKE);
			binaryOperation.getRightOperand().accept(thisInPatternMode(forcePatternMode));
			buffer.append(')');
		}

		@Override
		public void visitBooleanOperation(McBooleanOperation booleanOperation) {
			String operatorSymbol = getSymbol(booleanOperation.getOperator());
			buffer.append('(');
			booleanOperation.getLeftOperand().accept(thisAsSubExpressionTranslator());
			buffer.append(' ');
			buffer.append(operatorSymbol);
			buffer.append(' ');
			booleanOperation.getRightOperand().accept(thisAsSubExpressionTranslator());
			buffer.append(')');
		}

		@Override
		public void visitConditional(McConditional conditionalNode) {
			// Any partial text already in the buffer is discarded, because the exception aborts
			// the whole translate call.
			throw McError.create(new StringBuilder()
				.append("Cannot translate conditional subexpression to SQL, because SQL does not support conditional expressions: ")
				.append(conditionalNode)
				.toString());
		}

		@Override
		public void visitInRange(McInRange inRangeNode) {
			// Writes "q BETWEEN lo AND hi" without enclosing parentheses. When this node is the
			// operand of a binary or boolean operation, the parent's parentheses surround it.
			inRangeNode.getQuantity().accept(thisAsSubExpressionTranslator());
			buffer.append(" BETWEEN ");
			inRangeNode.getLowerEndpoint().accept(thisAsSubExpressionTranslator());
			buffer.append(" AND ");
			inRangeNode.getUpperEndpoint().accept(thisAsSubExpressionTranslator());

		}

		@Override
		public void visitTypeConversion(McTypeConversion typeConversion) {
			// The function name depends only on the two types. For example, INTEGER to AMOUNT over
			// x gives "integertoamount(x)".
			String typeConversionFunction = getTypeConversionFunction(typeConversion.getFromType(), typeConversion.getToType());
			buffer.append(typeConversionFunction);
			buffer.append('(');
			typeConversion.getOperand().accept(thisAsSubExpressionTranslator());
			buffer.append(')');
		}

		@Override
		public void visitWithFallback(McWithFallback withFallback) {
			throw McError.create("Cannot translate defaultTo clause to SQL");
		}

		@Override
		public void visitFunctionCall(McFunctionCall functionCallNode) {
			failUnevaluatedFunctionCall(functionCallNode);
		}

		@Override
		public void visitResolvedFunctionCall(McResolvedFunctionCall resolvedFunctionCall) {
			failUnevaluatedFunctionCall(resolvedFunctionCall);
		}

		private void failUnevaluatedFunctionCall(McExpressionAstNode functionCallNode) {
			throw McError.create(new StringBuilder()
				.append("Cannot translate function call to SQL, because SQL cannot call Expression Language functions: ")
				.append(functionCallNode)
				.toString());
		}

		private String getSymbol(MeUnaryOperator operator) {
			switch (operator) {
				case NOT:
					return "NOT";
				case PLUS:
					return "+";
				case MINUS:
					return "-";
			}
			// Reached only when no case matched, because every matched case returns.
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		private String getSymbol(MeBinaryOperator operator) {
			switch (operator) {
				case EQUAL:
					return "=";
				case NOT_EQUAL:
					return "<>";
				case LESS_THAN:
					return "<";
				case GREATER_THAN:
					return ">";
				case LESS_THAN_OR_EQUAL:
					return "<=";
				case GREATER_THAN_OR_EQUAL:
					return ">=";
				case LIKE:
					return "LIKE";
				case ADD:
					return "+";
				case SUBTRACT:
					return "-";
				case MULTIPLY:
					return "*";
				case DIVIDE:
					return "/";
				case MODULUS:
					// Modulus has no mapping and throws a not-supported error, so any tree
					// containing it cannot be translated.
					throw McError.createNotSupported("Modulus operator is not supported in SQL translation");
			}
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		private String getSymbol(MeBooleanOperator operator) {
			switch (operator) {
				case OR:
					return "OR";
				case AND:
					return "AND";
			}
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		/**
		 * Only three conversions are accepted: INTEGER to REAL, INTEGER to AMOUNT and REAL to
		 * AMOUNT. Every other pair throws, including a conversion to the same type.
		 */
		private static String getTypeConversionFunction(MiDataType fromType, MiDataType toType) {
			switch (fromType.getType()) {
				case INTEGER:
					switch (toType.getType()) {
						case REAL:
							return "integertoreal";
						case AMOUNT:
							return "integertoamount";
						default:
							throw McError.create("Malformed type conversion could not be generated to SQL");
					}
				case REAL:
					switch (toType.getType()) {
						case AMOUNT:
							return "realtoamount";
						default:
							throw McError.create("Malformed type conversion could not be generated to SQL");
					}
				default:
					throw McError.create("Malformed type conversion could not be generated to SQL");
			}
		}

	}
}
