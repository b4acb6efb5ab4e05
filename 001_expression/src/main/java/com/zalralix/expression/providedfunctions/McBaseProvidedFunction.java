/*
 * Wraps a caller-supplied evaluation strategy as a named provided function. Each call first runs
 * an argument checker, then the strategy, then a runtime check that the result's class fits the
 * declared return class. Instances are made only through McFunctionBuilder, which collects the
 * name, return class and strategy, plus optional parameters, default value and checker. When no
 * checker is set, the function falls back to one that demands exactly as many arguments as
 * declared parameters. Callers reach evaluation through the MiEvaluable adapter from
 * getFunctionEvaluable, and the static factories build reusable checkers that share helpers for
 * counting arguments, comparing types and composing error messages.
 */
package com.zalralix.expression.providedfunctions;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType.MeType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.util.McKey;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.util.Arrays;

public final class McBaseProvidedFunction<FunctionResultType extends McDataValue> implements MiProvidedFunction<FunctionResultType> {
	/**
	 * Shared empty type array; passed to nMandatoryArgumentsChecker it yields a checker that
	 * accepts only calls with no arguments.
	 */
	public static final MeType[] NO_ARGUMENTS = new MeType[0];
	
	private final MiKey functionName;
	private final Class<FunctionResultType> functionReturnTypeLiteral;
	private final MiList<MiKey> parameterList;
	/**
	 * Handed out unchanged by the adapter's getDefaultValue; evaluation itself never consults it.
	 */
	private final MiOpt<FunctionResultType> defaultValuePtr;
	private final MiEvaluationStrategy<FunctionResultType> evaluationStrategy;
	/**
	 * Either the builder's checker or, when none was set, a McDefaultArgumentChecker bound to this
	 * instance.
	 */
	private final MiArgumentCheckingStrategy argumentCheckingStrategy;
	
	/**
	 * One adapter is created per function, so getFunctionEvaluable returns the same object on
	 * every call.
	 */
	private final McFunctionEvaluableAdapter evaluable;

	/**
	 * Computes the function's value; it only sees argument lists the checker accepted, and
	 * anything it throws reaches callers wrapped in McEvaluatorException.
	 */
	public static interface MiEvaluationStrategy<FunctionResultType extends McDataValue> {
		FunctionResultType evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException;
	}

	/**
	 * Rejects a call by throwing and accepts it by returning normally; any Exception it raises is
	 * rewrapped as McEvaluatorException with the same message.
	 */
	public static interface MiArgumentCheckingStrategy {
		void checkArguments(MiList<McDataValue> arguments) throws McEvaluatorException;
	}

	/**
	 * Starts a builder with the three required parts; the other settings default to no parameters,
	 * no default value and the parameter-count checker.
	 */
	public static <FunctionResultType extends McDataValue> McFunctionBuilder<FunctionResultType> functionBuilder(
			String functionName,
			Class<FunctionResultType> functionReturnTypeLiteral,
			MiEvaluationStrategy<FunctionResultType> evaluationStrategy) {
		return new McFunctionBuilder<FunctionResultType>(functionName, functionReturnTypeLiteral, evaluationStrategy);
	}

	/**
	 * Accepts n or n-1 arguments, where n is the number of types, and checks each supplied
	 * argument against the type at its position. For example, types (STRING, DATE) accept one
	 * STRING, or a STRING followed by a DATE, but reject an empty call or three arguments.
	 */
	public static MiArgumentCheckingStrategy nMandatoryButLastOptionalArgumentsChecker(final String functionName, final MeType... expectedTypes) {
		return new McNMandatoryButNLastOptionalArgumentChecker(functionName, expectedTypes, expectedTypes.length, expectedTypes.length-1);
	}

	/**
	 * Same rule with the last two types optional: for three types, calls with 1, 2 or 3 arguments
	 * pass.
	 */
	public static MiArgumentCheckingStrategy nMandatoryButTwoLastOptionalArgumentsChecker(final String functionName, final MeType... expectedTypes) {
		return new McNMandatoryButNLastOptionalArgumentChecker(functionName, expectedTypes, expectedTypes.length, expectedTypes.length-1, expectedTypes.length-2);
	}

	/**
	 * Last three types optional: four types accept 1 to 4 arguments, and three types also accept
	 * an empty call, since the accepted counts run 3, 2, 1, 0.
	 */
	public static MiArgumentCheckingStrategy nMandatoryButThreeLastOptionalArgumentsChecker(final String functionName, final MeType... expectedTypes) {
		return new McNMandatoryButNLastOptionalArgumentChecker(functionName, expectedTypes, expectedTypes.length, expectedTypes.length-1, expectedTypes.length-2, expectedTypes.length-3);
	}

