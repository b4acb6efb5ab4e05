/*
 * Gives shared plumbing for functions that take one time value. McTimeFunctionEvaluator takes the
 * first argument as the time and hands it, with the remaining arguments, to the subclass's
 * doEvaluation, and timeFunction registers such an evaluator with a checker that requires a TIME
 * argument and the single parameter name time.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

final class McTimeFunctionUtil {

	private McTimeFunctionUtil() {}

	public static abstract class McTimeFunctionEvaluator<ResultType extends McDataValue> implements McBaseProvidedFunction.MiEvaluationStrategy<ResultType> {

		@Override
		public final ResultType evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			final McTimeDataValue argument = getTimeArgument(arguments);
			// For arguments [t, x] this calls doEvaluation(t, [x]), and for [t] alone the other
			// arguments are an empty sublist.
			return doEvaluation(argument, butFirst(arguments));
		}

		private static MiList<McDataValue> butFirst(final MiList<McDataValue> arguments) {
			// Returns an empty list when there are no arguments.
			if(arguments.size() < 1) {
				return McTypeSafe.emptyList();
			}
			return arguments.subListTS(1, arguments.size());
		}

		private McTimeDataValue getTimeArgument(final MiList<McDataValue> arguments) {
			return (McTimeDataValue)arguments.get(0);
		}

		/**
		 * Subclasses receive the time already cast and the rest of the arguments with the time
		 * removed.
		 */
		protected abstract ResultType doEvaluation(final McTimeDataValue timeValue, final MiList<McDataValue> otherArguments) throws McEvaluatorException;

	}

	/**
	 * Built once and shared by every function that timeFunction creates.
	 */
	private static final MiList<MiKey> TIME_PARAMETER_LIST = McExpressionUtil.params("time");

	public static <ResultType extends McDataValue> MiProvidedFunction<ResultType> timeFunction(final String functionName, final Class<ResultType> resultTypeLiteral,
			final McTimeFunctionEvaluator<ResultType> evaluationStrategy) {
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluationStrategy)
				.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker(functionName, MiDataType.MeType.TIME))
				.parameters(TIME_PARAMETER_LIST)
				.build();
	}

}
