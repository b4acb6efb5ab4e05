/*
 * Implements the format expression function, which turns a value into a string. With one argument,
 * the evaluator picks a visitor that takes the amount, date, integer, time and real formats from
 * McRegionalFormatters for the current regional settings. With a second, string argument, it picks
 * a visitor that applies that pattern through DecimalFormat or SimpleDateFormat with the regional
 * locale. Both visitors inherit the same handling of boolean, string, popup and data map values
 * from a shared base class. The argument checker only limits the count to one or two and requires
 * the second to be a string, leaving the first argument's kind to the visitors.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.api.data.toolkit.McDate;
import com.zalralix.api.data.toolkit.McStr;
import com.zalralix.api.data.toolkit.McTime;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.eclipse.core.regionalsettings.McJavaRegionalSettingsFactory;
import com.zalralix.eclipse.core.regionalsettings.McRegionalFormatters;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public enum McFormatValueFunction implements MiFunctionWrapper{
	INSTANCE;

	private final static String FUNCTION_NAME = "format";

	private final MiProvidedFunction<? extends McDataValue> function;

	/**
	 * Shared result for null dates and times in both visitors, so a missing date or time formats
	 * as an empty string and never reaches a formatter.
	 */
	private final static McStringDataValue EMPTY_STRINGVALUE = McStringDataValue.createUnlimited("");

	/**
	 * Handling shared by the pattern visitor and the regional visitor; these kinds ignore any
	 * pattern.
	 */
	private abstract static class McAbstractBaseFormatter implements MiDataValueVisitor<McStringDataValue> {

		@Override
		public McStringDataValue visitBoolean(final McBooleanDataValue value) {
			// String concatenation yields "true" or "false" whatever the locale or pattern.
			return McStringDataValue.createUnlimited("" + value.booleanValue());
		}

		@Override
		public McStringDataValue visitString(final McStringDataValue value) {
			// Strings come back as the same instance, unchanged, even when a pattern was given.
			return value;
		}

		@Override
		public McStringDataValue visitPopup(final McPopupDataValue value) {
			// A popup formats as its title text.
			return McStringDataValue.createUnlimited(value.getTitle().asString());
		}

		@Override
		public McStringDataValue visitDataMap(final McDataMapDataValue dataMapValue) {
			throw McError.createNotSupported(FUNCTION_NAME + "() does not support data map values");
		}

	}

	private static class McFormatValueFunctionEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue> {

		@Override
		public McStringDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// Not checking the arg length, as this is already done by the arg-checker inherent in McBaseProvidedFunction.
			final MiDataValueVisitor<McStringDataValue> formatter;
			// The checker allows at most two arguments, so a size above 1 means a pattern was
			// supplied.
			if (arguments.size() > 1) {
				final String format = McStr.of(arguments.get(1));
				formatter = new McFormatValues(format);
			}
			else {
				formatter = new McRegionalFormatValues();
			}
			return arguments.get(0).accept(formatter);
		}

	}

	/**
	 * Pattern-based visitor. Each visit builds a new format object, so the locale is read again
	 * for every value and no formatter instance is shared between calls.
	 */
	private static class McFormatValues extends McAbstractBaseFormatter {
		private final String format;

		public McFormatValues(final String format) {
			this.format = format;
		}

		@Override
		public McStringDataValue visitAmount(final McAmountDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat amountFormat = new DecimalFormat(format, new DecimalFormatSymbols(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale()));
			// Incoming amount values are assumed to always be number of cents
			final BigDecimal amountDecimalValue = BigDecimal.valueOf(value.longValue(), 2);
			// The locale supplies the printed separators, so pattern "#,##0.00" uses the locale's
			// own grouping and decimal characters, and 123456 cents becomes 1234.56 first. A
			// malformed pattern makes the DecimalFormat constructor throw
			// IllegalArgumentException.
			return McStringDataValue.createUnlimited(amountFormat.format(amountDecimalValue));
		}

		@Override
		public McStringDataValue visitDate(final McDateDataValue value) {
			// Checked before McDate.of is called, so null dates never reach SimpleDateFormat.
			if (value.isNull()) {
				return EMPTY_STRINGVALUE;
			}
			// Make date format according to client regional settings
			final DateFormat simpleDateFormat = new SimpleDateFormat(format, McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale());
			return McStringDataValue.createUnlimited(simpleDateFormat.format(McDate.of(value).getTime()));
		}

		@Override
		public McStringDataValue visitInteger(final McIntegerDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale()));
			// The int is formatted as a whole number, with fraction digits only when the pattern
			// sets a minimum number of them.
			return McStringDataValue.createUnlimited(decimalFormat.format(value.intValue()));
		}

		@Override
		public McStringDataValue visitTime(final McTimeDataValue value) {
			if (value.isNull()) {
				return EMPTY_STRINGVALUE;
			}
			// Make time format according to client regional settings
			final DateFormat simpleDateFormat = new SimpleDateFormat(format, McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale());
			return McStringDataValue.createUnlimited(simpleDateFormat.format(McTime.of(value).getTime()));
		}

		@Override
		public McStringDataValue visitReal(final McRealDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale()));
			// The decimal value is formatted directly, and digits beyond the pattern's fraction
			// count are rounded with DecimalFormat's default HALF_EVEN mode.
			return McStringDataValue.createUnlimited(decimalFormat.format(value.decimalValue()));
		}
	}

	/**
	 * Visitor for one-argument calls. Each kind gets its formatter from McRegionalFormatters,
	 * built from the current regional settings, so the output follows those settings rather than a
	 * pattern.
	 */
	private static class McRegionalFormatValues extends McAbstractBaseFormatter {

		private McRegionalFormatValues() {
			super();
		}

		@Override
		public McStringDataValue visitAmount(final McAmountDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat amountFormat = McRegionalFormatters.createAmountFormat(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings());
			// Incoming amount values are assumed to always be number of cents
			final BigDecimal amountDecimalValue = BigDecimal.valueOf(value.longValue(), 2);
			// Uses the same cents-to-decimal step as the pattern visitor: 500 becomes 5.00 before
			// the regional amount format is applied.
			return McStringDataValue.createUnlimited(amountFormat.format(amountDecimalValue));
		}

		@Override
		public McStringDataValue visitDate(final McDateDataValue value) {
			if (value.isNull()) {
				return EMPTY_STRINGVALUE;
			}
			// Make date format according to client regional settings
			final DateFormat dateFormat = McRegionalFormatters.createDateFormat(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings());
			return McStringDataValue.createUnlimited(dateFormat.format(McDate.of(value).getTime()));
		}

		@Override
		public McStringDataValue visitInteger(final McIntegerDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat integerFormat = McRegionalFormatters.createIntegerFormat(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings());
			return McStringDataValue.createUnlimited(integerFormat.format(value.intValue()));
		}

		@Override
		public McStringDataValue visitTime(final McTimeDataValue value) {
			if (value.isNull()) {
				return EMPTY_STRINGVALUE;
			}
			// Make time format according to client regional settings
			final DateFormat timeFormat = McRegionalFormatters.createTimeFormat(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings());
			return McStringDataValue.createUnlimited(timeFormat.format(McTime.of(value).getTime()));
		}

		@Override
		public McStringDataValue visitReal(final McRealDataValue value) {
			// Make number format according to client regional settings
			final NumberFormat realFormat = McRegionalFormatters.createRealFormat(McJavaRegionalSettingsFactory.getInstance().getRegionalSettings());
			return McStringDataValue.createUnlimited(realFormat.format(value.decimalValue()));
		}
	}

	private McFormatValueFunction() {
		final McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue> evaluator = new McFormatValueFunctionEvaluator();

		final McFormatValueFunction.McFormatArgChecker argChecker = new McFormatArgChecker();
		// Declares two parameter names; the custom checker, not this list, is what makes the
		// second argument optional.
		function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McStringDataValue.class, evaluator)
				.parameters(McExpressionUtil.params("value", "format"))
				.argChecker(argChecker)
				.build();
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	private static class McFormatArgChecker implements McBaseProvidedFunction.MiArgumentCheckingStrategy {

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final int actualNumberOfArguments = arguments.size();

			// A single argument passes with no type check on the value, so an unsupported kind
			// such as a data map fails later, inside the visitor.
			if (actualNumberOfArguments == 1) {
				return;
			}

			// Only the pattern's type is checked; its content is checked only when a formatter is
			// built from it.
			if (actualNumberOfArguments == 2) {
				final McDataValue secondArgument = arguments.get(1);
				if (!secondArgument.getType().isType(MiDataType.MeType.STRING)) {
					final String actualTypeName = secondArgument.getType().toString();
					throw new McEvaluatorException(FUNCTION_NAME + "() was called with an argument of type '" + actualTypeName
							+ "', but an argument of type '" + "string" + "' was expected.");
				}
			}
			else {
				// Zero arguments, or three or more, end here.
				throw McError.create(new StringBuilder().append(FUNCTION_NAME)
						.append("() was called with ").append(actualNumberOfArguments)
						.append(", but 1 or 2 arguments was expected.").toString());
			}

		}
	}

}