	/**
	 * Requires exactly one argument per type, each of exactly that type.
	 */
	public static MiArgumentCheckingStrategy nMandatoryArgumentsChecker(final String functionName, final MeType... expectedTypes) {
		return new McNMandatoryArgumentChecker(functionName, expectedTypes);
	}

	/**
	 * Requires exactly the given count, with every argument of a numeric type as judged by
	 * expectNumeric.
	 */
	public static MiArgumentCheckingStrategy nMandatoryNumericArgumentsChecker(final String functionName, final int requiredNumberOfArguments) {
		return new McNMandatoryNumericArgumentChecker(functionName, requiredNumberOfArguments);
	}

	/**
	 * Accepts either no argument or a single argument of the given type.
	 */
	public static MiArgumentCheckingStrategy singleOptArgChecker(final String functionName, final MeType expectedType) {
		return new McSingleOptionalArgumentChecker(functionName, expectedType);
	}
	
	/**
	 * Returns the shared checker that accepts every argument list.
	 */
	public static MiArgumentCheckingStrategy zeroOrMore() {
		return McZeroOrMoreArguments.INSTANCE;
	}

	/**
	 * Requires at least one argument, with all of them numeric.
	 */
	public static MiArgumentCheckingStrategy oneOrMoreNumericArgumentsChecker(final String functionName) {
		return new McOneOrMoreNumericArgumentChecker(functionName);
	}
	
	/**
	 * Only the builder calls this. The name is turned into a key here, while the checkers made by
	 * the static factories receive their own name string.
	 */
	private McBaseProvidedFunction(final String functionName, final Class<FunctionResultType> functionReturnTypeLiteral,
			final MiEvaluationStrategy<FunctionResultType> evaluationStrategy, final MiOpt<MiArgumentCheckingStrategy> argumentCheckingStrategyPtr,
			final MiList<MiKey> parameterList, final MiOpt<FunctionResultType> defaultValuePtr) {
		this.functionName = McKey.key(functionName);
		this.functionReturnTypeLiteral = functionReturnTypeLiteral;
		// Copied so that later changes to the list handed to the builder do not alter this
		// function's parameters or the default checker's expected count.
		this.parameterList = copyParameterList(parameterList);
		this.defaultValuePtr = defaultValuePtr;
		this.evaluationStrategy = evaluationStrategy;
		evaluable = new McFunctionEvaluableAdapter();
		if(argumentCheckingStrategyPtr.isDefined()) {
			argumentCheckingStrategy = argumentCheckingStrategyPtr.get();
		} else {
			argumentCheckingStrategy = new McDefaultArgumentChecker();
		}
		
	}

	/**
	 * Empty input yields the shared empty list. Otherwise the keys are copied into a new linked
	 * list wrapped as unmodifiable, keeping their order and any duplicates.
	 */
	private static MiList<MiKey> copyParameterList(final MiList<MiKey> params) {
		if (params.size() == 0) {
			return McTypeSafe.<MiKey> emptyList();
		} else {
			final MiList<MiKey> paramList = McTypeSafe.<MiKey> createLinkedList();
			paramList.addAll(params);
			return McTypeSafe.unmodifiableList(paramList);
		}
	}

	@Override
	public MiKey getFunctionName() {
		return functionName;
	}

	@Override
	public MiEvaluable<FunctionResultType> getFunctionEvaluable() {
		return evaluable;
	}
	
	/**
	 * Order matters: the strategy must only see arguments the checker accepted, and the result
	 * check runs last so a wrong-class result is caught before the caller gets it.
	 */
	private FunctionResultType evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException { 
		checkArguments(arguments);
		final FunctionResultType result = evaluateConvertExceptions(context, arguments);
		checkResult(result);
		return result;
	}
	
	/**
	 * Catches Throwable, so runtime exceptions, errors and even an McEvaluatorException from the
	 * strategy all come out as a new McEvaluatorException that carries the original as cause and
	 * reuses its message.
	 */
	private FunctionResultType evaluateConvertExceptions(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
		try {
			return evaluationStrategy.evaluate(context, arguments);
		} catch (Throwable t) {
			throw new McEvaluatorException(t.getMessage(), t);
		}
	}

