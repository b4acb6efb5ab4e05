/*
 * Immutable result of evaluating a function call's arguments: the argument nodes after evaluation
 * and, when every one is constant, their values. The two factories are the only way to build it
 * and fix the flag. withArgumentValues sets it true and keeps the values, while
 * withoutArgumentValues sets it false with an empty value list. Callers should test
 * allArgumentsAreConstant before relying on getArgumentValues.
 */
package com.zalralix.expression.evaluation.internal;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

public final class McFunctionArgumentsEvaluationResult {

	/**
	 * Package-private and final; the lists are kept as passed in, with no copy made here.
	 */
	final MiList<McExpressionAstNode> evaluatedArguments;
	final MiList<McDataValue> argumentValues;
	final boolean allArgumentsAreConstant;

	public static final McFunctionArgumentsEvaluationResult withArgumentValues(
			MiList<McExpressionAstNode> evaluatedArguments,
			MiList<McDataValue> argumentValues) {
		// No check is made that the two lists have the same length; the caller is responsible for
		// that.
		return new McFunctionArgumentsEvaluationResult(evaluatedArguments, argumentValues, true);
	}

	public static final McFunctionArgumentsEvaluationResult withoutArgumentValues(
			MiList<McExpressionAstNode> evaluatedArguments) {
		// This makes getArgumentValues empty whenever the flag is false.
		return new McFunctionArgumentsEvaluationResult(evaluatedArguments, McTypeSafe.emptyList(), false);
	}

	private McFunctionArgumentsEvaluationResult(MiList<McExpressionAstNode> evaluatedArguments,
			MiList<McDataValue> argumentValues, boolean allArgumentsAreConstant) {
		this.evaluatedArguments = evaluatedArguments;
		this.argumentValues = argumentValues;
		this.allArgumentsAreConstant = allArgumentsAreConstant;
	}

	public MiList<McExpressionAstNode> getEvaluatedArguments() {
		return evaluatedArguments;
	}

	public MiList<McDataValue> getArgumentValues() {
		return argumentValues;
	}

	public boolean allArgumentsAreConstant() {
		return allArgumentsAreConstant;
	}

	@Override
	public String toString() {
		return "McFunctionArgumentsEvaluationResult [evaluatedArguments=" + evaluatedArguments
				+ ", argumentValues=" + argumentValues + ", allArgumentsConstant=" + allArgumentsAreConstant
				+ "]";
	}

}
