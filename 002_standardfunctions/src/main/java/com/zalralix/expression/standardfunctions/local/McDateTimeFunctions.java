/*
 * Provides argument-less expression functions that return the current date or time of day. The
 * "user" variants read the clock in the JVM's default time zone, and the "current" variants use a
 * TimeZone looked up under "system.timezone" in McEnvironmentManager's environment. Both kinds
 * share McDateTimeEvaluator.now(), which picks the zone. The date and time subclasses then read
 * fields from that single Calendar. The lookup runs on every evaluation in a fixed order: obtain
 * the sub-environment, check that it is defined, then fetch its TimeZone value. Each failure
 * becomes an McEvaluatorException that names the function.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.environment.McEnvironmentManager;
import com.zalralix.api.environment.MiEnvironment;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.typesafe.MiList;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.TimeZone;

public enum McDateTimeFunctions implements MiFunctionWrapper {
	/**
	 * With false, now() builds a GregorianCalendar in the JVM default zone and never touches the
	 * environment.
	 */
	USER_TIME(timeFunction("userTime", false)),
	CURRENT_TIME(timeFunction("currentTime", true)),
	USER_DATE(dateFunction("userDate", false)),
	CURRENT_DATE(dateFunction("currentDate", true)),;

	private final MiProvidedFunction<? extends McDataValue> function;

	private abstract static class McDateTimeEvaluator<FunctionReturnType extends McDataValue> implements McBaseProvidedFunction.MiEvaluationStrategy<FunctionReturnType> {
		/**
		 * This path is used for the lookup and is also quoted in error messages, so both stay
		 * consistent.
		 */
		private final static String TIMEZONE_PATH = "system.timezone";
		private final String functionName;
		private final boolean useServerTimeZone;

		public McDateTimeEvaluator(String functionName, boolean useServerTimeZone) {
			this.functionName = functionName;
			this.useServerTimeZone = useServerTimeZone;
		}

		/**
		 * A new calendar is created on each call, so every evaluation reads the clock afresh, and
		 * nothing is cached between calls.
		 */
		protected final Calendar now() throws McEvaluatorException {
			if(useServerTimeZone) {
				TimeZone timeZone = getTimeZoneFromEnvironment();
				return new GregorianCalendar(timeZone);
			} else {
				return new GregorianCalendar();
			}
		}

		private TimeZone getTimeZoneFromEnvironment() throws McEvaluatorException {
			MiEnvironment environment = obtainAndCheckEnvironment();
			return getValueFromEnvironment(environment);
		}

		/**
		 * A NoSuchElementException from getValue is reported as a missing value, and any other
		 * exception gets a second message. Both include the sub-environment path and keep the
		 * cause.
		 */
		private TimeZone getValueFromEnvironment(MiEnvironment environment) throws McEvaluatorException {
			try {
				return environment.getValue(TimeZone.class);
			} catch(NoSuchElementException e) {
				String path = environment.getPath().toString();
				throw new McEvaluatorException(functionName + "() failed because a value of the expected type was not found in the environment in the path '" + path + "'.", e);
			} catch(Exception e) {
				String path = environment.getPath().toString();
				throw new McEvaluatorException(functionName + "() failed because the environment contained more than one value in the path '" + path + "'.", e);
			}
		}

		/**
		 * The defined check must come after obtaining and before getValue, so an absent path
		 * produces its own message instead of a value-lookup failure.
		 */
		private MiEnvironment obtainAndCheckEnvironment() throws McEvaluatorException {
			MiEnvironment environment = obtainEnvironment();
			checkEnvironment(environment);
			return environment;
		}

		/**
		 * Any exception from the environment manager, such as a failed path lookup, is wrapped
		 * with the path and the function name.
		 */
		private MiEnvironment obtainEnvironment() throws McEvaluatorException {
			try {
				return doObtainEnvironment();
			} catch(Exception e) {
				throw new McEvaluatorException(functionName + "() failed because an error occurred in the attempt to obtain the path '" + TIMEZONE_PATH + "' in the environment.", e);
			}
		}

		private MiEnvironment doObtainEnvironment() {
			MiEnvironment globalEnvironment = McEnvironmentManager.getEnvironment();
			MiEnvironment timeZoneEnvironment = globalEnvironment.getEnvironment(TIMEZONE_PATH);
			return timeZoneEnvironment;
		}

		protected final void checkEnvironment(MiEnvironment subEnvironment) throws McEvaluatorException {
			if(!subEnvironment.isDefined()) {
				throw new McEvaluatorException(functionName + "() failed because the environment did not contain the expected path '" + TIMEZONE_PATH + "'.");
			}
		}

	}

	private static class McDateEvaluator extends McDateTimeEvaluator<McDateDataValue> {
		public McDateEvaluator(String functionName, boolean useServerTimeZone) {
			super(functionName, useServerTimeZone);
		}

		@SuppressWarnings("unchecked")
		@Override
		public McDateDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			Calendar today = now();
			int year = today.get(Calendar.YEAR);
			// Calendar months run from 0 to 11, while McDateDataValue.create takes 1–12 as
			// jodaToDataValue in the other enum does. For example, March is 2 here and becomes 3.
			int zeroBasedMonth = today.get(Calendar.MONTH);
			int month = zeroBasedMonth + 1;
			int day = today.get(Calendar.DAY_OF_MONTH);
			return McDateDataValue.create(year, month, day);
		}
	}

	private static class McTimeEvaluator extends McDateTimeEvaluator<McTimeDataValue> {
		public McTimeEvaluator(String functionName, boolean useServerTimeZone) {
			super(functionName, useServerTimeZone);
		}

		@SuppressWarnings("unchecked")
		@Override
		public McTimeDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			// All three fields come from one Calendar instance, so they describe a single instant
			// even if the clock ticks during the calls.
			Calendar now = now();
			int hours = now.get(Calendar.HOUR_OF_DAY);
			int minutes = now.get(Calendar.MINUTE);
			int seconds = now.get(Calendar.SECOND);
			return McTimeDataValue.create(hours, minutes, seconds);
		}
	}

	private McDateTimeFunctions(MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	private static MiProvidedFunction<McTimeDataValue> timeFunction(String functionName, boolean useServerTimeZone) {
		McBaseProvidedFunction.MiEvaluationStrategy<McTimeDataValue> evaluator = new McTimeEvaluator(functionName, useServerTimeZone);
		// The function is built with a null time data value as its registered default value.
		McTimeDataValue defaultValue = McTimeDataValue.getNull();
		return McBaseProvidedFunction
			.functionBuilder(functionName, McTimeDataValue.class, evaluator)
			.defaultValue(defaultValue)
			.build();
	}
	
	private static MiProvidedFunction<McDateDataValue> dateFunction(String functionName, boolean useServerTimeZone) {
		// The null date value is registered as the default, mirroring timeFunction.
		McDateDataValue defaultValue = McDateDataValue.getNull();
		McBaseProvidedFunction.MiEvaluationStrategy<McDateDataValue> evaluator = new McDateEvaluator(functionName, useServerTimeZone);
		return McBaseProvidedFunction
			.functionBuilder(functionName, McDateDataValue.class, evaluator)
			.defaultValue(defaultValue)
			.build();
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}
}
