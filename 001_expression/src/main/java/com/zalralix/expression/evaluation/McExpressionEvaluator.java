/*
 * Partially evaluates an expression tree: each visit returns a new node, folding subtrees whose
 * operands reduce to constant values into literals and rebuilding the rest from their evaluated
 * children. Variables are looked up first in the parameter bindings, then through the context's
 * variable resolver, and function names through the context's function resolver. A call whose
 * arguments are all constant is applied at once. An expression-backed function is evaluated by a
 * fresh evaluator over the function's own tree, with its parameters bound to the argument values.
 * Type mismatches for variables and function results raise the error built by McError.create.
 */
package com.zalralix.expression.evaluation;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
import com.zalralix.expression.ast.McFunctionCall;
import com.zalralix.expression.ast.McInRange;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McResolvedFunctionCall;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.McTypeConversion;
import com.zalralix.expression.ast.McUnaryOperation;
import com.zalralix.expression.ast.McVariable;
import com.zalralix.expression.ast.McWithFallback;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiVariableResolver;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.expression.evaluation.internal.McFunctionArgumentsEvaluationResult;
import com.zalralix.expression.evaluation.internal.McOperations;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

/**
 * Special purpose evaluator that preserves the structure of expressions. Tries to evaluate constants and partially
 * evaluates expressions (especially boolean and conditional ones).
 * <br/>
 * An instance of this visitor holds no state (except for the given evaluation context and variable bindings), and is
 * thus thread-safe.
 */
public class McExpressionEvaluator implements MiExpressionAstVisitor<McExpressionAstNode> {

	/**
	 * Evaluation starts by passing the returned visitor to a root node's accept method; the result
	 * is the reduced tree, not a value.
	 */
	public static MiExpressionAstVisitor<McExpressionAstNode> create(MiEvaluationContext evaluationContext, MiMap<MiKey, McDataValue> parameterBindings) {
		return new McExpressionEvaluator(evaluationContext, parameterBindings);
	}

	/**
	 * Shared unchanged with every nested evaluator built for a function body, so resolvers stay
	 * the same at every depth.
	 */
	protected final MiEvaluationContext evaluationContext;
	/**
	 * Checked before the context's variable resolver in visitVariable, so a binding here hides any
	 * variable of the same name the resolver knows.
	 */
	protected final MiMap<MiKey, McDataValue> parameterBindings;

	protected McExpressionEvaluator(MiEvaluationContext evaluationContext, MiMap<MiKey, McDataValue> parameterBindings) {
		this.evaluationContext = evaluationContext;
		this.parameterBindings = parameterBindings;
	}

	/**
	 * Keeps the context but replaces the bindings entirely, so a function body sees only its own
	 * parameters, not the caller's bindings.
	 */
	protected MiExpressionAstVisitor<McExpressionAstNode> createEvaluator(MiMap<MiKey, McDataValue> functionBindings) {
		return new McExpressionEvaluator(evaluationContext, functionBindings);
	}

	/**
	 * Dispatches through accept so each node kind reaches its matching visit method on this same
	 * instance and its bindings.
	 */
	protected McExpressionAstNode eval(McExpressionAstNode node) {
		return node.accept(this);
	}

	@Override
	public McExpressionAstNode visitLiteral(McLiteral literal) {
		// Literals are already fully reduced and are returned as the same instance.
		return literal;
	}

	@Override
	public McExpressionAstNode visitPopupLiteral(McPopupLiteral popupliteral) {
		// The popup wrapper is dropped; only the literal it holds survives in the result tree.
		return visitLiteral(popupliteral.getPopup());
	}

	@Override
	public McExpressionAstNode visitStringLiteral(McStringLiteral stringliteral) {
		// As with popups, the wrapper is dropped and its inner literal is returned.
		return visitLiteral(stringliteral.getString());
	}

