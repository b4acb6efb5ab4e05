/*
 * Implements the hasAddOn expression function. Given an integer add-on number, it reads a coded
 * string from the environment at a fixed path and returns true only when the character at that
 * number plus an offset of 3 is '1'. Evaluation first resolves and checks the sub-environment,
 * then reads its single string value, then tests the character. Each step wraps its failures in an
 * McEvaluatorException that names the function. The function is built once as a field, with an
 * INTEGER argument checker and FALSE given as its default value.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.api.environment.McEnvironmentManager;
import com.zalralix.api.environment.MiEnvironment;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.typesafe.MiList;

import java.util.NoSuchElementException;

public enum McHasAddOnFunction implements MiFunctionWrapper {
	INSTANCE;

	private final static String FUNCTION_NAME = "hasAddOn";

	private static class McHasAddOnEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McBooleanDataValue> {

		private final static String ADD_ON_ENABLED_PATH = "system.installation.s1";

		/**
		 * Offset of the add-on flags in the coded string.
		 **/
		private final static int ADD_ON_ENABLED_OFFSET = 3;

		@Override
		public McBooleanDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {

			// The cast relies on the argument checker that is configured with
			// MiDataType.MeType.INTEGER below.
			final McIntegerDataValue addOnNumber = extractIntegerArgument(arguments);

			final McStringDataValue enabledAddOnsStringCodedArray = getEnabledAddOnString();

			final boolean addOnEnabled = isAddOnEnabled(addOnNumber, enabledAddOnsStringCodedArray);

			return McBooleanDataValue.create(addOnEnabled);
		}

		private boolean isAddOnEnabled(final McIntegerDataValue addOnNumberValue, final McStringDataValue enabledAddOnsStringCodedArray) {
			final int addOnNumber = addOnNumberValue.intValue();
			final String stringValue = enabledAddOnsStringCodedArray.stringValue();

			// For example, add-on number 2 gives index 5, so the result is true only if the string
			// has at least 6 characters and the one at index 5 is '1'. A string of length 5 or
			// less yields false instead of throwing.
			final int index = addOnNumber + ADD_ON_ENABLED_OFFSET;
			// Verify that array index actually exist.
			final boolean addOnEnabled = stringValue.length() > index
					&& stringValue.charAt(index) == '1';

			return addOnEnabled;

		}

		private McIntegerDataValue extractIntegerArgument(final MiList<McDataValue> arguments) {
			return (McIntegerDataValue) arguments.get(0);
		}

		private McStringDataValue getEnabledAddOnString() throws McEvaluatorException {
			final MiEnvironment environment = obtainAndCheckEnvironment();
			final McStringDataValue value = getValueFromEnvironment(environment);
			return value;
		}

		private McStringDataValue getValueFromEnvironment(final MiEnvironment environment) throws McEvaluatorException {
			// NoSuchElementException must be caught before the general Exception clause, because
			// otherwise the clause would be unreachable and the code would not compile. Every
			// other failure gets the more-than-one-value message.
			try {
				return environment.getValue(McStringDataValue.class);
			}
			catch (final NoSuchElementException ex) {
				final String path = environment.getPath().toString();
				throw new McEvaluatorException(FUNCTION_NAME + "() failed because a value of the expected type was not found in the environment in the path '" + path + "'.", ex);
			}
			catch (final Exception e) {
				final String path = environment.getPath().toString();
				throw new McEvaluatorException(FUNCTION_NAME + "() failed because the environment contained more than one value in the path '" + path + "'.", e);
			}
		}

		/**
		 * The lookup is followed by the definition check, so getValueFromEnvironment is reached
		 * only for a defined path.
		 */
		private MiEnvironment obtainAndCheckEnvironment() throws McEvaluatorException {
			final MiEnvironment environment = obtainEnvironment();
			checkEnvironment(environment);
			return environment;
		}

		private MiEnvironment obtainEnvironment() throws McEvaluatorException {
			try {
				// Any exception from the environment manager or from the path lookup is wrapped,
				// with the path named in the message.
				return doObtainEnvironment();
			}
			catch (final Exception e) {
				throw new McEvaluatorException(FUNCTION_NAME + "() failed because an error occurred in the attempt to obtain the path '"
						+ ADD_ON_ENABLED_PATH + "' in the environment.", e);
			}
		}

		private MiEnvironment doObtainEnvironment() {
			final MiEnvironment globalEnvironment = McEnvironmentManager.getEnvironment();
			final MiEnvironment addOnEnvironment = globalEnvironment.getEnvironment(ADD_ON_ENABLED_PATH);
			return addOnEnvironment;
		}

		/**
		 * An undefined sub-environment becomes an evaluator error before any value is read from
		 * it.
		 */
		protected final void checkEnvironment(final MiEnvironment subEnvironment) throws McEvaluatorException {
			if (!subEnvironment.isDefined()) {
				throw new McEvaluatorException(FUNCTION_NAME + "() failed because the environment did not contain the expected path '" + ADD_ON_ENABLED_PATH
						+ "'.");
			}
		}

	}

	/**
	 * Built while the enum constant is initialized, so every getFunction call returns the same
	 * MiProvidedFunction.
	 */
	private final MiProvidedFunction<? extends McDataValue> function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McBooleanDataValue.class,
			new McHasAddOnEvaluator())
					.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker(FUNCTION_NAME, MiDataType.MeType.INTEGER))
					.parameters(McExpressionUtil.params("number"))
					.defaultValue(McBooleanDataValue.FALSE)
					.build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

}