	/**
	 * An McEvaluatorException from the checker is caught here too and rewrapped, so callers see a
	 * wrapper whose cause is the checker's own exception.
	 */
	private void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
		try {
			argumentCheckingStrategy.checkArguments(arguments);
		} catch (final Exception e) {
			throw new McEvaluatorException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the result's runtime class, so the result must be non-null. Subclasses of the declared
	 * return class pass. This method declares no checked exception, so the failure built by
	 * McError is unchecked.
	 */
	private void checkResult(FunctionResultType value) {
		final Class<?> typeOfValue = value.getClass();
		if(!functionReturnTypeLiteral.isAssignableFrom(typeOfValue)) {
			final String actualName = typeOfValue.getSimpleName();
			final String expectedName = functionReturnTypeLiteral.getSimpleName();
			throw McError.create(functionName.asString() + "() returned a value of type '" + actualName + "'. But a value of type '" + expectedName + "' was expected.");
		}
		
	}

	@Override
	public String toString() {
		return functionName.asString() + "()";
	}

	/**
	 * Sorts the caller's array in place, so the error message lists the accepted counts smallest
	 * first. An empty array rejects every count.
	 */
	private static void expectArguments(final String functionName, final int actualNumberOfArguments, final int... expectedNumbersOfArguments) throws McEvaluatorException {
		Arrays.sort(expectedNumbersOfArguments);
		for (final int expectedNumber : expectedNumbersOfArguments) {
			if (actualNumberOfArguments == expectedNumber) {
				return;
			}
		}
		failArguments(functionName, actualNumberOfArguments, expectedNumbersOfArguments);
	}

	private static void failArguments(final String functionName, final int actualNumberOfArguments, final int[] expectedNumbersOfArguments)
			throws McEvaluatorException {
		final String errorMessage = createArgumentNumberErrorMessage(functionName, actualNumberOfArguments, expectedNumbersOfArguments);
		throw new McEvaluatorException(errorMessage);
	}

	/**
	 * Example: name f, 3 actual, accepted {1, 2} gives "f() was called with 3 arguments, but 1 or
	 * 2 arguments was expected." With three counts the list reads "0, 1 or 2".
	 */
	private static String createArgumentNumberErrorMessage(final String functionName, final int actualNumberOfArguments,
			final int[] expectedNumbersOfArguments) {
		final StringBuilder sb = new StringBuilder();
		sb.append(functionName);
		sb.append("() was called with ");
		sb.append(actualNumberOfArguments);
		sb.append(" argument");
		if (actualNumberOfArguments != 1) {
			sb.append("s");
		}
		sb.append(", but ");
		for (int i = 0; i < expectedNumbersOfArguments.length; i++) {
			sb.append(expectedNumbersOfArguments[i]);
			// Puts a comma after all but the last two counts, "or" between the last two, and
			// nothing after the last.
			if (i < expectedNumbersOfArguments.length - 2) {
				sb.append(", ");
			} else if (i < expectedNumbersOfArguments.length - 1) {
				sb.append(" or ");
			}
		}
		sb.append(" argument");
		// The plural depends on the last count, which is the largest after sorting; with {0, 1}
		// the text ends "0 or 1 argument was expected."
		if (expectedNumbersOfArguments.length > 0 && expectedNumbersOfArguments[expectedNumbersOfArguments.length - 1] != 1) {
			sb.append("s");
		}
		sb.append(" was expected.");
		return sb.toString();
	}

	/**
	 * Works by exclusion: the six listed types fail, and every other constant of the enum counts
	 * as numeric.
	 */
	private static void expectNumeric(final String functionName, final McDataValue value) throws McEvaluatorException {
		final MeType actualType = value.getType().getType();
		switch (actualType) {
		case STRING:
		case BOOLEAN:
		case DATE:
		case TIME:
		case POPUP:
		case DATA_MAP:
			final String errorMessage = functionName + "() was called with an argument of type '" + actualType.name()
					+ "', but an argument of a numeric type was expected.";
			throw new McEvaluatorException(errorMessage);
		default:
			return;
		}
	}

	/**
	 * Compares the type kinds for exact equality, so no widening or conversion between types is
	 * accepted.
	 */
	private static void expectType(final String functionName, final McDataValue value, final MeType expectedType) throws McEvaluatorException {
		final MeType actualType = value.getType().getType();
		if (actualType != expectedType) {
			final String errorMessage = createArgumentTypeErrorMessage(functionName, value, expectedType);
			throw new McEvaluatorException(errorMessage);
		}
	}

	private static String createArgumentTypeErrorMessage(final String functionName, final McDataValue value, final MeType expectedType) {
		final String actualTypeName = value.getType().getType().name();
		final String expectedTypeName = expectedType.name();
		return functionName + "() was called with an argument of type '" + actualTypeName + "', but an argument of type '" + expectedTypeName + "' was expected.";
	}

	@Override
	public Class<FunctionResultType> getReturnTypeClassLiteral() {
		return functionReturnTypeLiteral;
	}

	/**
	 * Being an inner class, it reads this function's parameter list and name at call time; it
	 * checks only the count, never argument types.
	 */
	private class McDefaultArgumentChecker implements MiArgumentCheckingStrategy {
		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final int expectedNumberOfArguments = parameterList.size();
			final int actualNumberOfArguments = arguments.size();
			expectArguments(functionName.asString(), actualNumberOfArguments, expectedNumberOfArguments);
		}
	}

