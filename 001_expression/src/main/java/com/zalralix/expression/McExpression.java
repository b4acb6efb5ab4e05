/*
 * Pairs a parsed expression tree with its parameter keys, an optional default value and the class
 * the final value must have. Evaluation binds the given arguments to the parameter keys and runs
 * an evaluator visitor over the tree. The reduced tree must then be a literal whose value is an
 * instance of the expected class. Partial evaluation and type checking run the same kind of
 * visitor pass but wrap the resulting tree in a new instance instead of extracting a value.
 * Failures in these paths are rethrown as McEvaluatorException naming the original tree, except
 * evalOpt, which turns them into an empty option.
 */
package com.zalralix.expression;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.operations.McDefaultExpressionAstVisitor;
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiTypeResolver;
import com.zalralix.expression.evaluation.McExpressionEvaluator;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.expression.evaluation.typing.McExpressionTyper;
import com.zalralix.util.McClassUtil;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

/**
 * Unchecked casts are needed to narrow the wildcard default-value option to MiOpt<ResultType> and
 * for the raw McExpression cast in equals.
 */
@SuppressWarnings("unchecked")
public final class McExpression<ResultType extends McDataValue> implements MiExpression<ResultType> {

	private static final long serialVersionUID = 1L;

	/**
	 * Never changed in place; partiallyEvaluate and typeCheckAndAnnotate put their resulting trees
	 * into new instances.
	 */
	private final McExpressionAstNode tree;
	/**
	 * Keys that the positional arguments are bound to, in order, at evaluation time.
	 */
	private final MiList<MiKey> parameters;
	/**
	 * Carried unchanged into every instance derived from this one.
	 */
	private final MiOpt<ResultType> defaultValuePtr;
	/**
	 * Class the final value must be an instance of; castValueToResultType checks it after full
	 * evaluation.
	 */
	private final Class<? extends ResultType> expectedResultType;

	/**
	 * Returns the interface type; the constructor is private, so instances come only from here or
	 * from the derivation methods below.
	 */
	public static <S extends McDataValue> MiExpression<S> create(McExpressionAstNode tree, MiList<MiKey> parameters, MiOpt<? extends S> defaultValuePtr,
			Class<? extends S> expectedResultType) {
		return new McExpression<S>(tree, parameters, defaultValuePtr, expectedResultType);
	}

	/**
	 * Stores the parameters through McTypeSafe.unmodifiableListCopy and narrows the wildcard
	 * default option to MiOpt<ResultType> with McOpt.safecast plus an unchecked cast.
	 */
	private McExpression(McExpressionAstNode tree, MiList<MiKey> parameters, MiOpt<? extends ResultType> defaultValuePtr, Class<? extends ResultType> expectedResultType) {
		this.tree = tree;
		this.parameters = McTypeSafe.unmodifiableListCopy(parameters);
		this.defaultValuePtr = (MiOpt<ResultType>)McOpt.safecast(defaultValuePtr);
		this.expectedResultType = expectedResultType;
	}

	@Override
	public McExpressionAstNode getTree() {
		return this.tree;
	}

	@Override
	public MiList<MiKey> getParameters() {
		return this.parameters;
	}

	@Override
	public MiOpt<ResultType> getDefaultValue() {
		return this.defaultValuePtr;
	}

	@Override
	public Class<? extends ResultType> getExpectedResultType() {
		return this.expectedResultType;
	}

	/**
	 * Evaluates with an empty argument list bound to the parameter keys.
	 */
	@Override
	public final ResultType eval(MiEvaluationContext context) throws McEvaluatorException {
		return eval(context, McTypeSafe.<McDataValue> emptyList());
	}

	/**
	 * The failure cause is dropped here; call eval to see it.
	 */
	@Override
	public MiOpt<ResultType> evalOpt(MiEvaluationContext context) {
		try {
			return McOpt.<ResultType> opt(eval(context));
		} catch (McEvaluatorException e) {
			return McOpt.none();
		}
	}

	/**
	 * Steps run in order: bind the arguments, reduce the tree, require a literal, then check its
	 * class. Any Exception thrown by these steps is wrapped with the original tree text.
	 */
	@Override
	public final ResultType eval(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
		try {
			final McExpressionAstNode resultNode = evalTreeExn(context, arguments);

			final McDataValue resultValue = extractValueFromResultNode(resultNode);
			return castValueToResultType(resultValue);
		} catch (final Exception e) {
			throw new McEvaluatorException("An error occurred evaluating expression '" + this.tree + "'", e);
		}
	}

	/**
	 * Uses the McGetLiteralExpressionValue visitor; if the reduced tree is anything other than a
	 * literal, an error is raised that shows what it was reduced to.
	 */
	private McDataValue extractValueFromResultNode(McExpressionAstNode result) {
		final MiOpt<McDataValue> literalValuePtr = result.accept(McGetLiteralExpressionValue.getInstance());

		if(literalValuePtr.isDefined()) {
			return literalValuePtr.get();
		}
		throw McError.create("The expression could not be fully evaluated. Was reduced to: " + result);
	}

