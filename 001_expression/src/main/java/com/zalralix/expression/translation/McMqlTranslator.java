/*
 * Turns an expression syntax tree into an MQL query string. Each translate call makes a new
 * visitor with an empty buffer, walks the tree depth first and returns the text that was appended.
 * Every operation is wrapped in parentheses, so the output never depends on MQL operator
 * precedence. Variable names are looked up in the shared name map. The right operand of a like is
 * written through a second visitor that shares the same buffer but formats literals in pattern
 * mode. Conditionals, fallbacks, function calls, modulus and unlisted type conversions throw
 * instead of producing text.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.api.data.type.MiDataType.MeType;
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
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.expression.formatters.McMqlValueFormatter;
import com.zalralix.expression.namemap.MiNameMap;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;

public final class McMqlTranslator implements MiExpressionTranslator<String> {

	final MiNameMap nameMap;

	/**
	 * Package-private factory: each call builds a new translator bound to the given name map.
	 */
	static MiExpressionTranslator<String> getInstance(final MiNameMap nameMap) {
		return new McMqlTranslator(nameMap);
	}

	private McMqlTranslator(final MiNameMap nameMap) {
		this.nameMap = nameMap;
	}

	@Override
	public String translate(final MiExpression<?> expression) {
		return translate(expression.getTree());
	}

	@Override
	public String translate(final McExpressionAstNode expressionTree) {
		// A fresh visitor per call gives each translation its own buffer, so repeated calls never
		// see earlier output.
		final McTranslateToMql translateToMql = new McTranslateToMql(this.nameMap);
		expressionTree.accept(translateToMql);
		return translateToMql.getMqlString();
	}

	@Override
	public String toString() {
		return "McMqlTranslator";
	}

	/**
	 * Appends MQL text to its buffer as it visits nodes; read the result with getMqlString only
	 * after accept has returned on the root.
	 */
	private static final class McTranslateToMql implements MiExpressionAstVoidVisitor {

		private final StringBuilder buffer;
		/**
		 * When true, literals go through the pattern formatter. It is only switched on for the
		 * right operand of a like.
		 */
		private final boolean usePatternMode;
		private final MiNameMap nameMap;

		public McTranslateToMql(final MiNameMap nameMap) {
			this.nameMap = nameMap;
			this.buffer = new StringBuilder();
			this.usePatternMode = false;
		}

		private McTranslateToMql(final StringBuilder buffer, final boolean usePatternMode, final MiNameMap nameMap) {
			this.buffer = buffer;
			this.usePatternMode = usePatternMode;
			this.nameMap = nameMap;
		}

		/**
		 * Shares the buffer so the pattern text lands in place between the surrounding like
		 * arguments. It returns itself when already in pattern mode, which avoids building another
		 * visitor.
		 */
		private McTranslateToMql thisAsPatternModeTranslator() {
			if (this.usePatternMode) {
				return this;
			} else {
				return new McTranslateToMql(this.buffer, true, this.nameMap);
			}
		}

		public String getMqlString() {
			return this.buffer.toString();
		}

		@Override
		public void visitLiteral(final McLiteral literalNode) {

			final McDataValue value = literalNode.getValue();
			// The formatter depends on the mode, so the same literal can print differently inside
			// a like pattern than elsewhere.
			final String valueAsMqlLiteral = value.accept(McMqlValueFormatter.getFormatter(this.usePatternMode));
			this.buffer.append(valueAsMqlLiteral);
		}

		@Override
		public void visitPopupLiteral(final McPopupLiteral popupliteral) {
			// Popup and string literals wrap a plain literal node and are printed exactly as one.
			visitLiteral(popupliteral.getPopup());
		}

		@Override
		public void visitStringLiteral(final McStringLiteral stringliteral) {
			visitLiteral(stringliteral.getString());
		}

		@Override
		public void visitVariable(final McVariable variableNode) {
			final MiKey variableIdentifier = variableNode.getVariableName();
			// The name map turns the key into the MQL identifier. For example, "weight" is written
			// as ".weight", while "part.weight" already has a dot and is written unchanged.
			final String varId = this.nameMap.get(variableIdentifier).asString();
			if(varId.indexOf('.') < 0){
				// unqualified names are written with a leading '.'
				this.buffer.append('.');
			}
			this.buffer.append(varId);
		}

		@Override
		public void visitUnaryOperation(final McUnaryOperation unaryOperation) {
			final String operatorSymbol = getSymbol(unaryOperation.getOperator());
			this.buffer.append(operatorSymbol);

			// The operand is always parenthesised, for example NOT (.flag) or - (.x).
			this.buffer.append(" (");
			unaryOperation.getOperand().accept(this);
			this.buffer.append(')');
		}

		@Override
		public void visitBinaryOperation(final McBinaryOperation binaryOperation) {

			// LIKE has no infix symbol and getSymbol throws for it, so it must take the
			// function-call form instead.
			if (binaryOperation.getOperator() == MeBinaryOperator.LIKE) {
				appendLikeOperation(binaryOperation);
			} else {
				appendBinaryOperation(binaryOperation);
			}
		}

		private void appendLikeOperation(final McBinaryOperation binaryOperation) {
			this.buffer.append("like(");
			binaryOperation.getLeftOperand().accept(this);
			this.buffer.append(", ");
			// Pattern mode covers the whole right subtree, including literals nested inside
			// operations there.
			binaryOperation.getRightOperand().accept(thisAsPatternModeTranslator());
			this.buffer.append(", '");
			// escape character argument of like
			this.buffer.append('$');
			this.buffer.append("')");
		}

		private void appendBinaryOperation(final McBinaryOperation binaryOperation) {
			final String operatorSymbol = getSymbol(binaryOperation.getOperator());
			// Every binary operation is wrapped, so (a+1)*b becomes ((.a + 1) * .b).
			this.buffer.append('(');
			binaryOperation.getLeftOperand().accept(this);
			this.buffer.append(' ');
			this.buffer.append(operatorSymbol);
			this.buffer.append(' ');
			binaryOperation.getRightOperand().accept(this);
			this.buffer.append(')');
		}

		@Override
		public void visitBooleanOperation(final McBooleanOperation booleanOperation) {
			final String operatorSymbol = getSymbol(booleanOperation.getOperator());
			this.buffer.append('(');
			booleanOperation.getLeftOperand().accept(this);
			this.buffer.append(' ');
			this.buffer.append(operatorSymbol);
			this.buffer.append(' ');
			booleanOperation.getRightOperand().accept(this);
			this.buffer.append(')');
		}

		@Override
		public void visitConditional(final McConditional conditionalNode) {
			throw McError.create("Cannot translate conditional subexpression to MQL, because MQL does not support conditional expressions: " + conditionalNode);
		}

		@Override
		public void visitInRange(final McInRange inRangeNode) {

			// This parenthesis is closed at the very end, whichever of the forms below is emitted.
			this.buffer.append('(');
			inRangeNode.getQuantity().accept(this);

			final McExpressionAstNode lowerBound = inRangeNode.getLowerEndpoint();
			final McExpressionAstNode upperBound = inRangeNode.getUpperEndpoint();
			// A value comes back only when the bound is a literal; any other bound leaves the
			// generic INRANGE form.
			final MiOpt<McDataValue> lowerValPtr = lowerBound.accept(McGetLiteralExpressionValue.getInstance());
			final MiOpt<McDataValue> upperValPtr = upperBound.accept(McGetLiteralExpressionValue.getInstance());

			boolean expanded = false;

			// literal popup and boolean bounds are expanded into comparisons
			if (lowerValPtr.isDefined() && upperValPtr.isDefined()) {
				if (lowerValPtr.get().getType().getType() == MeType.POPUP && upperValPtr.get().getType().getType() == MeType.POPUP) {
					// A null popup bound is treated as open on that side. With both null the
					// result is (.q = .q). With only the lower null it is (.q <= upper).
					if (lowerValPtr.get().isNull() && upperValPtr.get().isNull()) {
						this.buffer.append(" = ");
						inRangeNode.getQuantity().accept(this);
						expanded = true;
					} else if (lowerValPtr.get().isNull()) {
						this.buffer.append(" <= ");
						inRangeNode.getUpperEndpoint().accept(this);
						expanded = true;
					} else if (upperValPtr.get().isNull()) {
						// The upper bound is null here, so the range is lower-bounded only, for
						// example (.q >= lower).
						this.buffer.append(" >= ");
						inRangeNode.getLowerEndpoint().accept(this);
						expanded = true;
					} else {
						// In the two-sided form the quantity is visited twice, so its text appears
						// twice: (.q >= lo AND .q <= hi).
						this.buffer.append(" >= ");
						inRangeNode.getLowerEndpoint().accept(this);
						this.buffer.append(" AND ");
						inRangeNode.getQuantity().accept(this);
						this.buffer.append(" <= ");
						inRangeNode.getUpperEndpoint().accept(this);
						expanded = true;
					}
				} else if (lowerValPtr.get().getType().getType() == MeType.BOOLEAN && upperValPtr.get().getType().getType() == MeType.BOOLEAN) {
					// Boolean bounds always take the two-sided form. Nulls are not checked on this
					// path.
					this.buffer.append(" >= ");
					inRangeNode.getLowerEndpoint().accept(this);
					this.buffer.append(" AND ");
					inRangeNode.getQuantity().accept(this);
					this.buffer.append(" <= ");
					inRangeNode.getUpperEndpoint().accept(this);
					expanded = true;
				}
			}

			if (!expanded) {
				// Used for non-literal bounds and for literal types other than popup and boolean,
				// for example (.q INRANGE [1 .. 10]).
				this.buffer.append(" INRANGE [");
				inRangeNode.getLowerEndpoint().accept(this);
				this.buffer.append(" .. ");
				inRangeNode.getUpperEndpoint().accept(this);
				this.buffer.append("]");
			}
			this.buffer.append(')');
		}

		@Override
		public void visitTypeConversion(final McTypeConversion typeConversion) {
			// An unsupported pair throws here, before anything for this node has been appended.
			final String typeConversionFunction = getTypeConversionFunction(typeConversion.getFromType(), typeConversion.getToType());
			this.buffer.append(typeConversionFunction);
			this.buffer.append('(');
			typeConversion.getOperand().accept(this);
			this.buffer.append(')');
		}

		@Override
		public void visitWithFallback(final McWithFallback withFallback) {
			throw McError.create("Cannot translate defaultTo clause to MQL");
		}

		@Override
		public void visitFunctionCall(final McFunctionCall functionCallNode) {
			failUnevaluatedFunctionCall(functionCallNode);
		}

		@Override
		public void visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
			failUnevaluatedFunctionCall(resolvedFunctionCall);
		}

		/**
		 * Shared by both function-call node kinds. The error message includes the offending node.
		 */
		private void failUnevaluatedFunctionCall(final McExpressionAstNode functionCallNode) {
			throw McError.create("Cannot translate function call to MQL, because MQL cannot call expression language functions: " + functionCallNode);
		}

		/**
		 * Each getSymbol overload maps an operator to its MQL token. A value not handled by the
		 * switch falls through to the illegal-state error.
		 */
		private String getSymbol(final MeUnaryOperator operator) {
			switch (operator) {
				case NOT:
					return "NOT";
				case PLUS:
					return "+";
				case MINUS:
					return "-";
			}
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		private String getSymbol(final MeBinaryOperator operator) {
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
				case ADD:
					return "+";
				case SUBTRACT:
					return "-";
				case MULTIPLY:
					return "*";
				case DIVIDE:
					return "/";
				case MODULUS:
					// Modulus reports a not-supported error, unlike the other failures here, which
					// use the plain error.
					throw McError.createNotSupported("Modulus operator not supported in MQL translation");
				case LIKE:
					// LIKE only reaches this point if appendBinaryOperation is called for it,
					// which visitBinaryOperation prevents.
					throw McError.create("No MQL operator maps to operator " + operator.getSymbol());
			}
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		private String getSymbol(final MeBooleanOperator operator) {
			switch (operator) {
				case OR:
					return "OR";
				case AND:
					return "AND";
			}
			throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}

		/**
		 * Only four conversions have MQL functions: amount to real, integer to amount, integer to
		 * real and real to amount. Every other from/to pair throws.
		 */
		private static String getTypeConversionFunction(final MiDataType fromType, final MiDataType toType) {
			switch (fromType.getType()) {
				case AMOUNT:
					switch (toType.getType()) {
						case REAL:
							return "amounttoreal";
						default:
							throw McError.create("Malformed type conversion could not be generated to MQL");
					}
				case INTEGER:
					switch (toType.getType()) {
						case AMOUNT:
							return "integertoamount";
						case REAL:
							return "integertoreal";
						default:
							throw McError.create("Malformed type conversion could not be generated to MQL");
					}
				case REAL:
					switch (toType.getType()) {
						case AMOUNT:
							return "realtoamount";
						default:
							throw McError.create("Malformed type conversion could not be generated to MQL");
					}
				default:
					throw McError.create("Malformed type conversion could not be generated to MQL");
			}
		}
	}
}
