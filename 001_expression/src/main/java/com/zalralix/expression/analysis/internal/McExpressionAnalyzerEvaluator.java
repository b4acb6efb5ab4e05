/*
 * Partial evaluator that reuses McExpressionEvaluator's visitor but produces tree nodes instead of
 * values, so parts that can be computed become constants and the rest stays as nodes. It is built
 * only through create. createEvaluator returns this class again, so evaluators made for function
 * bindings keep the same partial behavior. Its one change is for fallback nodes, which are
 * replaced only when their body becomes a constant.
 */
package com.zalralix.expression.analysis.internal;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McWithFallback;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.evaluation.McExpressionEvaluator;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.MiMap;

/**
 * Evaluates an expression AST as much as possible.
 * 
 * This is basically a partial evaluator for expression trees.
 */
public final class McExpressionAnalyzerEvaluator extends McExpressionEvaluator {

	public static MiExpressionAstVisitor<McExpressionAstNode> create(final MiEvaluationContext evaluationContext, final MiMap<MiKey, McDataValue> parameterBindings) {
		return new McExpressionAnalyzerEvaluator(evaluationContext, parameterBindings);
	}

	private McExpressionAnalyzerEvaluator(final MiEvaluationContext evaluationContext, final MiMap<MiKey, McDataValue> parameterBindings) {
		super(evaluationContext, parameterBindings);
	}

	@Override
	protected MiExpressionAstVisitor<McExpressionAstNode> createEvaluator(final MiMap<MiKey, McDataValue> functionBindings) {
		return new McExpressionAnalyzerEvaluator(evaluationContext, functionBindings);
	}

	/**
	 * Keeps the whole original node, including its fallback, when the body throws or stays
	 * non-constant, so no fallback is picked during analysis. Only a body that evaluates to a
	 * constant replaces the node.
	 */
	@Override
	public McExpressionAstNode visitWithFallback(final McWithFallback withFallback) {
		try {
			final McExpressionAstNode result = eval(withFallback.getBody());
			if(McEvaluatorUtil.hasConstantValue(result) == false) {
				// The body did not reduce to a constant, so keep the node unevaluated
				return withFallback;
			}
			return result;
		} catch(final Exception e) {
			return withFallback;
		}
	}
}
