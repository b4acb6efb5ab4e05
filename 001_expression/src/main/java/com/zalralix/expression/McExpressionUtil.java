package com.zalralix.expression;

import static com.zalralix.expression.contexts.McEvaluationContext.outermostContext;
import static com.zalralix.expression.evaluation.internal.McEvaluatorUtil.getConstantValue;
import static com.zalralix.util.McKey.key;
import static com.zalralix.util.McOpt.none;
import static com.zalralix.util.McOpt.opt;
import static com.zalralix.util.errorhandling.McAssert.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.McVariable;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.contexts.McFunctionResolver;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiFunctionResolver;
import com.zalralix.expression.contexts.MiVariableResolver;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.MiFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for building, combining and evaluating expressions. The private constructor means
 * the class is never instantiated.
 */
public final class McExpressionUtil {

	/**
	 * A stateless singleton that wraps valueAsExpression, so it can be passed wherever an
	 * MiFunction from value to expression is expected.
	 */
	private static enum McValueAsExpressionFunction implements MiFunction<McDataValue, MiExpression<? extends McDataValue>> {

		/** The INSTANCE.. */
		INSTANCE;

		@Override
		public MiExpression<? extends McDataValue> apply(final McDataValue arg) {
			return McExpressionUtil.valueAsExpression(arg);
		}
	}

	private McExpressionUtil() {
		// Intentionally empty
	}

	/**
	 * Builds a constant literal tree with no parameters and no default value. TRUE and FALSE below
	 * are built once and shared.
	 */
	private static MiExpression<McBooleanDataValue> createTrueExpression() {
		return McExpression.create(McExpressionAstNodeFactory.getInstance().literal(McBooleanDataValue.TRUE), McTypeSafe.<MiKey> emptyList(), none(),
				McBooleanDataValue.class);
	}

	private static MiExpression<McBooleanDataValue> createFalseExpression() {
		return McExpression.create(McExpressionAstNodeFactory.getInstance().literal(McBooleanDataValue.FALSE), McTypeSafe.<MiKey> emptyList(), none(),
				McBooleanDataValue.class);
	}

	/** TRUE expression. */
	public static final MiExpression<McBooleanDataValue> TRUE = McExpressionUtil.createTrueExpression();

	/** FALSE expression. */
	public static final MiExpression<McBooleanDataValue> FALSE = McExpressionUtil.createFalseExpression();

	/**
	 * Creates a boolean constraint expression based on an key-value map. The
	 * expression will be true only if all variable names in the map can be
	 * bound to the associated values.
	 *
	 * @param keyValueMap the key value map
	 * @return the mi expression< mc boolean data value>
	 */
	public static MiExpression<McBooleanDataValue> createExpressionFromKeyValueMap(final MiMap<MiKey, McDataValue> keyValueMap) {
		// An empty map constrains nothing, so the shared TRUE is returned and no new tree is
		// built.
		if (keyValueMap.isEmpty()) {
			return TRUE;
		} else {
			final McExpressionAstNode tree = createKeyValueTree(keyValueMap);
			return McExpression.create(tree, McTypeSafe.<MiKey> emptyList(), none(), McBooleanDataValue.class);
		}
	}

	/**
	 * Builds a left-nested AND chain in the map's iteration order. For entries a=1, b=2, c=3 it
	 * gives ((a = 1 AND b = 2) AND c = 3). A single entry gives just its equality. An empty map
	 * gives a TRUE literal.
	 */
	private static McExpressionAstNode createKeyValueTree(final MiMap<MiKey, McDataValue> keyValueMap) {
		final Iterator<Map.Entry<MiKey, McDataValue>> iterator = keyValueMap.entrySetTS().iterator();
		if (iterator.hasNext()) {
			final Map.Entry<MiKey, McDataValue> firstEntry = iterator.next();
			McExpressionAstNode result = equal(firstEntry.getKey(), firstEntry.getValue());

			while (iterator.hasNext()) {
				final Map.Entry<MiKey, McDataValue> entry = iterator.next();
				result = McExpressionAstNodeFactory.getInstance().booleanOperation(MeBooleanOperator.AND, result,
						equal(entry.getKey(), entry.getValue()));
			}
			return result;
		} else {
			return McExpressionAstNodeFactory.getInstance().literal(McBooleanDataValue.TRUE);
		}
	}

