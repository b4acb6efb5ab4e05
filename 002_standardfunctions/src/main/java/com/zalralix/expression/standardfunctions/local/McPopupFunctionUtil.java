/*
 * Builds expression functions whose first argument is a popup value. popupFunction gives
 * McBaseProvidedFunction's builder a name, a result class and a McPopupFunctionEvaluator, plus an
 * argument checker set up for one POPUP argument and the single parameter name popupValue. When
 * the function is called, the evaluator's evaluate casts the first argument to McPopupDataValue
 * and drops it with butFirst. It then hands both parts to the subclass's doEvaluation.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.MiList;

final class McPopupFunctionUtil {

	private McPopupFunctionUtil() {}

	/**
	 * Shared by every function built through popupFunction, so each of them declares exactly one
	 * parameter, popupValue.
	 */
	private static final MiList<MiKey> POPUP_PARAMETER_LIST = McExpressionUtil.params("popupValue");
	/**
	 * The builder and the argument checker of the popup constructor both use this constant, so the
	 * function name and its error reporting stay the same.
	 */
	static final String POPUP_CONSTRUCTOR2_NAME = "popup";
	static final String POPUP_LITERAL_NAME_STR = "popupLiteralName";


	/**
	 * Callers that need extra or optional parameters, such as popupLiteralName, call
	 * functionBuilder directly but can still reuse McPopupFunctionEvaluator.
	 */
	public static <ResultType extends McDataValue> MiProvidedFunction<ResultType> popupFunction(final String functionName, final Class<ResultType> resultTypeLiteral, final McPopupFunctionEvaluator<ResultType> evaluationStrategy) {
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluationStrategy)
				.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker(functionName, MiDataType.MeType.POPUP))
				.parameters(POPUP_PARAMETER_LIST).build();
	}

	public static abstract class McPopupFunctionEvaluator<ResultType extends McDataValue> implements McBaseProvidedFunction.MiEvaluationStrategy<ResultType> {
		@Override
		public ResultType evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// The cast relies on the argument checker having admitted a popup value first; any
			// other value type would fail here with a ClassCastException.
			final McPopupDataValue popupArgument = getPopupArgument(arguments);
			final MiList<McDataValue> restOfArguments = McStandardFunctionsUtil.butFirst(arguments);
			return doEvaluation(popupArgument, restOfArguments);
		}

		private McPopupDataValue getPopupArgument(final MiList<McDataValue> arguments) {
			return (McPopupDataValue)arguments.get(0);
		}

		/**
		 * restOfArguments is empty for one-argument calls and is never null, because butFirst
		 * returns the original list when it has no elements.
		 */
		protected abstract ResultType doEvaluation(McPopupDataValue popupArgument, MiList<McDataValue> restOfArguments) throws McEvaluatorException;
	}




}
