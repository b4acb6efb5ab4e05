/*
 * Defines expression functions that shift dates and times by a count, or measure the whole units
 * between two of them. Each enum constant wraps one function built with McBaseProvidedFunction's
 * builder, which takes a name, a result class, an evaluation strategy, parameter names and an
 * argument checker. Date functions convert McDateDataValue to a Joda DateMidnight, and time
 * functions convert McTimeDataValue to a Joda LocalTime. Joda does the arithmetic, and the private
 * helpers at the end convert the result back. Callers reach the built function through
 * getFunction().
 */
package com.zalralix.expression.standardfunctions.local;

import static com.zalralix.api.data.type.MiDataType.MeType.DATE;
import static com.zalralix.api.data.type.MiDataType.MeType.INTEGER;
import static com.zalralix.api.data.type.MiDataType.MeType.TIME;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.typesafe.MiList;

import org.joda.time.DateMidnight;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.ReadableDateTime;
import org.joda.time.Seconds;
import org.joda.time.Years;

/**
 * Each constant holds one built function object, which is created once when the enum class
 * initialises and is shared by every caller.
 */
public enum McDateManipulationFunctions implements MiFunctionWrapper {
	/**
	 * Date functions extend McDateFunctionEvaluator, which passes the leading date as "argument"
	 * and the remaining arguments from index 0 of restOfArguments. Here that index holds the day
	 * count.
	 */
	ADD_DAYS(McBaseProvidedFunction
			.functionBuilder("addDays", McDateDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McDateDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McDateDataValue doEvaluation(McDateDataValue argument, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					// The cast relies on the arguments matching the DATE, INTEGER types given to
					// the argChecker of this builder.
					McIntegerDataValue days = (McIntegerDataValue) restOfArguments.get(0);
					DateMidnight date = dataValueToJoda(argument);
					// A negative count subtracts days. Joda carries across month and year ends, so
					// 2021-12-31 plus 1 day gives 2022-01-01.
					DateMidnight resultDate = date.plusDays(days.intValue());
					return jodaToDataValue(resultDate);
				}
			})
			.parameters(McExpressionUtil.params("date", "days"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addDays", DATE, INTEGER))
			.build()),

	ADD_MONTHS(McBaseProvidedFunction
			.functionBuilder("addMonths", McDateDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McDateDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McDateDataValue doEvaluation(McDateDataValue argument, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McIntegerDataValue months = (McIntegerDataValue) restOfArguments.get(0);
					DateMidnight date = dataValueToJoda(argument);
					// Joda clamps to the last valid day of the target month. 2021-01-31 plus 1
					// month gives 2021-02-28, not an overflow into March.
					DateMidnight resultDate = date.plusMonths(months.intValue());
					return jodaToDataValue(resultDate);
				}
			})
			.parameters(McExpressionUtil.params("date", "months"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addMonths", DATE, INTEGER))
			.build()),

	ADD_YEARS(McBaseProvidedFunction
			.functionBuilder("addYears", McDateDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McDateDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McDateDataValue doEvaluation(McDateDataValue argument, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McIntegerDataValue years = (McIntegerDataValue) restOfArguments.get(0);
					DateMidnight date = dataValueToJoda(argument);
					// Clamping also applies across leap years. 2020-02-29 plus 1 year gives
					// 2021-02-28.
					DateMidnight resultDate = date.plusYears(years.intValue());
					return jodaToDataValue(resultDate);
				}
			})
			.parameters(McExpressionUtil.params("date", "years"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addYears", DATE, INTEGER))
			.build()),

	ADD_PERIOD(McBaseProvidedFunction
			.functionBuilder("addPeriod", McDateDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McDateDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McDateDataValue doEvaluation(McDateDataValue argument, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McIntegerDataValue years = (McIntegerDataValue) restOfArguments.get(0);
					McIntegerDataValue months = (McIntegerDataValue) restOfArguments.get(1);
					McIntegerDataValue days = (McIntegerDataValue) restOfArguments.get(2);

					DateMidnight date = dataValueToJoda(argument);
					// Years are added first, then months, then days, and each step clamps on its
					// own, so the order changes results. For 2021-01-30 with (0, 1, 1), adding the
					// month gives 2021-02-28 and the day then gives 2021-03-01. Adding the day
					// first would give 2021-01-31, and the month would then clamp it to
					// 2021-02-28.
					DateMidnight resultDate = date.plusYears(years.intValue()).plusMonths(months.intValue()).plusDays(days.intValue());
					return jodaToDataValue(resultDate);
				}
			})
			.parameters(McExpressionUtil.params("date", "years", "months", "days"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addPeriod", DATE, INTEGER, INTEGER, INTEGER))
			.build()),


	/**
	 * Time functions implement the strategy directly, ignore the context, and read every argument
	 * from the full list, with the time at index 0.
	 */
	ADD_HOURS(McBaseProvidedFunction
			.functionBuilder("addHours", McTimeDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McTimeDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McTimeDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue timeValue = (McTimeDataValue) arguments.get(0);
					McIntegerDataValue hours = (McIntegerDataValue) arguments.get(1);
					LocalTime time = timeValueToJoda(timeValue);
					// LocalTime wraps around midnight and has no date to carry into, so 23:00 plus
					// 2 hours gives 01:00. Large or negative counts wrap the same way.
					LocalTime resultTime = time.plusHours(hours.intValue());
					return jodaToTimeValue(resultTime);
				}
			})
			.parameters(McExpressionUtil.params("time", "hours"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addHours", TIME, INTEGER))
			.build()),

	ADD_MINUTES(McBaseProvidedFunction
			.functionBuilder("addMinutes", McTimeDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McTimeDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McTimeDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue timeValue = (McTimeDataValue) arguments.get(0);
					McIntegerDataValue minutes = (McIntegerDataValue) arguments.get(1);
					LocalTime time = timeValueToJoda(timeValue);
					// The result wraps around midnight like addHours, so 00:10 plus -20 minutes
					// gives 23:50.
					LocalTime resultTime = time.plusMinutes(minutes.intValue());
					return jodaToTimeValue(resultTime);
				}
			})
			.parameters(McExpressionUtil.params("time", "minutes"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addMinutes", TIME, INTEGER))
			.build()),

	ADD_SECONDS(McBaseProvidedFunction
			.functionBuilder("addSeconds", McTimeDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McTimeDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McTimeDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue timeValue = (McTimeDataValue) arguments.get(0);
					McIntegerDataValue seconds = (McIntegerDataValue) arguments.get(1);
					LocalTime time = timeValueToJoda(timeValue);
					// The result wraps within one day, so adding 86400 seconds returns the
					// original time.
					LocalTime resultTime = time.plusSeconds(seconds.intValue());
					return jodaToTimeValue(resultTime);
				}
			})
			.parameters(McExpressionUtil.params("time", "seconds"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("addSeconds", TIME, INTEGER))
			.build()),

	DAYS_BETWEEN(McBaseProvidedFunction
			.functionBuilder("daysBetween", McIntegerDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McIntegerDataValue doEvaluation(McDateDataValue fromDateValue, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McDateDataValue toDateValue = (McDateDataValue) restOfArguments.get(0);
					DateMidnight fromDate = dataValueToJoda(fromDateValue);
					DateMidnight toDate = dataValueToJoda(toDateValue);
					// The result is negative when toDate is before fromDate. From 2021-03-10 to
					// 2021-03-01 gives -9.
					Days daysBetween = Days.daysBetween(fromDate, toDate);
					return McIntegerDataValue.create(daysBetween.getDays());
				}
			})
			.parameters(McExpressionUtil.params("fromDate", "toDate"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("daysBetween", DATE, DATE))
			.build()),

	MONTHS_BETWEEN(McBaseProvidedFunction
			.functionBuilder("monthsBetween", McIntegerDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McIntegerDataValue doEvaluation(McDateDataValue fromDateValue, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McDateDataValue toDateValue = (McDateDataValue) restOfArguments.get(0);
					DateMidnight fromDate = dataValueToJoda(fromDateValue);
					DateMidnight toDate = dataValueToJoda(toDateValue);
					// Only whole months count. From 2021-01-15 to 2021-02-14 gives 0, and to
					// 2021-02-15 gives 1.
					Months monthsBetween = Months.monthsBetween(fromDate, toDate);
					return McIntegerDataValue.create(monthsBetween.getMonths());
				}
			})
			.parameters(McExpressionUtil.params("fromDate", "toDate"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("monthsBetween", DATE, DATE))
			.build()),

	YEARS_BETWEEN(McBaseProvidedFunction
			.functionBuilder("yearsBetween", McIntegerDataValue.class, new McDateFunctionUtil.McDateFunctionEvaluator<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				protected McIntegerDataValue doEvaluation(McDateDataValue fromDateValue, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
					McDateDataValue toDateValue = (McDateDataValue) restOfArguments.get(0);
					DateMidnight fromDate = dataValueToJoda(fromDateValue);
					DateMidnight toDate = dataValueToJoda(toDateValue);
					// Only whole years count. From 2020-03-15 to 2021-03-14 gives 0.
					Years yearsBetween = Years.yearsBetween(fromDate, toDate);
					return McIntegerDataValue.create(yearsBetween.getYears());
				}
			})
			.parameters(McExpressionUtil.params("fromDate", "toDate"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("yearsBetween", DATE, DATE))
			.build()),

	HOURS_BETWEEN(McBaseProvidedFunction
			.functionBuilder("hoursBetween", McIntegerDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue fromTimeValue = (McTimeDataValue) arguments.get(0);
					McTimeDataValue toTimeValue = (McTimeDataValue) arguments.get(1);
					LocalTime fromTime = timeValueToJoda(fromTimeValue);
					LocalTime toTime = timeValueToJoda(toTimeValue);
					// Both times lie on the same day, with no wrap past midnight. From 22:00 to
					// 01:00 gives -21, not 3, and partial hours are dropped.
					Hours hoursBetween = Hours.hoursBetween(fromTime, toTime);
					return McIntegerDataValue.create(hoursBetween.getHours());
				}
			})
			.parameters(McExpressionUtil.params("fromTime", "toTime"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("hoursBetween", TIME, TIME))
			.build()),

	MINUTES_BETWEEN(McBaseProvidedFunction
			.functionBuilder("minutesBetween", McIntegerDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue fromTimeValue = (McTimeDataValue) arguments.get(0);
					McTimeDataValue toTimeValue = (McTimeDataValue) arguments.get(1);
					LocalTime fromTime = timeValueToJoda(fromTimeValue);
					LocalTime toTime = timeValueToJoda(toTimeValue);
					// The result is signed and truncated to whole minutes, like hoursBetween. From
					// 10:00:59 to 10:01:00 gives 0.
					Minutes minutesBetween = Minutes.minutesBetween(fromTime, toTime);
					return McIntegerDataValue.create(minutesBetween.getMinutes());
				}
			})
			.parameters(McExpressionUtil.params("fromTime", "toTime"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("minutesBetween", TIME, TIME))
			.build()),

	SECONDS_BETWEEN(McBaseProvidedFunction
			.functionBuilder("secondsBetween", McIntegerDataValue.class, new McBaseProvidedFunction.MiEvaluationStrategy<McIntegerDataValue>() {
				@SuppressWarnings("unchecked")
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McTimeDataValue fromTimeValue = (McTimeDataValue) arguments.get(0);
					McTimeDataValue toTimeValue = (McTimeDataValue) arguments.get(1);
					LocalTime fromTime = timeValueToJoda(fromTimeValue);
					LocalTime toTime = timeValueToJoda(toTimeValue);
					// The result is signed with no wrap past midnight, so from 00:00:10 back to
					// 00:00:00 gives -10.
					Seconds secondsBetween = Seconds.secondsBetween(fromTime, toTime);
					return McIntegerDataValue.create(secondsBetween.getSeconds());
				}
			})
			.parameters(McExpressionUtil.params("fromTime", "toTime"))
			.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker("secondsBetween", TIME, TIME))
			.build()),

	/**
	 * This semicolon ends the constant list, and the trailing comma before it is allowed.
	 */
	;

	/**
	 * This field is set once by the constructor and is the only state each constant carries.
	 */
	private MiProvidedFunction<? extends McDataValue> function;

	private McDateManipulationFunctions(MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	/**
	 * The month is passed as 1-based, which matches what Joda expects. Joda rejects an impossible
	 * date such as day 31 of April with an exception, rather than rolling it over.
	 */
	private static DateMidnight dataValueToJoda(McDateDataValue dateValue) {
		return new DateMidnight(dateValue.getYear(), dateValue.getMonth(), dateValue.getDay());
	}

	/**
	 * It takes ReadableDateTime, so any Joda date-time type with year, month and day fields can be
	 * converted back. Time-of-day fields are dropped.
	 */
	private static McDateDataValue jodaToDataValue(ReadableDateTime dateTime) {
		return McDateDataValue.create(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
	}

	/**
	 * Joda validates the fields, so hours must be 0–23 and minutes and seconds 0–59. Values
	 * outside those ranges raise an exception.
	 */
	private static LocalTime timeValueToJoda(McTimeDataValue timeValue) {
		return new LocalTime(timeValue.getHours(), timeValue.getMinutes(), timeValue.getSeconds());
	}

	/**
	 * Milliseconds from the Joda arithmetic are dropped. None can appear here, because inputs are
	 * built from whole seconds.
	 */
	private static McTimeDataValue jodaToTimeValue(LocalTime time) {
		return McTimeDataValue.create(time.getHourOfDay(), time.getMinuteOfHour(), time.getSecondOfMinute());
	}
}
