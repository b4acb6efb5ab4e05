/*
 * Implements the expression function time, which builds a time value from two or three integer
 * arguments (hours, minutes, optional seconds) or passes through a single null-time argument.
 * McTimeConstructorArgChecker screens the argument count and types, and
 * McTimeConstructorFunctionEvaluator then either returns the null time or range-checks the parts
 * and creates the value. Both classes are wired into one MiProvidedFunction, built when INSTANCE
 * is created and returned by getFunction.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.typesafe.MiList;

/**
 *         Returns a time value built from the arguments (hour,min,sec). <br/> If negative or out of range, exception is thrown.
 */
public enum McTimeConstructorFunction implements MiFunctionWrapper {
	/**
	 * The only constant, so the function below is built once and shared by every caller of
	 * getFunction.
	 */
	INSTANCE;

	private static class McTimeConstructorFunctionEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McTimeDataValue> {
		@Override
		public McTimeDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// A single argument is valid only when it equals the null time, so it is returned as
			// is instead of being read as hours.
			if(arguments.size() == 1) {
				final McDataValue argument = arguments.get(0);
				return handleNulltime(argument);
			}
			return constructTime(arguments);
		}

		private McTimeDataValue constructTime(final MiList<McDataValue> arguments) throws McEvaluatorException {
			// The casts assume McIntegerDataValue arguments, which McTimeConstructorArgChecker
			// demands for two or three arguments; any other class here raises ClassCastException.
			final McIntegerDataValue hours = (McIntegerDataValue)arguments.get(0);
			final McIntegerDataValue minutes = (McIntegerDataValue)arguments.get(1);
			final McIntegerDataValue seconds = getSeconds(arguments);

			final int hoursInt = hours.intValue();
			final int minutesInt = minutes.intValue();
			final int secondsInt = seconds.intValue();
			checkTime(hoursInt, minutesInt, secondsInt);
			return McTimeDataValue.create(hoursInt, minutesInt, secondsInt);
		}

		/**
		 * Repeats the checker's single-argument test, so a non-null value still fails here with
		 * its canonical text in the message.
		 */
		private McTimeDataValue handleNulltime(final McDataValue argument) throws McEvaluatorException {
			final McTimeDataValue nulltime = McTimeDataValue.getNull();
			if(!nulltime.equalsTS(argument)) {
				throw new McEvaluatorException("time() was called with unexpected argument value: " + McCanonicalFormatter.INSTANCE.format(argument));
			}
			return nulltime;
		}

		/**
		 * With two arguments, seconds come from the integer null value, and its intValue then
		 * passes through the same range check as a given second.
		 */
		private McIntegerDataValue getSeconds(final MiList<McDataValue> arguments) {
			if(arguments.size() == 3) {
				return (McIntegerDataValue)arguments.get(2);
			} else {
				return McIntegerDataValue.getNull();
			}
		}

		private void checkTime(final int hours, final int minutes, final int seconds) throws McEvaluatorException {
			if(!isValidTime(hours, minutes, seconds)) {
				throw new McEvaluatorException("time(" + hours + ", " + minutes + ", " + seconds + ") is not a valid time");
			}
		}

		/**
		 * Hours, minutes and seconds are tested in that order and the first bad part decides; for
		 * example time(24, 0, 0) fails on hours, while time(23, 59, 59) passes.
		 */
		private boolean isValidTime(final int hours, final int minutes, final int seconds) {
			if((hours < 0) || (hours >= 24)) {
				return false;
			} else if((minutes < 0) || (minutes >= 60)) {
				return false;
			} else if((seconds < 0) || (seconds >= 60)) {
				return false;
			}
			return true;
		}
	}

	private enum McTimeConstructorArgChecker implements McBaseProvidedFunction.MiArgumentCheckingStrategy {
		INSTANCE;

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			// A lone non-null argument is reported as a wrong argument count, not a wrong type,
			// and the message names 2 or 3 as expected.
			if(arguments.size() == 1) {
				final McDataValue value = arguments.get(0);
				if(!value.equalsTS(McTimeDataValue.getNull())) {
					failWrongNumberOfArguments(arguments.size());
				}
			} else if(arguments.size() == 2 || arguments.size() == 3) {
				for(final McDataValue argument : arguments) {
					expectType(argument, MiDataType.MeType.INTEGER);
				}
			} else {
				failWrongNumberOfArguments(arguments.size());
			}
		}

		private void expectType(final McDataValue argument, final MiDataType.MeType type) throws McEvaluatorException {
			// Compares the MeType enum constants by identity, so only an exact INTEGER type
			// passes.
			if(argument.getType().getType() != type) {
				failWrongArgumentType(argument);
			}
		}

		private void failWrongArgumentType(final McDataValue argument) throws McEvaluatorException {
			final String actualTypeName = argument.getType().getType().name();
			throw new McEvaluatorException("time() was called with an argument of type '" + actualTypeName + "', but an argument of type 'INTEGER' was expected.");
		}

		private void failWrongNumberOfArguments(final int numberOfArguments) throws McEvaluatorException {
			throw new McEvaluatorException("time() was called with wrong number of arguments. Was " + numberOfArguments + ", but expected 2 or 3.");
		}
	}

	private static final String FUNCTION_NAME = "time";

	/**
	 * The null time is set as the default value, the same value a single null argument yields, and
	 * the parameter names list all three parts, seconds included.
	 */
	private final MiProvidedFunction<? extends McDataValue> function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McTimeDataValue.class, new McTimeConstructorFunctionEvaluator())
			.argChecker(McTimeConstructorArgChecker.INSTANCE)
			.parameters(McExpressionUtil.params("hours", "minutes", "seconds"))
			.defaultValue(McTimeDataValue.getNull())
			.build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return this.function;
	}
}
