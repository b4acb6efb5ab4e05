package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.toolkit.McDate;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.MiList;

import java.util.Calendar;

/**
 * Util class to simplify the specification of functions that takes one DateDataValue argument.
 * Provides skeleton implementation of MiEvaluationStrategy<ResultType> that takes a DateDataValue as first argument.
 */
final class McDateFunctionUtil {
	private McDateFunctionUtil() {} // no instantiating this class

	/**
	 * Construct a function taking a DateDataValue as first argument.
	 */
	public static <ResultType extends McDataValue> MiProvidedFunction<ResultType> dateFunction(String functionName, Class<ResultType> resultTypeLiteral,
			McDateFunctionEvaluator<ResultType> evaluationStrategy) {
		// The checker gets the single DATE type, matching the one "date" parameter, so evaluate
		// can cast the first argument.
		return McBaseProvidedFunction.functionBuilder(functionName, resultTypeLiteral, evaluationStrategy)
				.argChecker(McBaseProvidedFunction.nMandatoryArgumentsChecker(functionName, MiDataType.MeType.DATE))
				.parameters(DATE_PARAMETER_LIST)
				.build();
	}

	/**
	 * Declared after dateFunction, but set during class initialization, before any static call can
	 * use it.
	 */
	private static final MiList<MiKey> DATE_PARAMETER_LIST = McExpressionUtil.params("date");

	/**
	 * Skeleton implementation of MiEvaluationStrategy<ResultType> that takes a DateDataValue as first argument,
	 * delegates the rest of the work to the abstract method doEvaluation()
	 */
	public static abstract class McDateFunctionEvaluator<ResultType extends McDataValue> implements McBaseProvidedFunction.MiEvaluationStrategy<ResultType> {
		/**
		 * Final so every subclass gets the date split off. Subclasses implement only doEvaluation
		 * and receive the remaining arguments without the date.
		 */
		@Override
		final public ResultType evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			final McDateDataValue argument = getDateArgument(arguments);
			return doEvaluation(argument, McStandardFunctionsUtil.butFirst(arguments));
		}

		private McDateDataValue getDateArgument(MiList<McDataValue> arguments) {
			// Relies on the argument checker having required a DATE value. Otherwise this cast
			// throws ClassCastException.
			return (McDateDataValue) arguments.get(0);
		}

		protected abstract ResultType doEvaluation(McDateDataValue date, MiList<McDataValue> restOfArguments) throws McEvaluatorException;
	}

	/**
	 * Skeleton implementation of MiEvaluationStrategy<ResultType> that takes a DateDataValue as first argument,
	 * delegates the rest of the work to the abstract method doEvaluation()
	 * This abstract class doesn't allow the argument date to be nulldate, but converts it to a Java `Calendar` date
	 */
	public static abstract class McJavaDateFunctionEvaluator<ResultType extends McDataValue> extends McDateFunctionEvaluator<ResultType> {
		@Override
		final protected ResultType doEvaluation(McDateDataValue argument, MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			// Checked before conversion, so the Calendar overload is only reached with non-null
			// dates.
			if (argument.isNull()) {
				throw new McEvaluatorException("Operation not defined for nulldate");
			}
			return doEvaluation(McDate.of(argument), restOfArguments);
		}

		/**
		 * Overloads the McDateDataValue variant by parameter type. Subclasses implement only this
		 * one because the other is final.
		 */
		protected abstract ResultType doEvaluation(Calendar date, MiList<McDataValue> restOfArguments) throws McEvaluatorException;
	}

}
