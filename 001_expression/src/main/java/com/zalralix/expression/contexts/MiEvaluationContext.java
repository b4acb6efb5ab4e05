/*
 * Contract for an evaluation context: its variable and function resolvers, plus bind methods that
 * each return a new context layered over this one.
 */
package com.zalralix.expression.contexts;

public interface MiEvaluationContext {

	MiVariableResolver getVariableResolver();

	MiFunctionResolver getFunctionResolver();

	MiEvaluationContext bindVariables(MiVariableResolver variableResolver);

	MiEvaluationContext bindFunctions(MiFunctionResolver functionResolver);

	MiEvaluationContext bindEvaluationContext(MiEvaluationContext evaluationContext);

}
