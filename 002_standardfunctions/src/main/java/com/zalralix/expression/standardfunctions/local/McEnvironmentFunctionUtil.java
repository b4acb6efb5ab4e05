package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.type.MiDataType.MeType;
import com.zalralix.api.environment.McEnvironmentManager;
import com.zalralix.api.environment.MiEnvironment;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction.MiArgumentCheckingStrategy;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction.MiEvaluationStrategy;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.MiKey;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.util.Iterator;

/**
 * Utility methods for creating special kinds of functions dealing with the zalralix environment.
 */
final class McEnvironmentFunctionUtil {

	private McEnvironmentFunctionUtil() {
		// prevent construction
	}

	private static final MiList<MiKey> PATH_PARAMETER_LIST = McExpressionUtil.params("path");
	private static final MiList<MiKey> NAME_PARAMETER_LIST = McExpressionUtil.params("name");
	private static final MiList<MiKey> DATE_PARAMETER_LIST = McExpressionUtil.params("date");

	private static final MiList<MiKey> PARAM_COMPANYNO_PARAMETER_LIST = McExpressionUtil.params("parameterName", "companyNo");

	/**
	 * Defines a function used for reading system parameter
	 * (from the 'system.parameters' environment section.)
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param resultTypeLiteral The expected result type of system parameter being read.
	 * @return The constructed function.
	 */
	public static <FunctionResultType extends McDataValue> MiProvidedFunction<FunctionResultType> sysParFunction(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
		// System parameter functions need their own checker because the company number argument is
		// optional.
		final MiArgumentCheckingStrategy argChecker = new McSystemParameterArgChecker(functionName);
		final McSystemParameterEvaluator<FunctionResultType> evaluator = new McSystemParameterEvaluator<FunctionResultType>(functionName, resultTypeLiteral);
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluator).argChecker(argChecker).parameters(PARAM_COMPANYNO_PARAMETER_LIST).build();
	}

	/**
	 * Defines a function used for reading system information.
	 * (from the 'system.info' environment section.)
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param resultTypeLiteral The expected result type of system information being read.
	 * @return The constructed function.
	 */
	public static <FunctionResultType extends McDataValue> MiProvidedFunction<FunctionResultType> sysInfoFunction(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
		// Exactly one string argument is accepted: the name below "system.info.".
		final MiArgumentCheckingStrategy argChecker = McBaseProvidedFunction.nMandatoryArgumentsChecker(functionName, MeType.STRING);
		final McSystemInfoEvaluator<FunctionResultType> evaluator = new McSystemInfoEvaluator<FunctionResultType>(functionName, resultTypeLiteral);
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluator).argChecker(argChecker).parameters(NAME_PARAMETER_LIST).build();
	}

	/**
	 * Defines a function used for reading an environment variable.
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param resultTypeLiteral The expected result type of the environment variable.
	 * @return The constructed function.
	 */
	public static <FunctionResultType extends McDataValue> MiProvidedFunction<FunctionResultType> envVarFunction(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
		// Exactly one string argument is accepted: the full environment path.
		final MiArgumentCheckingStrategy argChecker = McBaseProvidedFunction.nMandatoryArgumentsChecker(functionName, MeType.STRING);
		final MiEvaluationStrategy<FunctionResultType> evaluator = new McEnvVarEvaluator<FunctionResultType>(functionName, resultTypeLiteral);
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluator).argChecker(argChecker).parameters(PATH_PARAMETER_LIST).build();
	}

	/**
	 * Creates a function used for reading an environment variable from a fixed path
	 * (in other words, the path cannot be specified in form of a function argument).
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param resultTypeLiteral The expected result type of the environment variable.
	 * @return The constructed function.
	 */
	public static <FunctionResultType extends McDataValue> MiProvidedFunction<FunctionResultType> nullaryEnvVarFunction(final String functionName, final Class<FunctionResultType> resultTypeLiteral, final String path) {
		// No arg checker or parameter list is set, since the evaluator never reads its arguments.
		final MiEvaluationStrategy<FunctionResultType> evaluator = new McNullaryEnvVarEvaluator<FunctionResultType>(functionName, resultTypeLiteral, path);
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluator).build();
	}

	/**
	 * Creates a function used for reading a dimension.
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param dimensionName The name of the dimension for which we are creating a function.
	 * @return The dimension function.
	 */
	public static MiProvidedFunction<McStringDataValue> dimensionFunction(final String functionName, final String dimensionName) {
		// The date argument is optional; without it the current date is used.
		final MiArgumentCheckingStrategy argChecker = McBaseProvidedFunction.singleOptArgChecker(functionName, MeType.DATE);
		final MiEvaluationStrategy<McStringDataValue> evaluator = new McDimensionEnvVarEvaluator(functionName, dimensionName);
		return McBaseProvidedFunction.functionBuilder(functionName, McStringDataValue.class, evaluator).argChecker(argChecker).parameters(DATE_PARAMETER_LIST).build();
	}

	/**
	 * Creates a function used for reading an environment variable of the Java String type from a fixed path (cf. {@link McNullaryEnvVarEvaluator}.)
	 *
	 * @param functionName The name of the function for which we are creating a function.
	 * @param path The path of the environment variable.
	 * @return The constructed function.
	 */
	public static MiProvidedFunction<McStringDataValue> javaStringEnvVarFunction(final String functionName, final String path) {
		// Builds no arg checker, as the path is fixed like for the other nullary functions.
		final McJavaStringEnvVarEvaluator evaluator = new McJavaStringEnvVarEvaluator(functionName, path);
		return McBaseProvidedFunction.functionBuilder(functionName, McStringDataValue.class, evaluator).build();
	}

	// / NESTED CLASSES

	/**
	 * Evaluation strategy for function used to read environment variables.
	 *
	 * @param <FunctionResultType> The result type of the function.
	 */
	private static class McEnvVarEvaluator<FunctionResultType extends McDataValue> extends McEnvVarBaseEvaluator<FunctionResultType> {

		/**
		 * The company-number path in McSystemParameterEvaluator also reads this type directly, not
		 * through obtainEnvironmentAndGetValue.
		 */
		protected final Class<FunctionResultType> resultTypeLiteral;

		public McEnvVarEvaluator(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
			super(functionName);
			this.resultTypeLiteral = resultTypeLiteral;
		}

		@Override
		protected FunctionResultType doEvaluate(final String path) throws McEvaluatorException {
			return obtainEnvironmentAndGetValue(path);
		}

		protected FunctionResultType obtainEnvironmentAndGetValue(final String path) throws McEvaluatorException {
			final MiEnvironment subEnvironment = obtainEnvironment(path);
			checkEnvironment(subEnvironment);
			final FunctionResultType value = getValueFromEnvironment(subEnvironment, resultTypeLiteral);
			return value;
		}

		protected <EnvironmentVariableType> EnvironmentVariableType getValueFromEnvironment(final MiEnvironment environment, final Class<EnvironmentVariableType> envVarTypeLiteral) throws McEvaluatorException {
			try {
				final EnvironmentVariableType value = environment.getValue(envVarTypeLiteral);
				return value;
			} catch (final Exception e) { // NOSONAR. Transforming exception into evaluator exception.
				final String path = environment.getPath().toString();
				throw new McEvaluatorException(String.format("%s() failed: %s (on path '%s').", functionName, e.getMessage(), path), e);
			}
		}

		protected final void checkEnvironment(final MiEnvironment subEnvironment) throws McEvaluatorException {
			// The value is only read after this check passes. An undefined path is reported with
			// the function name and the full path.
			if (!subEnvironment.isDefined()) {
				final String path = subEnvironment.getPath().toString();
				throw new McEvaluatorException(String.format("%s() failed because the environment did not contain the expected path '%s'.", functionName, path));
			}
		}
	}

	static class McDimensionEnvVarEvaluator extends McEnvVarEvaluator<McStringDataValue> {

		private static final String EMPLOYEE_INFO_PATH_PREFIX = "user.employeeinfo.";
		private static final String USER_INFO_PATH_PREFIX = "user.info.";

		/**
		 * The derived dimension lines live below "user.employeeinfo.deriveddimensions".
		 */
		private static final String DERIVED_DIMENSIONS_PATH = EMPLOYEE_INFO_PATH_PREFIX + "deriveddimensions";

		private final String dimensionName;

		public McDimensionEnvVarEvaluator(final String functionName, final String dimensionName) {
			super(functionName, McStringDataValue.class);
			this.dimensionName = dimensionName;
		}

		/**
		 * Overrides the path-based evaluation entirely, since this function takes an optional date
		 * instead of a path.
		 */
		@Override
		public McStringDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// No argument means the current date. The cast relies on singleOptArgChecker having
			// accepted only a date argument.
			final McDateDataValue date = arguments.isEmpty() ? currentDate(context) : (McDateDataValue) arguments.get(0);
			return getDimensionValueForDate(date);
		}

		private McDateDataValue currentDate(final MiEvaluationContext context) throws McEvaluatorException {
			try {
				// Evaluates the expression function currentDate() in the caller's context. A
				// failure there is rethrown under this function's name.
				final MiEvaluable<McDateDataValue> currentDate = (MiEvaluable<McDateDataValue>) McDateTimeFunctions.CURRENT_DATE.getFunction().getFunctionEvaluable();
				return currentDate.eval(context);
			} catch (final McEvaluatorException e) { // NOSONAR. Transforming exception into evaluator exception.
				throw new McEvaluatorException(functionName + "() failed, because currentDate() failed.", e);
			}
		}

		private McStringDataValue getCurrentDimensionValue() throws McEvaluatorException {
			final MiEnvironment dimension = obtainDimensionEnvironment();
			checkEnvironment(dimension);
			return getValueFromEnvironment(dimension, McStringDataValue.class);
		}

		/**
		 * Derived dimension lines are scanned in order and the first whose range contains the date
		 * wins, so overlapping ranges resolve to the lowest line number. With no lines, or no
		 * matching line, the current dimension value is returned instead.
		 */
		private McStringDataValue getDimensionValueForDate(final McDateDataValue date) throws McEvaluatorException {
			final MiEnvironment derivedDimensions = obtainEnvironment(DERIVED_DIMENSIONS_PATH);

			if (derivedDimensions.isDefined()) {
				for (final MiEnvironment line : dimIterator(derivedDimensions)) {
					final McDateDataValue fromDate = getValueFromEnvironment(line.getEnvironment("FromDate"), McDateDataValue.class);
					final McDateDataValue toDate = getValueFromEnvironment(line.getEnvironment("ToDate"), McDateDataValue.class);
					if (dateIsInRange(date, fromDate, toDate)) {
						return getValueFromEnvironment(line.getEnvironment(dimensionName), McStringDataValue.class);
					}
				}
			}

			return getCurrentDimensionValue();
		}

		/**
		 * The employee info entry takes precedence. The user info entry is returned even when
		 * undefined, so the caller's checkEnvironment reports the user info path.
		 */
		private MiEnvironment obtainDimensionEnvironment() throws McEvaluatorException {
			final MiEnvironment employeeDimension = obtainEnvironment(EMPLOYEE_INFO_PATH_PREFIX + dimensionName);
			if (employeeDimension.isDefined()) { return employeeDimension; }
			final MiEnvironment userDimension = obtainEnvironment(USER_INFO_PATH_PREFIX + dimensionName);
			return userDimension;
		}

		/**
		 * Both bounds are inclusive, and a null bound leaves that side open. With both bounds
		 * null, every date is in range.
		 */
		private static boolean dateIsInRange(final McDateDataValue date, final McDateDataValue fromDate, final McDateDataValue toDate) {
			if (!fromDate.isNull() && date.compareTo(fromDate) < 0) { return false; }
			if (!toDate.isNull() && date.compareTo(toDate) > 0) { return false; }
			return true;
		}

		// Iterates the sub-environments "line0", "line1", ... until the first undefined one.
		private static Iterable<MiEnvironment> dimIterator(final MiEnvironment derivedDimensionsEnvironment) {
			return new Iterable<MiEnvironment>() {

				@Override
				public Iterator<MiEnvironment> iterator() {
					// Each iterator() call starts again at line0, so the Iterable can be looped
					// more than once.
					return new Iterator<MiEnvironment>() {

						int nextIndex = 0;

						@Override
						public void remove() {
							throw McError.createNotSupported();
						}

						// Returns the environment at the current index and then advances. It does
						// not consult hasNext itself.
						@Override
						public MiEnvironment next() {
							final MiEnvironment nextEnvironment = getNextEnvironment();
							inc();
							return nextEnvironment;
						}

						@Override
						public boolean hasNext() {
							// Looks at the current index without advancing, so a gap in the
							// numbering ends the iteration. With line0, line1 and line3 defined,
							// line3 is never visited.
							return getNextEnvironment().isDefined();
						}

						private void inc() {
							nextIndex++;
						}

						private MiEnvironment getNextEnvironment() {
							final String nextEnvironmentPath = "line" + nextIndex;
							final MiEnvironment nextEnvironment = derivedDimensionsEnvironment.getEnvironment(nextEnvironmentPath);
							return nextEnvironment;
						}
					};
				}
			};
		}
	}

	/**
	 * Evaluation strategy for function used to read environment variables of the Java String type.
	 */
	private static class McJavaStringEnvVarEvaluator extends McNullaryEnvVarEvaluator<McStringDataValue> {

		public McJavaStringEnvVarEvaluator(final String functionName, final String path) {
			super(functionName, McStringDataValue.class, path);
		}

		@Override
		protected McStringDataValue obtainEnvironmentAndGetValue(final String path) throws McEvaluatorException {
			// Requests the value as a Java String rather than a data value, then wraps it with no
			// length limit.
			final MiEnvironment subEnvironment = obtainEnvironment(path);
			checkEnvironment(subEnvironment);
			final String javaStringValue = getValueFromEnvironment(subEnvironment, String.class);
			final McStringDataValue stringValue = McStringDataValue.createUnlimited(javaStringValue);
			return stringValue;
		}
	}

	/**
	 * Base evaluation strategy for a function used for reading environment variables.
	 * <p>
	 * This basically just handles the case of having a single argument (a path) which is used to navigate the environment to the
	 * environment storing the desired environment variable.
	 * </p>
	 * <p>
	 * The actual evaluation is done in the inheriting classes in the {@link #doEvaluate(String)} method.
	 * </p>
	 * <p>
	 * For subclass implementations of the {@link #doEvaluate(String)} method you can either use the utility
	 * {@link #obtainEnvironment(String)} or directly use the global environment via {@link #doObtainEnvironment(String)}.
	 * </p>
	 *
	 * @param <FunctionResultType> The result type of the function.
	 */
	public abstract static class McEnvVarBaseEvaluator<FunctionResultType extends McDataValue> implements MiEvaluationStrategy<FunctionResultType> {

		protected final String functionName;

		public McEnvVarBaseEvaluator(final String functionName) {
			this.functionName = functionName;
		}

		@Override
		public FunctionResultType evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// The path is built from the first argument. Subclasses change how it is built by
			// overriding getPath.
			final String path = getPath(arguments);
			return doEvaluate(path);
		}

		/**
		 * Evaluates the function given the specified path value (a String).
		 *
		 * @param path The path specified for the function call.
		 * @return The function result.
		 *
		 * @throws McEvaluatorException in case the function could not be evaluated.
		 */
		protected abstract FunctionResultType doEvaluate(final String path) throws McEvaluatorException;

		/**
		 * Obtains the specified subEnvironment relative to the global environment.
		 *
		 * @param path The path of the environment.
		 * @return The subEnvironment.
		 *
		 * @throws McEvaluatorException If some kind of error occurs during attempts at obtaining the path.
		 */
		protected final MiEnvironment obtainEnvironment(final String path) throws McEvaluatorException {
			try {
				// Any failure in locating the path is rethrown as an evaluator exception that
				// names the function and the path.
				return doObtainEnvironment(path);
			} catch (final Exception e) { // NOSONAR. Transforming exception into evaluator exception.
				throw new McEvaluatorException(functionName + "() failed because an error occurred in the attempt to obtain the path '" + path + "' in the environment.", e);
			}
		}

		/**
		 * Obtains the specified subEnvironment relative to the global environment.
		 *
		 * @param path The path of the environment.
		 * @return The subEnvironment.
		 */
		protected final MiEnvironment doObtainEnvironment(final String path) {
			// The global environment is looked up on every call; nothing is kept in the evaluator
			// between evaluations.
			final MiEnvironment globalEnvironment = McEnvironmentManager.getEnvironment();
			final MiEnvironment subEnvironment = globalEnvironment.getEnvironment(path);
			return subEnvironment;
		}

		/**
		 * Gets the path argument from the given list of arguments.
		 *
		 * @param arguments The arguments for the function evaluation.
		 * @return The path argument as a Java string.
		 */
		protected String getPath(final MiList<McDataValue> arguments) {
			final McStringDataValue stringArgument = extractStringArgument(arguments);
			final String path = stringArgument.stringValue();
			return path;
		}

		/**
		 * Extracts the first String-type argument from the given list of argument.
		 *
		 * @param arguments The arguments for the function evaluation.
		 * @return The string data value object.
		 */
		protected static final McStringDataValue extractStringArgument(final MiList<McDataValue> arguments) {
			return extractStringArgument(arguments, 0);
		}

		/**
		 * Extracts the string value argument (of type {@link String}) in position argumentPosition from the arguments
		 * given to the function call.
		 *
		 * @param arguments The arguments for the function evaluation.
		 * @param argumentPosition The position of the string value argument to get.
		 *
		 * @return The string data value object.
		 */
		protected static McStringDataValue extractStringArgument(final MiList<McDataValue> arguments, final int argumentPosition) {
			// The cast relies on the argument checker. A non-string argument at this position
			// throws ClassCastException.
			final McDataValue argument = arguments.get(argumentPosition);
			return (McStringDataValue) argument;
		}
	}

	private static class McNullaryEnvVarEvaluator<FunctionResultType extends McDataValue> extends McEnvVarEvaluator<FunctionResultType> {

		private final String path;

		public McNullaryEnvVarEvaluator(final String functionName, final Class<FunctionResultType> resultTypeLiteral, final String path) {
			super(functionName, resultTypeLiteral);
			this.path = path;
		}

		/**
		 * Arguments are ignored because the path is fixed at construction. nullaryEnvVarFunction
		 * registers no argument checker and no parameters.
		 */
		@Override
		public FunctionResultType evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			return obtainEnvironmentAndGetValue(path);
		}
	}

	private static class McSystemInfoEvaluator<FunctionResultType extends McDataValue> extends McEnvVarEvaluator<FunctionResultType> {

		private static final String SYSTEM_INFO_PATH_PREFIX = "system.info."; // used for constructing a path based on the argument

		public McSystemInfoEvaluator(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
			super(functionName, resultTypeLiteral);
		}

		@Override
		protected String getPath(final MiList<McDataValue> arguments) {
			final String path = super.getPath(arguments);
			// Prefixes the name argument, so "x" becomes the path "system.info.x".
			return SYSTEM_INFO_PATH_PREFIX.concat(path);
		}
	}

	private static class McSystemParameterEvaluator<FunctionResultType extends McDataValue> extends McEnvVarEvaluator<FunctionResultType> {

		private static final String SYSTEM_PARAM_PATH_PREFIX = "system.parameters."; // used for constructing a path based on the argument
		private static final String FORMAT_FIELD = "format";

		/**
		 * Values of the format popup stored with each system parameter. getFieldName switches on
		 * formatValue.getValue(), so these must equal the values that popup returns.
		 */
		private static final int AMOUNT_VALUE = 0;
		private static final int STRING_VALUE = 1;
		private static final int INTEGER_VALUE = 2;
		private static final int REAL_VALUE = 3;
		private static final int BOOLEAN_VALUE = 4;
		private static final int DATE_VALUE = 5;
		private static final int TIME_VALUE = 6;
		private static final int POPUP_VALUE = 7;

		private static final int REAL_AMOUNT_VALUE = 8;
		private static final int TEXT_VALUE = 9;
		private static final int BOOLEAN_DATE_INTEGER_VALUE = 10;
		private static final int BOOLEAN_STRING_INTEGER_VALUE = 11;
		private static final int BOOLEAN_DATE_VALUE = 12;
		private static final int INTEGER_STRING_VALUE = 13;


		public McSystemParameterEvaluator(final String functionName, final Class<FunctionResultType> resultTypeLiteral) {
			super(functionName, resultTypeLiteral);
		}

		@Override
		public FunctionResultType evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// One argument is the parameter name alone. Two arguments are name plus company
			// number, and the arg checker has made sure both are strings.
			if (arguments.size() == 1) {
				return super.evaluate(context, arguments);
			}

			return evaluateWithCompanyNumber(arguments);
		}

		@Override
		protected <EnvironmentVariableType> EnvironmentVariableType getValueFromEnvironment(final MiEnvironment environment, final Class<EnvironmentVariableType> envVarTypeLiteral) throws McEvaluatorException {
			// Every single-argument read of a system parameter passes through here, so the stored
			// format decides which field is read, for example "string1" for the string format.
			final McPopupDataValue formatValue = readFormatField(environment);
			return getValueFromEnvironment(environment, envVarTypeLiteral, formatValue);
		}

		@Override
		protected String getPath(final MiList<McDataValue> arguments) {
			final String path = super.getPath(arguments);
			// Prefixes the parameter name, so "x" becomes "system.parameters.x". The company
			// number, when given, is not part of this path.
			return SYSTEM_PARAM_PATH_PREFIX.concat(path);
		}

		/**
		 * With a company number, the format is always taken from the shared parameter entry. The
		 * value comes from the company's sub-environment when that is defined, and from the shared
		 * entry otherwise.
		 */
		private FunctionResultType evaluateWithCompanyNumber(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final String path = getPath(arguments);
			final MiEnvironment sysParEnv = obtainEnvironment(path);
			final McPopupDataValue formatValue = readFormatField(sysParEnv);
			final McStringDataValue companyNumberValue = extractStringArgument(arguments, 1);
			final MiEnvironment environment = obtainCompanySystemParameterEnvironment(sysParEnv, companyNumberValue);
			checkEnvironment(environment);
			return getValueFromEnvironment(environment, resultTypeLiteral, formatValue);
		}

		private MiEnvironment obtainCompanySystemParameterEnvironment(final MiEnvironment sysParEnv, final McStringDataValue companyNumberValue) {
			final String companyNumber = companyNumberValue.stringValue();
			// The company number string is used as is, as the name of a sub-environment below the
			// parameter entry.
			final MiEnvironment companySysParEnv = sysParEnv.getEnvironment(companyNumber);
			if (companySysParEnv.isDefined()) { return companySysParEnv; }
			// fall back
			return sysParEnv;
		}

		protected <EnvironmentVariableType> EnvironmentVariableType getValueFromEnvironment(final MiEnvironment environment, final Class<EnvironmentVariableType> envVarTypeLiteral, final McPopupDataValue formatValue)
				throws McEvaluatorException {
			final String fieldName = getFieldName(formatValue, envVarTypeLiteral);
			final MiEnvironment fieldEnv = environment.getEnvironment(fieldName);

			// Calls the base read so the format is not looked up a second time. The value comes
			// from the field sub-environment chosen by the format, not from the parameter entry
			// itself.
			return super.getValueFromEnvironment(fieldEnv, envVarTypeLiteral);
		}

		private McPopupDataValue readFormatField(final MiEnvironment environment) throws McEvaluatorException {
			final MiEnvironment formatFieldEnv = environment.getEnvironment(FORMAT_FIELD);
			// Calls the base implementation on purpose. The overridden two-argument version would
			// look up a format field inside the format field and recurse without end.
			final McPopupDataValue formatValue = super.getValueFromEnvironment(formatFieldEnv, McPopupDataValue.class);
			return formatValue;
		}

		/**
		 * Maps the format ordinal and the requested result type to a field name. The single-type
		 * formats also accept McDataValue as the result type; the combined formats accept only one
		 * of their listed concrete types. Every other pairing ends in the exception below. For
		 * example, format 10 with McDateDataValue gives "date1", but format 10 with McDataValue
		 * throws.
		 */
		private String getFieldName(final McPopupDataValue formatValue, final Class<?> classLiteral) throws McEvaluatorException {
			switch (formatValue.getValue()) {
				case AMOUNT_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McAmountDataValue.class) { return "amount1"; }
					break;
				case STRING_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McStringDataValue.class) { return "string1"; }
					break;
				case INTEGER_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McIntegerDataValue.class) { return "integer1"; }
					break;
				case REAL_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McRealDataValue.class) { return "real1"; }
					break;
				case BOOLEAN_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McBooleanDataValue.class) { return "boolean1"; }
					break;
				case DATE_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McDateDataValue.class) { return "date1"; }
					break;
				case TIME_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McTimeDataValue.class) { return "time1"; }
					break;
				case POPUP_VALUE:
					if (classLiteral == McDataValue.class || classLiteral == McPopupDataValue.class) { return "popup1"; }
					break;
				case REAL_AMOUNT_VALUE:
					if (classLiteral == McAmountDataValue.class) { return "amount1"; }
					if (classLiteral == McRealDataValue.class) { return "real1"; }
					break;
				case BOOLEAN_DATE_INTEGER_VALUE:
					if (classLiteral == McBooleanDataValue.class) { return "boolean1"; }
					if (classLiteral == McDateDataValue.class) { return "date1"; }
					if (classLiteral == McIntegerDataValue.class) { return "integer1"; }
					break;
				case BOOLEAN_STRING_INTEGER_VALUE:
					if (classLiteral == McBooleanDataValue.class) { return "boolean1"; }
					if (classLiteral == McStringDataValue.class) { return "string1"; }
					if (classLiteral == McIntegerDataValue.class) { return "integer1"; }
					break;
				case BOOLEAN_DATE_VALUE:
					if (classLiteral == McBooleanDataValue.class) { return "boolean1"; }
					if (classLiteral == McDateDataValue.class) { return "date1"; }
					break;
				case INTEGER_STRING_VALUE:
					if (classLiteral == McIntegerDataValue.class) { return "integer1"; }
					if (classLiteral == McStringDataValue.class) { return "string1"; }
					break;

				default:
					break;
			}

			throw new McEvaluatorException(functionName + "() could not map format '" + formatValue.getLiteralName().asString() + "' to expected type: '" + classLiteral.getSimpleName());
		}
	}

	/**
	 * Accepts one or two arguments, all of them strings: the parameter name and the optional
	 * company number.
	 */
	private static class McSystemParameterArgChecker implements MiArgumentCheckingStrategy {

		private final String functionName;

		public McSystemParameterArgChecker(final String functionName) {
			this.functionName = functionName;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {

			final int actualNumberOfArguments = arguments.size();
			// Only the count and the string type are checked here. Whether the parameter or the
			// company entry exists is found out at evaluation time.
			if (actualNumberOfArguments != 1 && actualNumberOfArguments != 2) {
				throw McError.create(functionName + "() was called with " + actualNumberOfArguments + ", but 1 or 2 arguments was expected.");
			}

			for (final McDataValue argument : arguments) {
				if (!argument.getType().isType(MeType.STRING)) {
					final String actualTypeName = argument.getType().toString();
					throw new McEvaluatorException(functionName + "() was called with an argument of type '" + actualTypeName + "', but an argument of type 'string' was expected.");
				}
			}
		}
	}

}
