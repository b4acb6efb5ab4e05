/*
 * Implements the date expression function as a singleton that holds one provided function built
 * from an argument checker and an evaluator. The checker accepts either three INTEGER arguments or
 * a single argument equal to the null date, and throws an McEvaluatorException otherwise. The
 * evaluator returns the null date for the single-argument form. For three arguments it validates
 * year, month and day against a strict Gregorian calendar and then creates the date value.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.typesafe.MiList;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date constructor function for constructing dates from year, month, day int
 * values
 */
public enum McDateConstructorFunction implements MiFunctionWrapper {
	INSTANCE;
	/**
	 * Shared by the function builder and by every error message, so renaming the function here
	 * also changes the message texts.
	 */
	private static final String FUNCTION_NAME = "date";

	private enum McDateConstructorArgChecker implements McBaseProvidedFunction.MiArgumentCheckingStrategy {
		INSTANCE;

		@Override
		public void checkArguments(MiList<McDataValue> arguments) throws McEvaluatorException {
			// A single argument passes only if it equals the null date; any other single value is
			// reported as a wrong argument count, whose message still says three were expected.
			if (arguments.size() == 1) { // allow one argument (must have been a null value)
				final McDataValue value = arguments.get(0);
				if (!(value.equalsTS(McDateDataValue.getNull()))) {
					failWrongNumberOfArguments(arguments.size());
				}
			} else if (arguments.size() != 3) {
				failWrongNumberOfArguments(arguments.size());
			} else {
				// all arguments should be integer
				for (final McDataValue argument : arguments) {
					// Stops at the first non-integer argument, so in date(2020, "x", 1) only the
					// second argument's type is reported.
					expectType(argument, MiDataType.MeType.INTEGER);
				}
			}
		}

		private void expectType(McDataValue argument, MiDataType.MeType type) throws McEvaluatorException {
			if (argument.getType().getType() != type) {
				failWrongArgumentType(argument);
			}
		}

		private void failWrongArgumentType(McDataValue argument) throws McEvaluatorException {
			String actualTypeName = argument.getType().getType().name();
			throw new McEvaluatorException(
					String.format("%s() was called with an argument of type '%s', but an argument of type 'INTEGER' was expected.", FUNCTION_NAME, actualTypeName));
		}

		private void failWrongNumberOfArguments(int numberOfArguments) throws McEvaluatorException {
			throw new McEvaluatorException(String.format("%s() was called with wrong number of arguments. Was %s, but expected 3.", FUNCTION_NAME, numberOfArguments));
		}
	}

	private static class McDateConstructorFunctionEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McDateDataValue> {
		@Override
		public McDateDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			// Rechecks the single argument, so a non-null single value is still rejected here,
			// with its canonical formatting in the message.
			if (arguments.size() == 1) { // must be null argument, handle explicitly
				final McDataValue argument = arguments.get(0);
				return handleNulldate(argument);
			} else {
				return constructDate(arguments);
			}
		}

		// arguments have previously been checked for types and size
		private McDateDataValue constructDate(MiList<McDataValue> arguments) throws McEvaluatorException {
			// These casts assume the checker has already confirmed three INTEGER arguments.
			final McIntegerDataValue year = (McIntegerDataValue)arguments.get(0);
			final McIntegerDataValue month = (McIntegerDataValue)arguments.get(1);
			final McIntegerDataValue day = (McIntegerDataValue)arguments.get(2);
			int yearInt = year.intValue();
			int monthInt = month.intValue();
			int dayInt = day.intValue();
			checkDate(yearInt, monthInt, dayInt);
			return McDateDataValue.create(yearInt, monthInt, dayInt);
		}

		private McDateDataValue handleNulldate(McDataValue argument) throws McEvaluatorException {
			final McDateDataValue nulldate = McDateDataValue.getNull();
			if (nulldate.equalsTS(argument)) {
				return nulldate;
			} else {
				throw new McEvaluatorException(String.format("date() was called with unexpected argument value: %s", McCanonicalFormatter.INSTANCE.format(argument)));
			}
		}

		private void checkDate(int year, int month, int day) throws McEvaluatorException {
			if (!isValidDate(year, month, day)) {
				throw new McEvaluatorException(String.format("date(%s, %s, %s) is not a valid date", year, month, day));
			}
		}

		private boolean isValidDate(int year, int month, int day) {
			try {
				final Calendar cal = new GregorianCalendar();
				// Calendar months count from zero, so a month of 2 (February) becomes 1.
				final int zeroBasedMonth = month - 1;
				// Clears the current time that the new calendar starts with, so that only the
				// three fields set below are validated.
				cal.clear();
				// Without strict mode, out-of-range fields would roll over: (2023, 2, 30) would
				// quietly become March 2.
				cal.setLenient(false);
				cal.set(year, zeroBasedMonth, day);
				// Forces the fields to be computed; in strict mode an out-of-range field throws
				// here. Thus (2023, 2, 29) and month 13 give false, while (2024, 2, 29) gives
				// true.
				cal.getTime();
				return true;
			} catch (Throwable t) {
				return false;
			}
		}

	}

	/**
	 * Built once per enum instance, with parameter names year, month and day and the null date as
	 * the default value.
	 */
	private final MiProvidedFunction<? extends McDataValue> function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McDateDataValue.class,
			new McDateConstructorFunctionEvaluator()).argChecker(McDateConstructorArgChecker.INSTANCE).parameters(McExpressionUtil.params("year", "month", "day"))
			.defaultValue(McDateDataValue.getNull()).build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

}
