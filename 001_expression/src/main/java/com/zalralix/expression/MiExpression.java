/*
 * Expressions that can be evaluated, expose their syntax tree, partially evaluate against a
 * context into a new expression of the same result type, report their expected result class, and
 * type-check themselves; they are serializable.
 */
package com.zalralix.expression;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiTypeResolver;
import com.zalralix.util.typesafe.MiList;

import java.io.Serializable;

public interface MiExpression<ResultType extends McDataValue> extends MiEvaluable<ResultType>, Serializable {

	public McExpressionAstNode getTree();

	public MiExpression<ResultType> partiallyEvaluate(
			MiEvaluationContext context,
			MiList<McDataValue> arguments) throws McEvaluatorException;

	/**
	 * McLetContext.in calls this form with its let context and rethrows any McEvaluatorException
	 * as McError.
	 */
	public MiExpression<ResultType> partiallyEvaluate(
			MiEvaluationContext context) throws McEvaluatorException;

	public Class<? extends ResultType> getExpectedResultType();

	public MiExpression<ResultType> typeCheckAndAnnotate(MiTypeResolver resolver) throws McEvaluatorException;
}
