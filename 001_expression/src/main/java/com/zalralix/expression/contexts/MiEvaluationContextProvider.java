package com.zalralix.expression.contexts;

/**
 * Provider of evaluation contexts.
 */
public interface MiEvaluationContextProvider {

	/**
	 * Gets the evaluation context.
	 *
	 * @return the evaluation context
	 */
	MiEvaluationContext getEvaluationContext();

}
