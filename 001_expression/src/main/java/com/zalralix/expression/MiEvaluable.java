package com.zalralix.expression;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.MiList;

/**
 * This is a specification of anything that can be evaluated in some context to return a result.
 *
 * @param <ResultType> the result type
 */
public interface MiEvaluable<ResultType extends McDataValue> {

	/**
	 * Evaluation of this evaluable.
	 *
	 * @param context the context
	 * @param arguments the arguments
	 * @return the result type
	 * @throws McEvaluatorException the evaluator exception
	 */
	public ResultType eval(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException;


	/**
	 * Evaluation of this evaluable with default arguments.
	 *
	 * @param context the context
	 * @return the result type
	 * @throws McEvaluatorException the evaluator exception
	 */
	public ResultType eval(MiEvaluationContext context) throws McEvaluatorException;


	/**
	 * Evaluation of this evaluable that silently fails discarding any evaluation errors.
	 *
	 * @param context the context
	 * @return the result type
	 */
	public MiOpt<ResultType> evalOpt(MiEvaluationContext context);

	/**
	 * The name of the arguments available for substitution at the moment of evaluation.
	 *
	 * @return a list of argument names
	 */
	public MiList<MiKey> getParameters();

	/**
	 * An optional default result to be used when silently failing to evaluate a parameterized function.
	 *
	 * @return opt of a default result
	 */
	public MiOpt<ResultType> getDefaultValue();
}
