/*
 * Registers the general-purpose expression functions as enum constants, each holding one
 * MiProvidedFunction built at class initialisation and exposed through getFunction. Most constants
 * call factory helpers for environment variables, dimensions, system info and system parameters,
 * and these differ only in their name strings and result classes. The time and date constants
 * supply evaluators whose doEvaluation receives a McTimeDataValue, a McDateDataValue or a Calendar
 * along with the remaining arguments. isNullOrEmpty is built inline and accepts any number of
 * arguments.
 */
package com.zalralix.expression.standardfunctions.local;

import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.functionBuilder;
import static com.zalralix.expression.standardfunctions.local.McDateFunctionUtil.dateFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.dimensionFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.envVarFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.javaStringEnvVarFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.nullaryEnvVarFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.sysInfoFunction;
import static com.zalralix.expression.standardfunctions.local.McEnvironmentFunctionUtil.sysParFunction;
import static com.zalralix.expression.standardfunctions.local.McTimeFunctionUtil.timeFunction;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.eclipse.core.regionalsettings.McJavaRegionalSettingsFactory;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction.MiEvaluationStrategy;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.expression.standardfunctions.local.McDateFunctionUtil.McDateFunctionEvaluator;
import com.zalralix.expression.standardfunctions.local.McDateFunctionUtil.McJavaDateFunctionEvaluator;
import com.zalralix.expression.standardfunctions.local.McTimeFunctionUtil.McTimeFunctionEvaluator;
import com.zalralix.util.typesafe.MiList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public enum McStandardFunctions implements MiFunctionWrapper {

	/**
	 * Typed variants differ only in the result class passed to envVarFunction. Passing
	 * McDataValue.class leaves the result type open, while each typed variant declares its
	 * specific data value class as the result.
	 */
	ENV_VAR(envVarFunction("envVar", McDataValue.class)),

	AMOUNT_ENV_VAR(envVarFunction("amountEnvVar", McAmountDataValue.class)),

	BOOLEAN_ENV_VAR(envVarFunction("booleanEnvVar", McBooleanDataValue.class)),

	DATE_ENV_VAR(envVarFunction("dateEnvVar", McDateDataValue.class)),

	DECIMAL_ENV_VAR(envVarFunction("decimalEnvVar", McRealDataValue.class)),

	INTEGER_ENV_VAR(envVarFunction("integerEnvVar", McIntegerDataValue.class)),

	POPUP_ENV_VAR(envVarFunction("popupEnvVar", McPopupDataValue.class)),

	STRING_ENV_VAR(envVarFunction("stringEnvVar", McStringDataValue.class)),

	TIME_ENV_VAR(envVarFunction("timeEnvVar", McTimeDataValue.class)),

	/**
	 * The nullary variants fix the lookup string in the constant itself, so the expression
	 * supplies no key argument.
	 */
	USER_EMPLOYEE_NUMBER(nullaryEnvVarFunction("userEmployeeNumber", McStringDataValue.class, "user.info.EmployeeNumber")),

	IS_ADMINISTRATOR(nullaryEnvVarFunction("isAdministrator", McBooleanDataValue.class, "user.info.IsAdministrator")),

	// Dimensions

	COMPANY(dimensionFunction("companyNumber", "CompanyNumber")),

	ACCOUNT(dimensionFunction("accountNumber", "AccountNumber")),

	LOCATION(dimensionFunction("locationName", "LocationName")),

	ENTITY(dimensionFunction("entityName", "EntityName")),

	PROJECT(dimensionFunction("projectName", "ProjectName")),

	PURPOSE(dimensionFunction("purposeName", "PurposeName")),

	/**
	 * The specification and local-spec dimensions follow the same two-string pattern as the
	 * constants above, so adding a dimension needs only another constant with its own pair.
	 */
	SPEC1(dimensionFunction("specification1Name", "Specification1Name")),

	SPEC2(dimensionFunction("specification2Name", "Specification2Name")),

	SPEC3(dimensionFunction("specification3Name", "Specification3Name")),

	LOCAL_SPEC1(dimensionFunction("localSpec1Name", "LocalSpec1Name")),

	LOCAL_SPEC2(dimensionFunction("localSpec2Name", "LocalSpec2Name")),

	LOCAL_SPEC3(dimensionFunction("localSpec3Name", "LocalSpec3Name")),

	// Java environment

	SHORTNAME(javaStringEnvVarFunction("shortname", "system.shortname")),

	USERNAME(javaStringEnvVarFunction("username", "system.username")),

	/**
	 * The constant name is spelled USEROLE, but the function name string passed to the factory is
	 * userrole.
	 */
	USEROLE(javaStringEnvVarFunction("userrole", "system.userrole")),

	/**
	 * SECOND, MINUTE and HOUR each read one getter of the time argument and ignore
	 * restOfArguments.
	 */
	SECOND(timeFunction("second", McIntegerDataValue.class, new McTimeFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McTimeDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final int seconds = argument.getSeconds();
			return McIntegerDataValue.create(seconds);
		}
	})),

	MINUTE(timeFunction("minute", McIntegerDataValue.class, new McTimeFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McTimeDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final int minutes = argument.getMinutes();
			return McIntegerDataValue.create(minutes);
		}
	})),

	HOUR(timeFunction("hour", McIntegerDataValue.class, new McTimeFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McTimeDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final int hours = argument.getHours();
			return McIntegerDataValue.create(hours);
		}
	})),

	/**
	 * DAY, MONTH and YEAR read the date value's own getters directly, without going through a
	 * Calendar.
	 */
	DAY(dateFunction("day", McIntegerDataValue.class, new McDateFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McDateDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			return McIntegerDataValue.create(argument.getDay());
		}
	})),

	MONTH(dateFunction("month", McIntegerDataValue.class, new McDateFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McDateDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			return McIntegerDataValue.create(argument.getMonth());
		}
	})),

	YEAR(dateFunction("year", McIntegerDataValue.class, new McDateFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McDateDataValue argument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			return McIntegerDataValue.create(argument.getYear());
		}
	})),

	/**
	 * WEEK_OF_YEAR depends on the first-day-of-week and minimal-days-in-first-week settings of the
	 * Calendar passed in, so the same date can give different week numbers if those settings
	 * change.
	 */
	WEEK(dateFunction("week", McIntegerDataValue.class, new McJavaDateFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final Calendar calendar, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final int weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
			return McIntegerDataValue.create(weekNumber);
		}
	})),

	INT_WEEKDAY(dateFunction("intWeekday", McIntegerDataValue.class, new McJavaDateFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final Calendar calendar, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			// Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7.
			final int calendarDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			final int dayOfWeek;
			// The result is remapped so the week starts on Monday. Monday (2) becomes 1, Saturday
			// (7) becomes 6, and Sunday (1) becomes 7.
			if(calendarDayOfWeek == Calendar.SUNDAY) {
				dayOfWeek = 7;
			} else {
				dayOfWeek = calendarDayOfWeek - 1;
			}
			return McIntegerDataValue.create(dayOfWeek);
		}
	})),

	STRING_WEEKDAY(dateFunction("stringWeekday", McStringDataValue.class, new McJavaDateFunctionEvaluator<McStringDataValue>() {
		@Override
		protected McStringDataValue doEvaluation(final Calendar calendar, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			// The EEEE pattern gives the full weekday name in the regional settings locale. A new
			// format is created on each call, so no SimpleDateFormat, which is not thread-safe, is
			// shared between evaluations.
			final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", McJavaRegionalSettingsFactory.getInstance().getRegionalSettings().getLocale());
			// getTime converts to a Date, which the format renders using its own time zone rather
			// than the Calendar's.
			final String dayOfWeekString = weekdayFormat.format(calendar.getTime());
			return McStringDataValue.createUnlimited(dayOfWeekString);
		}})),

	/**
	 * The sysInfo family mirrors the envVar family: each typed variant fixes the declared result
	 * class of sysInfoFunction.
	 */
	SYS_INFO(sysInfoFunction("sysInfo", McDataValue.class)),

	AMOUNT_SYS_INFO(sysInfoFunction("amountSysInfo", McAmountDataValue.class)),

	BOOLEAN_SYS_INFO(sysInfoFunction("booleanSysInfo", McBooleanDataValue.class)),

	DATE_SYS_INFO(sysInfoFunction("dateSysInfo", McDateDataValue.class)),

	DECIMAL_SYS_INFO(sysInfoFunction("decimalSysInfo", McRealDataValue.class)),

	INTEGER_SYS_INFO(sysInfoFunction("integerSysInfo", McIntegerDataValue.class)),

	POPUP_SYS_INFO(sysInfoFunction("popupSysInfo", McPopupDataValue.class)),

	STRING_SYS_INFO(sysInfoFunction("stringSysInfo", McStringDataValue.class)),

	TIME_SYS_INFO(sysInfoFunction("timeSysInfo", McTimeDataValue.class)),

	/**
	 * The sysPar family follows the same result-class pattern through sysParFunction.
	 */
	SYS_PAR(sysParFunction("sysPar", McDataValue.class)),

	AMOUNT_SYS_PAR(sysParFunction("amountSysPar", McAmountDataValue.class)),

	BOOLEAN_SYS_PAR(sysParFunction("booleanSysPar", McBooleanDataValue.class)),

	DATE_SYS_PAR(sysParFunction("dateSysPar", McDateDataValue.class)),

	DECIMAL_SYS_PAR(sysParFunction("decimalSysPar", McRealDataValue.class)),

	INTEGER_SYS_PAR(sysParFunction("integerSysPar", McIntegerDataValue.class)),

	POPUP_SYS_PAR(sysParFunction("popupSysPar", McPopupDataValue.class)),

	STRING_SYS_PAR(sysParFunction("stringSysPar", McStringDataValue.class)),

	TIME_SYS_PAR(sysParFunction("timeSysPar", McTimeDataValue.class)),

	/**
	 * The expression name is isNullOrEmpty, even though the constant is IS_NULL.
	 */
	IS_NULL(functionBuilder("isNullOrEmpty", McBooleanDataValue.class, new MiEvaluationStrategy<McBooleanDataValue>() {
		@Override
		public McBooleanDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// The loop stops at the first null or empty argument. For isNullOrEmpty(5, "", x), it
			// returns true at the second argument without visiting x.
			for(final McDataValue argument : arguments) {
				final boolean argumentIsNullOrEmpty = argument.accept(new McDefaultDataValueVisitor<Boolean>() {
					@Override
					public Boolean visitDefault(final McDataValue value) {
						// For non-string values, only isNull counts. A zero integer or a false
						// boolean is not treated as empty.
						return Boolean.valueOf(value.isNull());
					}

					@Override
					public Boolean visitString(final McStringDataValue value) {
						// Only a zero-length string counts as empty. A string holding a single
						// space returns false.
						return Boolean.valueOf(value.isNull() || value.getAsString().isEmpty());
					}
				});
				if(argumentIsNullOrEmpty) {
					return McBooleanDataValue.create(true);
				}
			}
			// Also reached for a call with no arguments, which the zeroOrMore checker allows, so
			// isNullOrEmpty() returns false.
			return McBooleanDataValue.create(false);
		}
	}).argChecker(McBaseProvidedFunction.<McDataValue> zeroOrMore())
	.parameters(McExpressionUtil.params("value"))
	.build())

	;


	/**
	 * Built once per constant. getFunction hands the same instance to every caller.
	 */
	private final MiProvidedFunction<? extends McDataValue> function;

	McStandardFunctions(final MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return this.function;
	}
}