	@Override
	public McExpressionAstNode visitVariable(McVariable variable) {
		final MiKey variableName = variable.getVariableName();
		// The loop returns on the first bound value, so the resolver is consulted only when the
		// name has no binding.
		for (final McDataValue value : parameterBindings.getOptTS(variableName)) {
			checkType(variable, value);
			return McExpressionAstNodeFactory.getInstance().literal(value);
		}
		// The lookup may yield a value, a substitute variable name, or neither; a value takes
		// precedence over a substitution.
		final MiVariableResolver.MiLookupResult lookupResult = evaluationContext.getVariableResolver().resolveVariable(variableName);
		for (final McDataValue value : lookupResult.getValue()) {
			checkType(variable, value);
			return McExpressionAstNodeFactory.getInstance().literal(value);
		}
		for (final MiKey substituteVariable : lookupResult.getVariableSubstitution()) {
			// The renamed variable keeps the original declared result type and is not looked up
			// again in this pass.
			return McExpressionAstNodeFactory.getInstance().variable(substituteVariable, variable.getResultType());
		}
		// An unresolvable variable stays symbolic so a later evaluation with more information can
		// still reduce it.
		return variable;
	}

	/**
	 * Checks only when the variable declares a result type, and requires exact equality of types;
	 * a value of any other type throws instead of being converted.
	 */
	private void checkType(McVariable variable, McDataValue value) {
		for (final MiDataType expectedResultType : variable.getResultType()) {
			if (!value.getType().equals(expectedResultType)) {
				throw McError.create("Type mismatch: expected value of variable " + variable.getVariableName().asString() + " be of type " + McEvaluatorUtil.typename(expectedResultType) + ", but was of type "
						+ McEvaluatorUtil.typename(value.getType()));
			}
		}
	}

	@Override
	public McExpressionAstNode visitUnaryOperation(McUnaryOperation unaryOperation) {
		// If the evaluated operand is constant the operator is applied now and a literal returned;
		// otherwise the node is rebuilt around the evaluated operand.
		final McExpressionAstNode evaluatedOperand = eval(unaryOperation.getOperand());
		for (final McDataValue operandValue : McEvaluatorUtil.getConstantValue(evaluatedOperand)) {
			return applyUnaryOperation(unaryOperation.getOperator(), operandValue);
		}
		return McExpressionAstNodeFactory.getInstance().unaryOperation(unaryOperation.getOperator(), evaluatedOperand, unaryOperation.getResultType());
	}

	private McLiteral applyUnaryOperation(MeUnaryOperator operator, McDataValue operand) {
		final McDataValue value = McOperations.getInstance().apply(operator, operand);
		return McExpressionAstNodeFactory.getInstance().literal(value);
	}

	@Override
	public McExpressionAstNode visitBinaryOperation(McBinaryOperation binaryOperation) {
		// Both sides are evaluated even when only one turns out constant, so each side is still
		// reduced as far as it can go.
		final McExpressionAstNode evaluatedLeftOperand = eval(binaryOperation.getLeftOperand());
		final McExpressionAstNode evaluatedRightOperand = eval(binaryOperation.getRightOperand());
		final MiOpt<McDataValue> leftValuePtr = McEvaluatorUtil.getConstantValue(evaluatedLeftOperand);
		final MiOpt<McDataValue> rightValuePtr = McEvaluatorUtil.getConstantValue(evaluatedRightOperand);
		// Folding needs both values; one constant side alone leaves a rebuilt binary node.
		if (leftValuePtr.isDefined() && rightValuePtr.isDefined()) {
			return applyBinaryOperation(binaryOperation.getOperator(), leftValuePtr.get(), rightValuePtr.get());
		} else {
			return McExpressionAstNodeFactory.getInstance().binaryOperation(binaryOperation.getOperator(), evaluatedLeftOperand, evaluatedRightOperand);
		}
	}