	/**
	 * Setters can be chained in any order, and each replaces its earlier value. build can run more
	 * than once, and each call gives a separate function sharing the same strategy and checker.
	 */
	public static final class McFunctionBuilder<FunctionResultType extends McDataValue> {
		private final String functionName;
		private final Class<FunctionResultType> functionReturnTypeLiteral;
		private final MiEvaluationStrategy<FunctionResultType> evaluationStrategy;
		private MiList<MiKey> parameterList;
		private MiOpt<FunctionResultType> defaultValuePtr;
		private MiOpt<MiArgumentCheckingStrategy> argumentCheckingStrategyPtr;

		private McFunctionBuilder(String functionName, Class<FunctionResultType> functionReturnTypeLiteral,
				MiEvaluationStrategy<FunctionResultType> evaluationStrategy) {
			this.functionName = functionName;
			this.functionReturnTypeLiteral = functionReturnTypeLiteral;
			this.evaluationStrategy = evaluationStrategy;
			this.parameterList = McTypeSafe.<MiKey> emptyList();
			this.defaultValuePtr = McOpt.none();
			this.argumentCheckingStrategyPtr = McOpt.none();
		}
		
		public McFunctionBuilder<FunctionResultType> parameters(MiList<MiKey> parameters) {
			// Stored as given; the defensive copy is taken when the function is built.
			this.parameterList = parameters;
			return this;
		}
		
		public McFunctionBuilder<FunctionResultType> defaultValue(FunctionResultType defaultValue) {
			this.defaultValuePtr = McOpt.opt(defaultValue);
			return this;
		}
		
		public McFunctionBuilder<FunctionResultType> argChecker(MiArgumentCheckingStrategy argumentCheckingStrategy) {
			this.argumentCheckingStrategyPtr = McOpt.opt(argumentCheckingStrategy);
			return this;
		}
		
		/**
		 * With no argChecker set, the built function accepts exactly as many arguments as
		 * parameters, which is zero when parameters was never called.
		 */
		public MiProvidedFunction<FunctionResultType> build() {
			return new McBaseProvidedFunction<FunctionResultType>(functionName, functionReturnTypeLiteral, evaluationStrategy, argumentCheckingStrategyPtr,
					parameterList, defaultValuePtr);
		}
	}
	
	/**
	 * Routes every MiEvaluable call into the outer evaluate, so argument and result checks always
	 * surround the strategy.
	 */
	private class McFunctionEvaluableAdapter implements MiEvaluable<FunctionResultType> {

		@Override
		public FunctionResultType eval(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			return evaluate(context, arguments);
		}

		@Override
		public FunctionResultType eval(MiEvaluationContext context) throws McEvaluatorException {
			// Passes an empty argument list, so this succeeds only when the function's checker
			// accepts zero arguments.
			return eval(context, McTypeSafe.<McDataValue> emptyList());
		}

		@Override
		public MiOpt<FunctionResultType> getDefaultValue() {
			return defaultValuePtr;
		}

		@Override
		public MiList<MiKey> getParameters() {
			return parameterList;
		}

		/**
		 * Turns an McEvaluatorException, whether from a rejected argument list or a failing
		 * strategy, into an empty option; other throwables are not caught here.
		 */
		@Override
		public MiOpt<FunctionResultType> evalOpt(MiEvaluationContext context) {
			try {
				return McOpt.opt(eval(context));
			} catch (McEvaluatorException e) {
				return McOpt.none();
			}
		}
	}

	private static class McNMandatoryArgumentChecker implements MiArgumentCheckingStrategy {
		final String functionName;
		private final MeType[] expectedTypes;

