/*
 * Implements the formatNumber expression function, which turns an amount, integer or real value
 * into a string using a DecimalFormat pattern and optional one-character grouping and decimal
 * separators. The argument checker checks the count and types before the evaluator runs. The
 * evaluator then reads the pattern and separators, falling back to ',' and '.', and hands them to
 * a visitor. The visitor turns each numeric kind into a BigDecimal and formats it through one
 * shared helper, so all three kinds follow the same pattern and separator rules.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.api.data.toolkit.McStr;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public enum McFormatNumberFunction implements MiFunctionWrapper{
	INSTANCE;

	private final static String FUNCTION_NAME = "formatNumber";
	private static final String ARG_NAME_1 = "value";
	private static final String ARG_NAME_2 = "format";
	private static final String ARG_NAME_3 = "groupingSeparator";
	private static final String ARG_NAME_4 = "decimalSeparator";

	/**
	 * Fallbacks for when the third or fourth argument is omitted, so a two-argument call prints
	 * grouping and decimal marks as ',' and '.'.
	 */
	private final static char DEFAULT_GROUPING_SEPARATOR = ',';
	private final static char DEFAULT_DECIMAL_SEPARATOR = '.';

	private static class McFormatNumberFunctionEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue> {

		@Override
		public McStringDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// Not checking the arg length, as this is already done by the arg-checker inherent in McBaseProvidedFunction.

			final String format = McStr.of(arguments.get(1));

			// Argument positions are fixed, so a caller cannot change the decimal separator
			// without also passing a grouping separator; with three arguments only the grouping
			// separator changes.
			final char groupingSeparator = (arguments.size() > 2) ? McStr.of(arguments.get(2)).charAt(0) : DEFAULT_GROUPING_SEPARATOR;
			final char decimalSeparator = (arguments.size() > 3) ? McStr.of(arguments.get(3)).charAt(0) : DEFAULT_DECIMAL_SEPARATOR;

			// A new visitor per call carries this call's pattern and separators, and dispatch on
			// the first argument's runtime kind picks the visit method.
			final MiDataValueVisitor<McStringDataValue> formatter = new McFormatValues(format, groupingSeparator, decimalSeparator);
			return arguments.get(0).accept(formatter);
		}

	}

	private static class McFormatValues extends McDefaultDataValueVisitor<McStringDataValue> {

		private final String formatPattern;
		private final char groupingSeparator;
		private final char decimalSeparator;

		public McFormatValues(final String format, final char groupingSeparator, final char decimalSeparator) {
			formatPattern = format;
			this.groupingSeparator = groupingSeparator;
			this.decimalSeparator = decimalSeparator;
		}

		private McStringDataValue formatDecimalNumber(final BigDecimal value) {
			// Starts from the default locale's symbols and replaces only the two separators, so
			// symbols such as the minus sign still follow the default locale.
			final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
			decimalFormatSymbols.setGroupingSeparator(groupingSeparator);
			decimalFormatSymbols.setDecimalSeparator(decimalSeparator);
			final DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
			decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
			// In the pattern, ',' and '.' always mark the grouping and decimal positions, while
			// the symbols set above choose the characters that are printed. For example, pattern
			// "#,##0.00" with grouping '.' and decimal ',' turns 1234.5 into "1.234,50". Extra
			// digits are rounded with DecimalFormat's default HALF_EVEN mode.
			decimalFormat.applyPattern(formatPattern);
			return McStringDataValue.createUnlimited(decimalFormat.format(value));
		}

		@Override
		public McStringDataValue visitAmount(final McAmountDataValue value) {
			// Incoming amount values are assumed to always be number of cents
			final BigDecimal amountDecimalValue = BigDecimal.valueOf(value.longValue(), 2);
			// Scale 2 turns 12345 cents into 123.45, which pattern "#,##0.00" prints as "123.45";
			// the pattern, not the scale, decides how many decimals appear.
			return formatDecimalNumber(amountDecimalValue);
		}

		@Override
		public McStringDataValue visitInteger(final McIntegerDataValue value) {
			// The int becomes an exact BigDecimal so integers share the same path; pattern "0.00"
			// turns 7 into "7.00".
			final BigDecimal integerDecimalValue = BigDecimal.valueOf(value.intValue());
			return formatDecimalNumber(integerDecimalValue);
		}

		@Override
		public McStringDataValue visitReal(final McRealDataValue value) {
			return formatDecimalNumber(value.decimalValue());
		}

		/**
		 * Reached for any value kind that has no visit method of its own above.
		 */
		@Override
		public McStringDataValue visitDefault(final McDataValue value) {
			throw McError.createNotSupported(FUNCTION_NAME + "() does not support " + value.getType() + "values");
		}
	}

	private final MiProvidedFunction<? extends McDataValue> function;

	private McFormatNumberFunction() {
		final McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue> evaluator = new McFormatNumberFunctionEvaluator();

		final McFormatNumberFunction.McFormatNumberArgChecker argChecker = new McFormatNumberArgChecker();
		// All four names are declared; the custom checker below is what allows calls with two to
		// four arguments.
		function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McStringDataValue.class, evaluator)
				.parameters(McExpressionUtil.params(ARG_NAME_1, ARG_NAME_2, ARG_NAME_3, ARG_NAME_4))
				.argChecker(argChecker)
				.build();
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	/**
	 * Guarantees what the evaluator relies on before it runs: two to four arguments, a numeric
	 * first argument, a string pattern and one-character separator strings.
	 */
	private static class McFormatNumberArgChecker implements McBaseProvidedFunction.MiArgumentCheckingStrategy {

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final int actualNumberOfArguments = arguments.size();

			if (actualNumberOfArguments < 2 || actualNumberOfArguments > 4) {
				throw McError.create(new StringBuilder()
						.append(FUNCTION_NAME)
						.append("() was called with ").append(actualNumberOfArguments)
						.append(" argument, but 2, 3 or 4 arguments are expected. ")
						.append("The expected arguments are: '")
						.append(ARG_NAME_1).append("', '")
						.append(ARG_NAME_2).append("', '")
						.append(ARG_NAME_3).append("'(optional), and '")
						.append(ARG_NAME_4).append("'(optional).")
						.toString());
			}

			final McDataValue firstArgument = arguments.get(0);
			final MiDataType firstArgDataType = firstArgument.getType();

			// These three kinds match the three visit methods of McFormatValues.
			final boolean firstArgumentIsNumberType = firstArgDataType.isType(MiDataType.MeType.AMOUNT) ||
					firstArgDataType.isType(MiDataType.MeType.INTEGER) ||
					firstArgDataType.isType(MiDataType.MeType.REAL);

			if (!firstArgumentIsNumberType) {
				throw new McEvaluatorException(FUNCTION_NAME + "() was called with an argument value of type '"
						+ firstArgDataType + "', but a number (Amount, Integer, Real) was expected");
			}

			// The pattern's content is not checked here; DecimalFormat.applyPattern throws
			// IllegalArgumentException for a malformed pattern during formatting.
			checkStringArgumentType(arguments.get(1), ARG_NAME_2, false);

			if (arguments.size() > 2) {
				checkStringArgumentType(arguments.get(2), ARG_NAME_3, true);
			}

			if (arguments.size() > 3) {
				checkStringArgumentType(arguments.get(3), ARG_NAME_4, true);
			}
		}

		/**
		 * When isSeparatorChar is true, the string must also be exactly one character. This is what
		 * lets the evaluator read it with charAt(0).
		 */
		private void checkStringArgumentType(final McDataValue value, final String argumentName, final boolean isSeparatorChar) throws McEvaluatorException {
			if (!value.getType().isType(MiDataType.MeType.STRING)) {
				throw new McEvaluatorException(FUNCTION_NAME + "() was called with an argument "
						+ argumentName + " of type '" + value.getType() + "', but an argument of type '"
						+ "string' was expected.");
			}
			else if (isSeparatorChar) {
				final String stringValue = McStr.of(value);
				// Empty and longer strings both fail: "" has length 0 and ", " has length 2.
				if (stringValue.length() != 1) {
					throw new McEvaluatorException(FUNCTION_NAME + "() was called with an argument "
							+ argumentName + " of length " + stringValue.length() + ". "
							+ "The length of the separator character is expected to be 1.");
				}
			}
		}
	}

}