	private McExpressionAstNode applyBinaryOperation(MeBinaryOperator operator, McDataValue leftOperand, McDataValue rightOperand) {
		final McDataValue value = McOperations.getInstance().apply(operator, leftOperand, rightOperand);
		return McExpressionAstNodeFactory.getInstance().literal(value);
	}

	@Override
	public McExpressionAstNode visitBooleanOperation(McBooleanOperation booleanOperation) {
		final MeBooleanOperator operator = booleanOperation.getOperator();

		// The left side is evaluated first; when it is constant, the right side is evaluated only
		// if the left value does not decide the outcome.
		final McExpressionAstNode evaluatedLeftOperand = eval(booleanOperation.getLeftOperand());
		// short-circuit evaluation
		for (final McDataValue leftOperandValue : McEvaluatorUtil.getConstantValue(evaluatedLeftOperand)) {
			// A constant that is not boolean makes this fail, with the operator symbol passed for
			// the message.
			final McBooleanDataValue leftOperandBooleanValue = McEvaluatorUtil.expectBooleanValue(leftOperandValue, operator.getSymbol());
			// If the left constant decides the result, the right operand is never evaluated, so
			// errors in it cannot surface; otherwise the whole operation reduces to the evaluated
			// right operand.
			if (McEvaluatorUtil.shortcircuit(leftOperandBooleanValue, operator)) {
				return McExpressionAstNodeFactory.getInstance().literal(leftOperandBooleanValue);
			} else {
				return eval(booleanOperation.getRightOperand());
			}
		}
		// Reached only when the left side is not constant, so the right side is tried as a
		// deciding constant instead.
		final McExpressionAstNode evaluatedRightOperand = eval(booleanOperation.getRightOperand());
		// short-circuit evaluation
		for (final McDataValue rightOperandValue : McEvaluatorUtil.getConstantValue(evaluatedRightOperand)) {
			final McBooleanDataValue rightOperandBooleanValue = McEvaluatorUtil.expectBooleanValue(rightOperandValue, operator.getSymbol());
			if (McEvaluatorUtil.shortcircuit(rightOperandBooleanValue, operator)) {
				return McExpressionAstNodeFactory.getInstance().literal(rightOperandBooleanValue);
			} else {
				// A non-deciding right constant leaves the result equal to the left side, so the
				// left node replaces the whole operation.
				return evaluatedLeftOperand;
			}
		}
		return McExpressionAstNodeFactory.getInstance().booleanOperation(operator, evaluatedLeftOperand, evaluatedRightOperand);
	}

	@Override
	public McExpressionAstNode visitConditional(McConditional conditional) {
		// A constant condition selects one branch and the other is never evaluated; a non-constant
		// condition keeps both branches, each reduced.
		final McExpressionAstNode evaluatedCondition = eval(conditional.getCondition());
		for (final McDataValue conditionValue : McEvaluatorUtil.getConstantValue(evaluatedCondition)) {
			// A non-boolean constant condition fails, with "if" passed for the message.
			final McBooleanDataValue booleanValue = McEvaluatorUtil.expectBooleanValue(conditionValue, "if");
			if (booleanValue.booleanValue()) {
				return eval(conditional.getConsequence());
			} else {
				return eval(conditional.getAlternative());
			}
		}
		return McExpressionAstNodeFactory.getInstance().conditional(evaluatedCondition, eval(conditional.getConsequence()), eval(conditional.getAlternative()), conditional.getResultType());
	}

