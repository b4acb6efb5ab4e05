/*
 * Supplies the numeric expression functions min, max, abs, sign, round, floor and ceiling, each
 * enum constant holding one built provided function. Min and max fold their arguments pairwise
 * through a small parsed if-expression, so comparisons follow the expression language's own < and
 * > operators. The single-argument functions dispatch on integer, real or amount through a value
 * visitor and throw McError for any other type, relying on their argument checkers to have
 * rejected such input earlier. The three rounding functions share McRoundingFunction and differ
 * only in the RoundingMode they pass in.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

public enum McMathematicalFunctions implements MiFunctionWrapper {
	MIN(McBaseProvidedFunction.functionBuilder(
					"min", McDataValue.class,
					new McBaseProvidedFunction.MiEvaluationStrategy<McDataValue>() {
						/*
						 * Primitive min function that uses expressions to evaluate min of two objects min: return a < b ? a : b;
						 */
						private final MiExpression<McDataValue> MIN_PRIME = McMathematicalFunctions.initMinPrime();

						@Override
						public McDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
							// The first next() throws NoSuchElementException on an empty list, so
							// this relies on the one-or-more checker. Trace for min(5, 2, 7):
							// result starts at 5, the comparison with 2 gives 2, and the
							// comparison with 7 keeps 2.
							Iterator<McDataValue> iterator = arguments.iterator();
							McDataValue result = iterator.next();
							while (iterator.hasNext()) {
								McDataValue candidate = iterator.next();
								// On a tie, a < b is false and the expression yields b, so the
								// later candidate becomes the result.
								result = MIN_PRIME.eval(context, McTypeSafe.createArrayList(result, candidate));
							}
							return result;
						}
					}
			)
					.parameters(McExpressionUtil.params("a", "b"))
					.argChecker(McBaseProvidedFunction.oneOrMoreNumericArgumentsChecker("min"))
					.build()
	),

	MAX(McBaseProvidedFunction.functionBuilder(
					"max", McDataValue.class,
					new McBaseProvidedFunction.MiEvaluationStrategy<McDataValue>() {
						/*
						 * Primitive max function that uses expressions to evaluate max of two objects max: return a > b ? a : b;
						 */
						private final MiExpression<McDataValue> MAX_PRIME = McMathematicalFunctions.initMaxPrime();

						@Override
						public McDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
							Iterator<McDataValue> iterator = arguments.iterator();
							// Same fold as min. For max(5, 2, 7) the result goes 5, then 5, then
							// 7, and on a tie the later candidate wins because a > b is false.
							McDataValue result = iterator.next();
							while (iterator.hasNext()) {
								McDataValue candidate = iterator.next();
								result = MAX_PRIME.eval(context, McTypeSafe.createArrayList(result, candidate));
							}
							return result;
						}
					}
			)
					.parameters(McExpressionUtil.params("a", "b"))
					.argChecker(McBaseProvidedFunction.oneOrMoreNumericArgumentsChecker("max"))
					.build()
	),

	ABS(McBaseProvidedFunction.functionBuilder(
					"abs", McDataValue.class,
					new McBaseProvidedFunction.MiEvaluationStrategy<McDataValue>() {

						@Override
						public McDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
							return arguments.get(0).accept(new McDefaultDataValueVisitor<McDataValue>() {
								@Override
								public McDataValue visitDefault(McDataValue value) {
									throw McError.create("Illegal state: numeric function was executed with non-numeric arguments");
								}

								@Override
								public McDataValue visitInteger(McIntegerDataValue value) {
									return McIntegerDataValue.create(Math.abs(value.intValue()));
								}

								@Override
								public McDataValue visitReal(McRealDataValue value) {
									// BigDecimal.abs keeps the scale, so -2.50 becomes 2.50 rather
									// than 2.5.
									return McRealDataValue.create(value.decimalValue().abs());
								}

								@Override
								public McDataValue visitAmount(McAmountDataValue value) {
									// Works on the raw long of the amount, which the rounding code
									// below treats as hundredths: -1250 becomes 1250.
									return McAmountDataValue.create(Math.abs(value.longValue()));
								}
							});
						}
					}
			)
					.parameters(McExpressionUtil.params("value"))
					.argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("abs", 1))
					.build()
	),

	SIGN(McBaseProvidedFunction.functionBuilder(
					"sign", McIntegerDataValue.class,
					new McBaseProvidedFunction.MiEvaluationStrategy<McIntegerDataValue>() {
						// Shared constants are returned instead of creating a new integer value on
						// each call.
						final McIntegerDataValue NEGATIVE_ONE = McIntegerDataValue.create(-1);
						final McIntegerDataValue ZERO = McIntegerDataValue.create(0);
						final McIntegerDataValue ONE = McIntegerDataValue.create(1);

						@Override
						public McIntegerDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
							return arguments.get(0).accept(new McDefaultDataValueVisitor<McIntegerDataValue>() {
								@Override
								public McIntegerDataValue visitDefault(McDataValue value) {
									throw McError.create("Illegal state: numeric function was executed with non-numeric arguments");
								}

								@Override
								public McIntegerDataValue visitInteger(McIntegerDataValue value) {
									int intValue = value.intValue();
									if (intValue == 0)
										return ZERO;
									if (intValue < 0)
										return NEGATIVE_ONE;
									return ONE;
								}

								@Override
								public McIntegerDataValue visitReal(McRealDataValue value) {
									BigDecimal decimalValue = value.decimalValue();
									// compareTo ignores scale, so 0.00 and 0 both give ZERO, which
									// equals would not guarantee.
									int comparison = decimalValue.compareTo(BigDecimal.ZERO);
									if (comparison == 0)
										return ZERO;
									if (comparison < 0)
										return NEGATIVE_ONE;
									return ONE;
								}

								@Override
								public McIntegerDataValue visitAmount(McAmountDataValue value) {
									long longValue = value.longValue();
									if (longValue == 0)
										return ZERO;
									if (longValue < 0)
										return NEGATIVE_ONE;
									return ONE;
								}
							});
						}
					}
			)
					.parameters(McExpressionUtil.params("value"))
					.argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("sign", 1))
					.build()
	),

	/**
	 * HALF_UP rounds 2.5 to 3 and -2.5 to -3, moving ties away from zero.
	 */
	ROUND(McBaseProvidedFunction.functionBuilder(
			"round", McDataValue.class,
			new McRoundingFunction(RoundingMode.HALF_UP)
	)
					.parameters(McExpressionUtil.params("value"))
					.argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("round", 1))
					.build()
	),
	/**
	 * FLOOR rounds toward negative infinity: 2.7 becomes 2 and -2.5 becomes -3.
	 */
	FLOOR(McBaseProvidedFunction.functionBuilder(
			"floor", McDataValue.class,
			new McRoundingFunction(RoundingMode.FLOOR)
	)
					.parameters(McExpressionUtil.params("value"))
					.argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("floor", 1))
					.build()
	),
	/**
	 * CEILING rounds toward positive infinity: 2.1 becomes 3 and -2.5 becomes -2.
	 */
	CEILING(McBaseProvidedFunction.functionBuilder(
			"ceiling", McDataValue.class,
			new McRoundingFunction(RoundingMode.CEILING)
	)
					.parameters(McExpressionUtil.params("value"))
					.argChecker(McBaseProvidedFunction.nMandatoryNumericArgumentsChecker("ceiling", 1))
					.build()
	);


	/**
	 * Assigned only by the constructor, once per constant, and returned as-is by getFunction.
	 */
	private MiProvidedFunction<? extends McDataValue> function;

	private McMathematicalFunctions(final MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	/**
	 * Declaring parameters a and b lets evaluate bind them from a two-element list whose order is
	 * the running result followed by the candidate.
	 */
	private static MiExpression<McDataValue> initMinPrime() {
		try {
			return McExpressionParser.parser("if a < b then a else b", McDataValue.class).parameters(McExpressionUtil.params("a", "b")).parse();
		} catch (McParserException e) {
			//Should never happen
			throw McError.create(e);
		}
	}

	private static MiExpression<McDataValue> initMaxPrime() {
		try {
			return McExpressionParser.parser("if a > b then a else b", McDataValue.class).parameters(McExpressionUtil.params("a", "b")).parse();
		} catch (McParserException e) {
			//Should never happen
			throw McError.create(e);
		}
	}

	/**
	 * Integers are returned unchanged because they are already whole, reals become integers, and
	 * amounts stay amounts rounded to whole units.
	 */
	static final class McRoundingFunction implements McBaseProvidedFunction.MiEvaluationStrategy<McDataValue> {
		final RoundingMode roundingMode;

		private McRoundingFunction(final RoundingMode roundingMode) {
			this.roundingMode = roundingMode;
		}

		@Override
		public McDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			return arguments.get(0).accept(new McDefaultDataValueVisitor<McDataValue>() {
				@Override
				public McDataValue visitDefault(McDataValue value) {
					throw McError.create("Illegal state: numeric function was executed with non-numeric arguments");
				}

				@Override
				public McDataValue visitInteger(McIntegerDataValue value) {
					return value;
				}

				@Override
				public McDataValue visitReal(McRealDataValue value) {
					BigDecimal decimalValue = value.decimalValue();
					// setScale(0, mode) drops the fraction under the chosen mode. intValueExact
					// then throws ArithmeticException when the rounded value exceeds int range,
					// for example 1E10.
					return McIntegerDataValue.create(decimalValue.setScale(0, roundingMode).intValueExact());
				}

				@Override
				public McDataValue visitAmount(McAmountDataValue value) {
					// The long is read as hundredths: 1250 becomes 12.50, which HALF_UP rounds to
					// 13 and FLOOR rounds to 12.
					BigDecimal decimalValue = BigDecimal.valueOf(value.longValue(), 2);
					BigDecimal valueRounded = decimalValue.setScale(0, roundingMode);
					// Scaling back by 100 turns 13 into 1300, so the result is again an amount
					// expressed in hundredths. longValueExact throws only if the product leaves
					// long range.
					BigDecimal centsRounded = valueRounded.multiply(BigDecimal.valueOf(100));
					return McAmountDataValue.create(centsRounded.longValueExact());
				}
			});
		}

	}

}