	/**
	 * The variable is typed with the value's own type, and the comparison node is typed boolean.
	 */
	private static McExpressionAstNode equal(final MiKey variableName, final McDataValue value) {
		final McVariable variable = McExpressionAstNodeFactory.getInstance().variable(variableName, opt(value.getType()));
		final McLiteral valueNode = McExpressionAstNodeFactory.getInstance().literal(value);

		return McExpressionAstNodeFactory.getInstance().binaryOperation(MeBinaryOperator.EQUAL, variable, valueNode, McBooleanDataType.get().asPtr());
	}

	/**
	 * Evaluates a collection of named expressions in the given context.
	 *
	 * NB: if an expression evaluates to some kind of "error/Nothing" (eg.
	 * 'Maxrow' in making 'Datastuffs' for 'AllowedHours' is evaluated in a
	 * context where it's not defined), then evaluation stops and only the
	 * results computed before that expression appear in the resulting map.
	 *
	 * @param <K> the key type
	 * @param <R> the result type
	 * @param namedExpressions the named expressions
	 * @param evaluationContext the evaluation context
	 * @return the mi map< k, r>
	 */
	@SuppressWarnings("unchecked")
	public static <K, R extends McDataValue> MiMap<K, R> evaluateAll(final MiMap<K, MiExpression<? extends R>> namedExpressions,
			final MiEvaluationContext evaluationContext) {
		// The result is a hash map, so it does not keep the iteration order of namedExpressions.
		final MiMap<K, R> result = McTypeSafe.createHashMap();
		try {
			// The first McEvaluatorException ends the loop. That entry and every later one are
			// absent, and which ones come later depends on the input map's iteration order. Other
			// exceptions propagate to the caller.
			for (final Map.Entry<K, MiExpression<? extends R>> entry : namedExpressions.entrySetTS()) {
				result.put(entry.getKey(), entry.getValue().eval(evaluationContext));
			}
		}
		catch (final McEvaluatorException exn) {
			// an expression with no evaluation result in this context: stop
			// evaluating and return the results collected so far
		}
		return result;
	}

	/**
	 * Evaluates an expression in a context. Evaluation will fail silently and
	 * return the empty Option if the "evaluator exception thrown somewhere in
	 * evaluating the expression".
	 *
	 * @param <R> the result type
	 * @param expression the expression
	 * @param evaluationContext the evaluation context
	 * @return the mi opt< r>
	 */
	public static <R extends McDataValue> MiOpt<R> evaluate(final MiExpression<? extends R> expression,
			final MiEvaluationContext evaluationContext) {
		try {
			return opt(expression.eval(evaluationContext));
		}
		catch (final McEvaluatorException exn) {
			// an expression with no evaluation result in this context: ignore
			// everything at this level and return None
			return none();
		}
	}