	@Override
	public McExpressionAstNode visitInRange(McInRange inRange) {
		// All three parts are always evaluated; the range test folds only when the quantity and
		// both endpoints are constant.
		final McExpressionAstNode evaluatedQuantity = eval(inRange.getQuantity());
		final McExpressionAstNode evaluatedLowerEndpoint = eval(inRange.getLowerEndpoint());
		final McExpressionAstNode evaluatedUpperEndpoint = eval(inRange.getUpperEndpoint());
		final MiOpt<McDataValue> quantityValuePtr = McEvaluatorUtil.getConstantValue(evaluatedQuantity);
		final MiOpt<McDataValue> lowerEndpointValuePtr = McEvaluatorUtil.getConstantValue(evaluatedLowerEndpoint);
		final MiOpt<McDataValue> upperEndpointValuePtr = McEvaluatorUtil.getConstantValue(evaluatedUpperEndpoint);
		if (quantityValuePtr.isDefined() && lowerEndpointValuePtr.isDefined() && upperEndpointValuePtr.isDefined()) {
			final McBooleanDataValue result = McOperations.applyInRangeOperation(quantityValuePtr.get(), lowerEndpointValuePtr.get(), upperEndpointValuePtr.get());
			return McExpressionAstNodeFactory.getInstance().literal(result);
		} else {
			return McExpressionAstNodeFactory.getInstance().inRange(evaluatedQuantity, evaluatedLowerEndpoint, evaluatedUpperEndpoint);
		}
	}

	@Override
	public McExpressionAstNode visitTypeConversion(McTypeConversion typeConversion) {
		// Never folded here: only the operand is reduced, and the conversion node is rebuilt even
		// when the operand becomes a literal.
		return McExpressionAstNodeFactory.getInstance().typeConversion(eval(typeConversion.getOperand()), typeConversion.getFromType(), typeConversion.getToType());
	}

	@Override
	public McExpressionAstNode visitWithFallback(McWithFallback withFallback) {
		// The body is accepted only if it reduces to a constant; any exception from it, or a
		// non-constant result, falls through to the fallback.
		try {
			final McExpressionAstNode result = eval(withFallback.getBody());
			if (McEvaluatorUtil.hasConstantValue(result)) {
				return result;
			}
		} catch (final Exception e) {
			// ignored
		}
		// The fallback's result is returned whether constant or not, and exceptions thrown while
		// evaluating it propagate.
		return eval(withFallback.getFallback());
	}

	@Override
	public McExpressionAstNode visitFunctionCall(McFunctionCall functionCall) {
		final MiKey functionName = functionCall.getFunctionName();
		// Arguments are reduced before resolving the name, so the evaluated arguments are reused
		// whether or not the function is found.
		final McFunctionArgumentsEvaluationResult argumentsEvaluationResult = evaluateArguments(functionCall.getArguments());
		// The first resolved function is used; if none resolves, the call stays symbolic with its
		// reduced arguments.
		for (final MiEvaluable<? extends McDataValue> function : evaluationContext.getFunctionResolver().resolveFunction(functionName)) {
			return applyOrResolve(functionName, function, argumentsEvaluationResult, functionCall.getResultType());
		}
		return McExpressionAstNodeFactory.getInstance().functionCall(functionName, argumentsEvaluationResult.getEvaluatedArguments(), functionCall.getResultType());
	}

	@Override
	public McExpressionAstNode visitResolvedFunctionCall(McResolvedFunctionCall resolvedFunctionCall) {
		// The node already carries its evaluable, so no lookup by name happens here.
		final McFunctionArgumentsEvaluationResult argumentsEvaluationResult = evaluateArguments(resolvedFunctionCall.getArguments());
		return applyOrResolve(
				resolvedFunctionCall.getFunctionName(),
				resolvedFunctionCall.getEvaluable(),
				argumentsEvaluationResult,
				resolvedFunctionCall.getResultType());
	}

