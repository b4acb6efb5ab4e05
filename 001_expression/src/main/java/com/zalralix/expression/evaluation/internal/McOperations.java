/*
 * Singleton that carries out AST operators on evaluated values and tests range membership. Both
 * apply overloads map each operator constant to one function of McExpressionOperators and throw
 * for any constant they do not list. applyInRangeOperation compares a quantity with both
 * endpoints. An endpoint counts as open, meaning no bound, when isInfiniteEndpoint says so, and
 * that test depends on the endpoint's data type.
 */
package com.zalralix.expression.evaluation.internal;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.McDefaultDataTypeVisitor;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.McRealDataType;
import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.util.errorhandling.McError;

public enum McOperations {
	INSTANCE;

	/**
	 * Integer zero, compared against numeric endpoints in isZero to mark them as open.
	 */
	private static final McDataValue ZERO = McIntegerDataValue.create(0);

	public static McOperations getInstance() {
		return INSTANCE;
	}

	public McDataValue apply(MeUnaryOperator operator, McDataValue operand) {
		switch( operator ){
			case NOT:
				return McExpressionOperators.unaryNot(operand);
			case PLUS:
				return McExpressionOperators.unaryPlus(operand);
			case MINUS:
				return McExpressionOperators.unaryMinus(operand);
			default:
				// Reached only for a unary operator constant not handled above.
				throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}
	}

	public McDataValue apply(MeBinaryOperator operator, McDataValue leftOperand, McDataValue rightOperand) {
		switch( operator ){
			case EQUAL:
				return McExpressionOperators.eq(leftOperand, rightOperand);
			case NOT_EQUAL:
				return McExpressionOperators.neq(leftOperand, rightOperand);
			case LESS_THAN:
				return McExpressionOperators.lt(leftOperand, rightOperand);
			case GREATER_THAN:
				return McExpressionOperators.gt(leftOperand, rightOperand);
			case LESS_THAN_OR_EQUAL:
				return McExpressionOperators.le(leftOperand, rightOperand);
			case GREATER_THAN_OR_EQUAL:
				return McExpressionOperators.ge(leftOperand, rightOperand);
			case LIKE:
				return McExpressionOperators.like(leftOperand, rightOperand);
			case ADD:
				return McExpressionOperators.plus(leftOperand, rightOperand);
			case SUBTRACT:
				return McExpressionOperators.minus(leftOperand, rightOperand);
			case MULTIPLY:
				return McExpressionOperators.mult(leftOperand, rightOperand);
			case DIVIDE:
				return McExpressionOperators.div(leftOperand, rightOperand);
			case MODULUS:
				return McExpressionOperators.mod(leftOperand, rightOperand);
			default:
				// Reached only for a binary operator constant not handled above.
				throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}
	}

	public static McBooleanDataValue applyInRangeOperation(McDataValue quantityValue,
			McDataValue lowerEndpointValue, McDataValue upperEndpointValue) {
		// Because || short-circuits, an open endpoint skips its comparison. Example: quantity 5,
		// lower 0, upper 10. Lower 0 is open, so withinLowerBound is true with no comparison, and
		// 5 <= 10 is true, so the result is true. Quantity -3 with the same endpoints is also in
		// range, because zero is open rather than a bound.
		final boolean withinLowerBound = isInfiniteEndpoint(lowerEndpointValue)
				|| McExpressionOperators.ge(quantityValue, lowerEndpointValue).booleanValue();
		final boolean withinUpperBound = isInfiniteEndpoint(upperEndpointValue)
				|| McExpressionOperators.le(quantityValue, upperEndpointValue).booleanValue();
		final boolean inRange = withinLowerBound && withinUpperBound;
		return McBooleanDataValue.create(inRange);
	}

	private static boolean isInfiniteEndpoint(final McDataValue rangeEndpoint) {
		// The visitor picks the openness test by endpoint type: zero for amount, real and integer,
		// length zero for string, and null for every other type.
		return rangeEndpoint.getType().accept(new McDefaultDataTypeVisitor<Boolean, McError>() {

			@Override
			public Boolean visitDefault(MiDataType type) throws McError {
				// Types with no override below are open only when the value is null.
				return rangeEndpoint.isNull();
			}

			@Override
			public Boolean visitAmount(McAmountDataType type) throws McError {
				return isZero(rangeEndpoint);
			}

			@Override
			public Boolean visitReal(McRealDataType type) throws McError {
				return isZero(rangeEndpoint);
			}

			@Override
			public Boolean visitInteger(McIntegerDataType type) throws McError {
				return isZero(rangeEndpoint);
			}

			@Override
			public Boolean visitString(McStringDataType type) throws McError {
				// Assumes a value of string type is a McStringDataValue. A zero-length string is
				// open, while any non-empty string acts as a bound.
				final McStringDataValue stringEndpoint = (McStringDataValue)rangeEndpoint;
				if( stringEndpoint.stringValue().length() == 0 ) {
					return true;
				}
				else {
					return false;
				}
			}

			// A null number is open too. Any exception from the comparison makes the endpoint
			// count as a bound, not as open.
			private boolean isZero(McDataValue value) {
				try {
					// isNull is checked first, so a null number never reaches the equality
					// comparison.
					return value.isNull() || McExpressionOperators.eq(value, ZERO).booleanValue();
				}
				catch (Exception e) {
					return false;
				}
			}
		});
	}

}