	/**
	 * The check uses isInstance, so subclasses pass; an expected McDataValue.class accepts every
	 * value, and a mismatch reports the value's type name.
	 */
	private ResultType castValueToResultType(McDataValue value) {
		if(this.expectedResultType.isInstance(value)) {
			return this.expectedResultType.cast(value);
		}
		throw McError.create("The expression evaluated to a value of type '" + McEvaluatorUtil.typename(value.getType()) + "', but expected " + this.expectedResultType);
	}

	@Override
	public MiExpression<ResultType> partiallyEvaluate(MiEvaluationContext context) throws McEvaluatorException {
		return partiallyEvaluate(context, McTypeSafe.<McDataValue> emptyList());
	}

	/**
	 * Reduces the tree with the same evaluator as eval but keeps the resulting node, literal or
	 * not, in a new expression with an empty parameter list and the same default value and
	 * expected type.
	 */
	@Override
	public MiExpression<ResultType> partiallyEvaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
		try {
			final McExpressionAstNode resultNode = evalTreeExn(context, arguments);
			return new McExpression<ResultType>(resultNode, McTypeSafe.<MiKey> emptyList(), this.defaultValuePtr, this.expectedResultType);
		} catch (final Exception e) {
			throw new McEvaluatorException("An error occurred evaluating expression '" + this.tree + "'", e);
		}
	}

	/**
	 * Shared by eval and partiallyEvaluate: McEvaluatorUtil.bind pairs the parameter keys with the
	 * arguments before the evaluator visitor walks the tree with the context.
	 */
	private McExpressionAstNode evalTreeExn(MiEvaluationContext context, MiList<McDataValue> arguments) {
		final MiMap<MiKey, McDataValue> parameterBindings = McEvaluatorUtil.bind(this.parameters, arguments);
		return this.tree.accept(McExpressionEvaluator.create(context, parameterBindings));
	}

	/**
	 * Runs the typer visitor with the resolver and returns a new expression around the annotated
	 * tree, keeping the parameters, default value and expected type; this instance stays as it
	 * was.
	 */
	@Override
	public MiExpression<ResultType> typeCheckAndAnnotate(MiTypeResolver typeResolver) throws McEvaluatorException {
		try {
			final McExpressionAstNode typedAnnotatedAst = this.tree.accept(McExpressionTyper.create(typeResolver));
			return new McExpression<ResultType>(typedAnnotatedAst, this.parameters, this.defaultValuePtr, this.expectedResultType);
		} catch (final Exception e) {
			throw new McEvaluatorException("An error occurred type-checking expression '" + this.tree + "'", e);
		}
	}

	/**
	 * Combines the same four fields that equals compares, using 31 as the multiplier; for example,
	 * if all four fields are null the result is 31*31*31*31 = 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.expectedResultType == null ? 0 : this.expectedResultType.hashCode());
		result = prime * result + (this.defaultValuePtr == null ? 0 : this.defaultValuePtr.hashCode());
		result = prime * result + (this.parameters == null ? 0 : this.parameters.hashCode());
		result = prime * result + (this.tree == null ? 0 : this.tree.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		// Special case: when obj's exact class equals the expected result type and this tree is a
		// literal, obj is compared as a data value through equalsTS. If the tree is not a literal,
		// the check falls through to the comparison below.
		if(obj.getClass().equals(getExpectedResultType())) {
			MiOpt<McDataValue> constantValue = this.tree.accept(new McDefaultExpressionAstVisitor<MiOpt<McDataValue>>() {

				@Override
				public MiOpt<McDataValue> visitDefault(McExpressionAstNode node) {
					return McOpt.none();
				}

				@Override
				public MiOpt<McDataValue> visitLiteral(McLiteral literal) {
					return McOpt.opt(literal.getValue());
				}

			});
			MiOpt<McDataValue> thatOpt = McClassUtil.castOpt(McDataValue.class, obj);
			if(constantValue.isDefined() && thatOpt.isDefined()) {
				return constantValue.get().equalsTS(thatOpt.get());
			}
		}
		// From here obj must be an McExpression, and its fields are compared in the order hashCode
		// combines them, with null equal only to null.
		if(getClass() != obj.getClass()) {
			return false;
		}
		McExpression other = (McExpression)obj;
		if(this.expectedResultType == null) {
			if(other.expectedResultType != null) {
				return false;
			}
		} else if(!this.expectedResultType.equals(other.expectedResultType)) {
			return false;
		}
		if(this.defaultValuePtr == null) {
			if(other.defaultValuePtr != null) {
				return false;
			}
		} else if(!this.defaultValuePtr.equals(other.defaultValuePtr)) {
			return false;
		}
		if(this.parameters == null) {
			if(other.parameters != null) {
				return false;
			}
		} else if(!this.parameters.equals(other.parameters)) {
			return false;
		}
		if(this.tree == null) {
			if(other.tree != null) {
				return false;
			}
		} else if(!this.tree.equals(other.tree)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "McExpression [tree=" + this.tree + ", parameters=" + this.parameters + ", defaultValuePtr=" + this.defaultValuePtr + ", clazz="
				+ this.expectedResultType + "]";
	}

}