	/**
	 * Every argument is reduced, but values are collected only until the first non-constant one.
	 * For arguments (1, x, 2) with x unresolved, three evaluated nodes are kept, argumentValues
	 * holds only 1, and the result carries no values. An empty argument list counts as all
	 * constant, so a zero-argument function is applied at once.
	 */
	private McFunctionArgumentsEvaluationResult evaluateArguments(MiList<McExpressionAstNode> arguments) {
		final MiList<McExpressionAstNode> evaluatedArguments = McTypeSafe.createArrayList(arguments.size());
		final MiList<McDataValue> argumentValues = McTypeSafe.createArrayList(arguments.size());
		boolean allArgumentsAreConstant = true;
		for (final McExpressionAstNode argument : arguments) {
			final McExpressionAstNode evaluatedArgument = eval(argument);
			evaluatedArguments.add(evaluatedArgument);
			if (allArgumentsAreConstant) {
				final MiOpt<McDataValue> argumentValue = McEvaluatorUtil.getConstantValue(evaluatedArgument);
				if (argumentValue.isDefined()) {
					argumentValues.add(argumentValue.get());
				} else {
					allArgumentsAreConstant = false;
				}
			}
		}
		if (allArgumentsAreConstant) {
			return McFunctionArgumentsEvaluationResult.withArgumentValues(evaluatedArguments, argumentValues);
		} else {
			return McFunctionArgumentsEvaluationResult.withoutArgumentValues(evaluatedArguments);
		}
	}

	private McExpressionAstNode applyOrResolve(MiKey functionName, MiEvaluable<? extends McDataValue> function, McFunctionArgumentsEvaluationResult argumentsEvaluationResult, MiOpt<? extends MiDataType> expectedResultType) {
		// All-constant arguments apply the function now; otherwise a resolved-call node keeps the
		// function so later passes skip the name lookup.
		if (argumentsEvaluationResult.allArgumentsAreConstant()) {
			final McExpressionAstNode result = apply(function, argumentsEvaluationResult.getArgumentValues());
			// The result may be a non-literal node when an expression-backed function's body does
			// not fully reduce, so the node's own result type is compared.
			checkFunctionResultType(functionName, expectedResultType, result.getResultType());
			return result;
		} else {
			return McExpressionAstNodeFactory.getInstance().resolvedFunctionCall(functionName, function, argumentsEvaluationResult.getEvaluatedArguments(), expectedResultType);
		}
	}

	private McExpressionAstNode apply(MiEvaluable<? extends McDataValue> function, MiList<McDataValue> argumentValues) {
		// Turns the checked McEvaluatorException into the error built by McError.create, keeping
		// the message and the cause.
		try {
			return applyExn(function, argumentValues);
		} catch (final McEvaluatorException e) {
			throw McError.create(e.getMessage(), e);
		}
	}

	private McExpressionAstNode applyExn(MiEvaluable<? extends McDataValue> function, MiList<McDataValue> argumentValues) throws McEvaluatorException {
		// Expression-backed functions are evaluated by substitution in a new evaluator, so their
		// result may be partially reduced; any other evaluable is called directly with the context
		// and values, and its value is wrapped in a literal.
		if (function instanceof MiExpression<?>) {
			final MiExpression<?> expression = (MiExpression<?>) function;
			final MiMap<MiKey, McDataValue> bindingsForFunction = McEvaluatorUtil.bind(expression.getParameters(), argumentValues);
			final MiExpressionAstVisitor<McExpressionAstNode> evaluator = createEvaluator(bindingsForFunction);
			return expression.getTree().accept(evaluator);
		} else {
			final McDataValue value = function.eval(evaluationContext, argumentValues);
			return McExpressionAstNodeFactory.getInstance().literal(value);
		}
	}

	/**
	 * Throws only when both the expected and actual types are present and differ; if either is
	 * absent, the check is skipped.
	 */
	private void checkFunctionResultType(MiKey functionName, MiOpt<? extends MiDataType> expectedResultTypePtr, MiOpt<? extends MiDataType> actualResultTypePtr) {
		for (final MiDataType expectedResultType : expectedResultTypePtr) {
			for (final MiDataType actualResultType : actualResultTypePtr) {
				if (!actualResultType.equals(expectedResultType)) {
					throw McError.create("Type mismatch: expected return value of function " + functionName.asString() + " be of type " + McEvaluatorUtil.typename(expectedResultType) + ", but was of type "
							+ McEvaluatorUtil.typename(actualResultType));
				}
			}
		}
	}
}