		McNMandatoryArgumentChecker(final String functionName, final MeType[] expectedTypes) {
			this.functionName = functionName;
			this.expectedTypes = expectedTypes;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			// The exact count is checked before the loop, so indexing both the arguments and the
			// types up to n stays in range.
			final int expectedNumberOfArguments = expectedTypes.length;
			final int actualNumberOfArguments = arguments.size();
			expectArguments(functionName, actualNumberOfArguments, expectedNumberOfArguments);
			for (int i = 0; i < expectedNumberOfArguments; i++) {
				final McDataValue argumentValue = arguments.get(i);
				final MeType expectedType = expectedTypes[i];
				expectType(functionName, argumentValue, expectedType);
			}
		}
	}

	private static class McNMandatoryButNLastOptionalArgumentChecker implements MiArgumentCheckingStrategy {
		final String functionName;
		private final MeType[] expectedTypes;
		private final int[] acceptedNumbersOfArguments;

		McNMandatoryButNLastOptionalArgumentChecker(final String functionName, final MeType[] expectedTypes, final int... acceptedNumbersOfArguments) {
			this.functionName = functionName;
			this.expectedTypes = expectedTypes;
			this.acceptedNumbersOfArguments = acceptedNumbersOfArguments;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			// An empty type array skips every check, so any argument list passes.
			if (expectedTypes.length > 0) {
				final int actualNumberOfArguments = arguments.size();
				expectArguments(functionName, actualNumberOfArguments, acceptedNumbersOfArguments);
				// Loops over the actual count, which the count check has already capped at the
				// number of types, so only supplied arguments are typed.
				for (int i = 0; i < actualNumberOfArguments; i++) {
					final McDataValue argumentValue = arguments.get(i);
					final MeType expectedType = expectedTypes[i];
					expectType(functionName, argumentValue, expectedType);
				}
			}
		}
	}

	private static final class McNMandatoryNumericArgumentChecker implements MiArgumentCheckingStrategy {
		private final String functionName;
		private final int expectedNumberOfArguments;

		private McNMandatoryNumericArgumentChecker(final String functionName, final int expectedNumberOfArguments) {
			this.functionName = functionName;
			this.expectedNumberOfArguments = expectedNumberOfArguments;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final int actualNumberOfArguments = arguments.size();
			// Checks the count first, then checks that every argument is numeric.
			expectArguments(functionName, actualNumberOfArguments, expectedNumberOfArguments);
			for (final McDataValue argument : arguments) {
				expectNumeric(functionName, argument);
			}
		}
	}

	private static final class McOneOrMoreNumericArgumentChecker implements MiArgumentCheckingStrategy {
		final String functionName;

		private McOneOrMoreNumericArgumentChecker(final String functionName) {
			this.functionName = functionName;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			expectOneOrMore(arguments);
			for (final McDataValue argument : arguments) {
				expectNumeric(functionName, argument);
			}
		}

		/**
		 * Only the count is tested here; the numeric check follows in checkArguments.
		 */
		private void expectOneOrMore(final MiList<McDataValue> arguments) throws McEvaluatorException {
			if (arguments.size() < 1) {
				final String errorMessage = functionName + "() was called with no arguments, but one or more arguments was expected.";
				throw new McEvaluatorException(errorMessage);
			}
		}
	}

	private static class McSingleOptionalArgumentChecker implements MiArgumentCheckingStrategy {
		final String functionName;
		private final MeType expectedType;

		McSingleOptionalArgumentChecker(final String functionName, final MeType expectedType) {
			this.functionName = functionName;
			this.expectedType = expectedType;
		}

		@Override
		public void checkArguments(final MiList<McDataValue> arguments) throws McEvaluatorException {
			final int actualNumberOfArguments = arguments.size();
			// Accepts 0 or 1 arguments; the type is checked only when an argument was supplied.
			expectArguments(functionName, actualNumberOfArguments, 0, 1);
			if (actualNumberOfArguments == 1) {
				final McDataValue firstArg = arguments.get(0);
				expectType(functionName, firstArg, expectedType);
			}
		}
	}
	
	/**
	 * Holds no state, so one shared constant serves every function that takes any arguments.
	 */
	private static enum McZeroOrMoreArguments implements MiArgumentCheckingStrategy {
		INSTANCE;
		
		@Override
		public void checkArguments(MiList<McDataValue> arguments) throws McEvaluatorException {
			// nop
		}
		
	}
}