	/**
	 * And.
	 *
	 * @param leftOperand the left operand
	 * @param rightOperand the right operand
	 * @return the mi expression< mc boolean data value>
	 */
	public static MiExpression<McBooleanDataValue> and(final MiExpression<McBooleanDataValue> leftOperand,
			final MiExpression<McBooleanDataValue> rightOperand) {
		// Only parameterless operands can be combined. The result is always created with an empty
		// parameter list, so operand parameters would have nowhere to go.
		assertTrue(leftOperand.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be used in conjunction");
		assertTrue(rightOperand.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be used in conjunction");
		// Constant operands are folded away in emitBooleanOperation rather than kept as nodes.
		final McExpressionAstNode resultTree = emitBooleanOperation(MeBooleanOperator.AND, leftOperand.getTree(), rightOperand.getTree());
		return McExpression.create(resultTree, McTypeSafe.<MiKey> emptyList(), none(), McBooleanDataValue.class);
	}

	/**
	 * Or.
	 *
	 * @param leftOperand the left operand
	 * @param rightOperand the right operand
	 * @return the mi expression< mc boolean data value>
	 */
	public static MiExpression<McBooleanDataValue> or(final MiExpression<McBooleanDataValue> leftOperand,
			final MiExpression<McBooleanDataValue> rightOperand) {
		assertTrue(leftOperand.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be used in disjunction");
		assertTrue(rightOperand.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be used in disjunction");
		final McExpressionAstNode resultTree = emitBooleanOperation(MeBooleanOperator.OR, leftOperand.getTree(), rightOperand.getTree());
		return McExpression.create(resultTree, McTypeSafe.<MiKey> emptyList(), none(), McBooleanDataValue.class);
	}

	/**
	 * Not.
	 * 
	 * @param operand the operand
	 * @return the mi expression< mc boolean data value>
	 */
	public static MiExpression<McBooleanDataValue> not(final MiExpression<McBooleanDataValue> operand) {
		assertTrue(operand.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be used in negation");
		final McExpressionAstNode operandTree = operand.getTree();
		// A constant operand is folded straight to the shared FALSE or TRUE instead of building a
		// NOT node. The constant must be boolean, which expectBooleanValue checks under the NOT
		// symbol.
		final MiOpt<McDataValue> optConstantValue = McEvaluatorUtil.getConstantValue(operandTree);
		if (optConstantValue.isDefined()) {
			if (McEvaluatorUtil.expectBooleanValue(optConstantValue.get(), MeUnaryOperator.NOT.getSymbol()).booleanValue()) {
				return FALSE;
			} else {
				return TRUE;
			}
		} else {
			return McExpression.create(
					McExpressionAstNodeFactory.getInstance().unaryOperation(MeUnaryOperator.NOT, operandTree),
					McTypeSafe.<MiKey> emptyList(), none(), McBooleanDataValue.class);
		}
	}

	/**
	 * Folds constant operands. Each loop over a MiOpt runs at most once, and every path in its
	 * body returns. The left operand is tested first. When shortcircuit says the constant decides
	 * the result, that constant becomes a literal. Otherwise the other operand is returned
	 * unchanged. When only the right side is constant, the left tree is either kept alone or
	 * dropped entirely. With no constants, a plain boolean node is built.
	 */
	private static McExpressionAstNode emitBooleanOperation(final MeBooleanOperator operator, final McExpressionAstNode leftOperand,
			final McExpressionAstNode rightOperand) {
		for (final McDataValue leftOperandValue : McEvaluatorUtil.getConstantValue(leftOperand)) {
			final McBooleanDataValue leftOperandBooleanValue = McEvaluatorUtil.expectBooleanValue(leftOperandValue, operator.getSymbol());
			if (McEvaluatorUtil.shortcircuit(leftOperandBooleanValue, operator)) {
				return McExpressionAstNodeFactory.getInstance().literal(leftOperandBooleanValue);
			} else {
				return rightOperand;
			}
		}
		for (final McDataValue rightOperandValue : McEvaluatorUtil.getConstantValue(rightOperand)) {
			final McBooleanDataValue rightOperandBooleanValue = McEvaluatorUtil.expectBooleanValue(rightOperandValue, operator.getSymbol());
			if (McEvaluatorUtil.shortcircuit(rightOperandBooleanValue, operator)) {
				return McExpressionAstNodeFactory.getInstance().literal(rightOperandBooleanValue);
			} else {
				return leftOperand;
			}
		}
		return McExpressionAstNodeFactory.getInstance().booleanOperation(operator, leftOperand, rightOperand);
	}

	/**
	 * Params.
	 *
	 * @param parameters the parameters
	 * @return the mi list< mi key>
	 */
	public static MiList<MiKey> params(final String ...parameters) {
		// A null or empty varargs array gives the empty list. Otherwise the keys come back in
		// argument order, duplicates are kept, and the list is unmodifiable.
		if (parameters == null || parameters.length == 0) {
			return McTypeSafe.emptyList();
		} else {
			final ArrayList<MiKey> parameterList = new ArrayList<MiKey>(parameters.length);
			for (final String parameter : parameters) {
				parameterList.add(key(parameter));
			}
			return McTypeSafe.unmodifiableList(parameterList);
		}
	}

	/**
	 * Checks for literal value.
	 *
	 * @param expression the expression
	 * @return true, if successful
	 */
	public static boolean hasLiteralValue(final MiExpression<?> expression) {
		// True when the tree has a constant value, so callers can fold it or read it without a
		// context.
		return getConstantValue(expression.getTree()).isDefined();
	}

	/**
	 * Value as expression.
	 *
	 * @param <ValueType> the value type
	 * @param value the value
	 * @return the mi expression< value type>
	 */
	@SuppressWarnings("unchecked")
	public static <ValueType extends McDataValue> MiExpression<ValueType> valueAsExpression(final ValueType value) {
		final McLiteral tree = McExpressionAstNodeFactory.getInstance().literal(value);
		// The expected result type is the runtime class of the value, so a subclass instance gives
		// its subclass. A null value fails here at the latest.
		final Class<ValueType> clazz = (Class<ValueType>) value.getClass();
		return McExpression.create(tree, McTypeSafe.<MiKey> emptyList(), none(), clazz);
	}

	/**
	 * Value as expression function.
	 *
	 * @return the mi function< mc data value, mi expression<? extends mc data value>>
	 */
	public static MiFunction<McDataValue, MiExpression<? extends McDataValue>> valueAsExpressionFunction() {
		return McValueAsExpressionFunction.INSTANCE;
	}

	/** The class McLetContext.. */
	public static final class McLetContext {
		/**
		 * Built once at construction. Every in(...) partially evaluates against this same context.
		 */
		private final MiEvaluationContext context;

		/** The abstract class McBinding.. */
		public static abstract class McBinding {

			/** The class McValueBinding.. */
			static class McValueBinding extends McBinding {
				private final MiKey name;
				private final McDataValue value;

				/**
				 * Instantiates a new mc value binding.
				 *
				 * @param name the name
				 * @param value the value
				 */
				McValueBinding(final String name, final McDataValue value) {
					this.name = key(name);
					this.value = value;
				}

				@Override
				void accept(final MiBindingVisitor visitor) {
					visitor.visitValueBinding(this);
				}
			}

			/** The class McFunctionBinding.. */
			static class McFunctionBinding extends McBinding {
				private final MiKey name;
				private final MiEvaluable<?> function;

				/**
				 * Instantiates a new mc function binding.
				 *
				 * @param name the name
				 * @param function the function
				 */
				McFunctionBinding(final String name, final MiEvaluable<?> function) {
					this.name = key(name);
					this.function = function;
				}

				@Override
				void accept(final MiBindingVisitor visitor) {
					visitor.visitFunctionBinding(this);
				}
			}

			/**
			 * Sorts bindings by kind without instanceof checks. let() relies on it to split value
			 * bindings from function bindings.
			 */
			interface MiBindingVisitor {
				void visitValueBinding(McValueBinding valueBinding);
				void visitFunctionBinding(McFunctionBinding functionBinding);
			}

			/**
			 * The private constructor means only the nested classes can extend McBinding, so value
			 * and function bindings are the only kinds a visitor must handle.
			 */
			private McBinding() {
				// Intentionally empty
			}

			abstract void accept(MiBindingVisitor visitor);
		}

		/**
		 * Instantiates a new mc let context.
		 *
		 * @param valueBindings the value bindings
		 * @param functionBindings the function bindings
		 */
		private McLetContext(final MiList<McBinding.McValueBinding> valueBindings, final MiList<McBinding.McFunctionBinding> functionBindings) {
			// Starts from the outermost context and layers the value bindings first, then the
			// function bindings.
			this.context = outermostContext()
					.bindVariables(processValueBindings(valueBindings))
					.bindFunctions(processFunctionBindings(functionBindings));
		}

		private MiVariableResolver processValueBindings(final MiList<McBinding.McValueBinding> valueBindings) {
			// This is a hash map, so a later binding with the same name replaces an earlier one.
			// let(val("x", 1), val("x", 2)) binds x to 2.
			final MiMap<MiKey, McDataValue> bindings = McTypeSafe.createHashMap();
			for (final McBinding.McValueBinding valueBinding : valueBindings) {
				bindings.put(valueBinding.name, valueBinding.value);
			}
			return McVariableResolver.create(bindings);
		}

		private MiFunctionResolver processFunctionBindings(final MiList<McBinding.McFunctionBinding> functionBindings) {
			final MiMap<MiKey, MiEvaluable<? extends McDataValue>> bindings = McTypeSafe.createHashMap();
			for (final McBinding.McFunctionBinding functionBinding : functionBindings) {
				bindings.put(functionBinding.name, functionBinding.function);
			}
			// Function bindings are registered under the default namespace.
			return McFunctionResolver.createWithDefaultNamespace(bindings);
		}

		/**
		 * In.
		 *
		 * @param <FunctionResultType> the function result type
		 * @param expressionString the expression string
		 * @param expectedResultType the expected result type
		 * @return the mi expression< function result type>
		 */
		public <FunctionResultType extends McDataValue> MiExpression<FunctionResultType> in(final String expressionString,
				final Class<FunctionResultType> expectedResultType) {
			// Any exception, including parse failures, is rethrown as an McError with the same
			// message and the original as cause.
			try {
				final MiExpression<FunctionResultType> expression = McExpressionParser.parser(expressionString, expectedResultType).parse();
				// Known bindings are substituted. Names this let context does not bind are left in
				// the returned expression.
				return expression.partiallyEvaluate(this.context);
			}
			catch (final Exception e) {
				throw McError.create(e.getMessage(), e);
			}
		}

		/**
		 * In.
		 * 
		 * @param <FunctionResultType> the function result type
		 * @param expression the expression
		 * @return the mi expression< function result type>
		 */
		public <FunctionResultType extends McDataValue> MiExpression<FunctionResultType> in(final MiExpression<FunctionResultType> expression) {
			// A parameterized expression must be bound with fun(...) and called, not passed here.
			assertTrue(expression.getParameters().isEmpty(), "Illegal argument: parameterized expression cannot be evaluated in let "
					+ "expression. Bind the parameterized expression to a function name instead");
			try {
				return expression.partiallyEvaluate(this.context);
			}
			catch (final McEvaluatorException e) {
				// Only McEvaluatorException is wrapped here. Other exceptions propagate unchanged.
				throw McError.create(e.getMessage(), e);
			}
		}
	}

	/**
	 * Let.
	 *
	 * @param bindings the bindings
	 * @return the mc let context
	 */
	public static McLetContext let(final McLetContext.McBinding ...bindings) {
		// Each list keeps the order in which its bindings were passed to let.
		final MiList<McLetContext.McBinding.McValueBinding> valueBindings = McTypeSafe.createArrayList();
		final MiList<McLetContext.McBinding.McFunctionBinding> functionBindings = McTypeSafe.createArrayList();
		final McLetContext.McBinding.MiBindingVisitor visitor = new McLetContext.McBinding.MiBindingVisitor() {
			@Override
			public void visitFunctionBinding(final McLetContext.McBinding.McFunctionBinding functionBinding) {
				functionBindings.add(functionBinding);
			}

			@Override
			public void visitValueBinding(final McLetContext.McBinding.McValueBinding valueBinding) {
				valueBindings.add(valueBinding);
			}
		};
		for (final McLetContext.McBinding binding : bindings) {
			binding.accept(visitor);
		}
		return new McLetContext(valueBindings, functionBindings);
	}

	/**
	 * Val.
	 *
	 * @param variableName the variable name
	 * @param value the value
	 * @return the mc binding
	 */
	public static McLetContext.McBinding val(final String variableName, final McDataValue value) {
		// The name is converted to a key when the binding is created.
		return new McLetContext.McBinding.McValueBinding(variableName, value);
	}

	/**
	 * Fun.
	 *
	 * @param functionName the function name
	 * @param function the function
	 * @return the mc binding
	 */
	public static McLetContext.McBinding fun(final String functionName, final MiEvaluable<?> function) {
		return new McLetContext.McBinding.McFunctionBinding(functionName, function);
	}
}
