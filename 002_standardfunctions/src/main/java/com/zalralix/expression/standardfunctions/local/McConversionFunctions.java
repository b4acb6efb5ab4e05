/*
 * Provides the numeric conversion functions toInteger, toAmount and toReal as enum constants. Each
 * wraps a provided function built from a name, a result type, an evaluation strategy, one
 * parameter and an argument checker. Each strategy dispatches on the first argument with a
 * visitor: a value already of the target type comes back unchanged, the other numeric types are
 * converted, and any other type reaches visitDefault with a shared error text. Amounts are handled
 * as a long count of hundredths, so conversions multiply or divide by 100, and out-of-range
 * results are reported through createConversionErrorMessage.
 */
package com.zalralix.expression.standardfunctions.local;

import com.google.common.primitives.Ints;
import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.math.BigDecimal;
import java.math.RoundingMode;

public enum McConversionFunctions implements MiFunctionWrapper {

	TO_INTEGER(
			McBaseProvidedFunction.functionBuilder("toInteger", McIntegerDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					// Only the first argument is read, matching the single parameter declared
					// below.
					return arguments.get(0).accept(new McDefaultDataValueVisitor<McIntegerDataValue>() {
						@Override
						public McIntegerDataValue visitDefault(McDataValue value) {
							throw McError.create(getConversionErrorMessage("toInteger"));
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McIntegerDataValue visitInteger(McIntegerDataValue value) {
							return value;
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McIntegerDataValue visitReal(McRealDataValue value) {
							BigDecimal decimalValue = value.decimalValue();
							try {
								// Truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3;
								// intValueExact then throws ArithmeticException outside the int
								// range, which is reported with the range error message.
								decimalValue = decimalValue.setScale(0, RoundingMode.DOWN);
								int intValueExact = decimalValue.intValueExact();
								return McIntegerDataValue.create(intValueExact);
							} catch (ArithmeticException ex) {
								throw McError.create(createConversionErrorMessage(value, McIntegerDataType.get()));
							}
						}

						@SuppressWarnings("unused")
						@Override
						public McIntegerDataValue visitAmount(McAmountDataValue value) {
							try {
								// Integer division drops the hundredths toward zero, so a stored
								// 12345 (123.45) gives 123; checkedCast throws
								// IllegalArgumentException when the quotient leaves the int range,
								// e.g. for a stored 300000000000.
								int intValue = Ints.checkedCast(value.longValue() / 100);
								return McIntegerDataValue.create(intValue);
							} catch (IllegalArgumentException e) {
								throw McError.create(createConversionErrorMessage(value, McIntegerDataType.get()));
							}
						}
					});
				}
			}).parameters(McExpressionUtil.params("value")).argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("toInteger", 1)).build()), //
	TO_AMOUNT(
			McBaseProvidedFunction.functionBuilder("toAmount", McAmountDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McAmountDataValue>() {
				@Override
				public McAmountDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					return arguments.get(0).accept(new McDefaultDataValueVisitor<McAmountDataValue>() {
						@Override
						public McAmountDataValue visitDefault(McDataValue value) {
							throw McError.create(getConversionErrorMessage("toAmount"));
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McAmountDataValue visitInteger(McIntegerDataValue value) {
							// The 100L operand makes the multiplication happen in long, so even
							// 2147483647 cannot overflow and becomes 214748364700 hundredths.
							long amountValue = value.intValue() * 100L;
							return McAmountDataValue.create(amountValue);
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McAmountDataValue visitReal(McRealDataValue value) {
							BigDecimal decimalValue = value.decimalValue();
							try {
								// Scales to hundredths and truncates toward zero, so 12.349
								// becomes 1234 and -12.349 becomes -1234; longValueExact throws
								// ArithmeticException beyond the long range.
								long amountValue = decimalValue.multiply(new BigDecimal(100)).setScale(0, RoundingMode.DOWN).longValueExact();
								return McAmountDataValue.create(amountValue);
							} catch (ArithmeticException ex) {
								throw McError.create(createConversionErrorMessage(value, McAmountDataType.get()));
							}
						}

						@Override
						public McAmountDataValue visitAmount(McAmountDataValue value) {
							return value;
						}
					});
				}
			}).parameters(McExpressionUtil.params("value")).argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("toAmount", 1)).build()), //
	TO_REAL(
			McBaseProvidedFunction.functionBuilder("toReal", McRealDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McRealDataValue>() {
				@Override
				public McRealDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					return arguments.get(0).accept(new McDefaultDataValueVisitor<McRealDataValue>() {
						@Override
						public McRealDataValue visitDefault(McDataValue value) {
							throw McError.create(getConversionErrorMessage("toReal"));
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McRealDataValue visitInteger(McIntegerDataValue value) {
							// Going through BigDecimal keeps the integer exact.
							return McRealDataValue.create(new BigDecimal(value.intValue()));
						}

						@Override
						public McRealDataValue visitReal(McRealDataValue value) {
							return value;
						}

						@SuppressWarnings("synthetic-access")
						@Override
						public McRealDataValue visitAmount(McAmountDataValue value) {
							// Division by 100 always has a finite decimal result, so this divide
							// without a MathContext cannot throw: a stored 12345 becomes 123.45.
							return McRealDataValue.create(new BigDecimal(value.longValue()).divide(new BigDecimal(100)));
						}
					});
				}
			}).parameters(McExpressionUtil.params("value")).argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("toReal", 1)).build());

	/**
	 * Set once at enum construction and shared by every caller of getFunction.
	 */
	private final MiProvidedFunction<? extends McDataValue>	function;

	private McConversionFunctions(MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	/**
	 * Builds the text for a numeric value that does not fit the target type. It names the source
	 * type, the value as rendered by the canonical formatter, and the target type twice.
	 */
	static String createConversionErrorMessage(McDataValue value, MiDataType targetType) {
		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append("Could not convert ");
		errorMessage.append(value.getType());
		errorMessage.append(": ");
		errorMessage.append(value.accept(McCanonicalFormatter.INSTANCE).getAsString());
		errorMessage.append(" to ");
		errorMessage.append(targetType);
		errorMessage.append(", as the value is either too large or too small to fit into ");
		errorMessage.append(targetType);
		return errorMessage.toString();
	}

	/**
	 * Used for arguments that are not amount, real or integer; the function name is prefixed so
	 * the same text serves all three conversions.
	 */
	static String getConversionErrorMessage(String functionName) {
		return functionName + " function accepts arguments of numeric type only (amount, real, integer)";
	}
}
