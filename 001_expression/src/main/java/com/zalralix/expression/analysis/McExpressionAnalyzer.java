/*
 * Answers structural questions about one expression by walking its syntax tree with visitors, and
 * can build a new analyzer for a partly evaluated copy of it. Variable and function names are
 * gathered into hash sets on first use and kept in volatile optional fields. The colon and dot
 * checks read the cached variable set and store their own flags. isSingleVariable, isConstant and
 * isConstantValue walk the tree again on every call. Partial evaluation binds arguments to the
 * parameters, reduces the tree with McExpressionAnalyzerEvaluator, and returns this analyzer if
 * anything throws.
 */
package com.zalralix.expression.analysis;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.McExpression;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.analysis.internal.McExpressionAnalyzerEvaluator;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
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
import com.zalralix.expression.ast.operations.McDefaultTraversingExpressionAstVoidVisitor;
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiCollection;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;
import com.zalralix.util.typesafe.MiSet;

/**
 * Information about an expression.
 */
public final class McExpressionAnalyzer<T extends McDataValue> {
	/**
	 * Separator that marks a qualified variable name, as in "obj.x";
	 * calculateQualifiedVariableProperties looks for it.
	 */
	private static final char DOT = '.';
	/**
	 * Separator that marks a namespaced variable name; calculateNamespacedVariableProperties looks
	 * for it.
	 */
	private static final char COLON = ':';

	private final MiExpression<T> expression;

	/**
	 * Lazily filled caches: each stays none until its getter or calculate method first runs, then
	 * holds that result for the life of the analyzer. Each pair of flags is written together in
	 * the same method.
	 */
	private volatile MiOpt<MiSet<MiKey>> vars = McOpt.none();
	private volatile MiOpt<MiSet<MiKey>> funcs = McOpt.none();
	private volatile MiOpt<Boolean> hasNonQualifiedVariables = McOpt.none();
	private volatile MiOpt<Boolean> hasQualifiedVariables = McOpt.none();
	private volatile MiOpt<Boolean> hasNamespacedVariables = McOpt.none();
	private volatile MiOpt<Boolean> hasNonNamespacedVariables = McOpt.none();

	/**
	 * Shared analyzer for McExpressionUtil.FALSE; the wildcard type lets callers use it wherever
	 * the value type does not matter.
	 */
	public static final McExpressionAnalyzer<?> NONE = new McExpressionAnalyzer<>(McExpressionUtil.FALSE);

	public McExpressionAnalyzer(final MiExpression<T> expression) {
		this.expression = expression;
	}

	public MiExpression<T> getExpression() {
		return expression;
	}

	/**
	 * Each distinct name appears once because names go into a hash set; an expression with no
	 * variables yields an empty collection.
	 */
	public MiCollection<MiKey> getVariables() {
		if(vars.isNone()) {
			vars = McOpt.opt(collectVariables(expression.getTree()));
		}
		return vars.get();
	}

	private MiSet<MiKey> collectVariables(final McExpressionAstNode node) {
		final MiSet<MiKey> varSet = McTypeSafe.createHashSet();
		// Only variable nodes are overridden, so the default visitor walks every other node kind
		// and adds each variable found anywhere in the tree.
		node.accept(new McDefaultTraversingExpressionAstVoidVisitor() {
			@Override
			public void visitVariable(final McVariable variable) {
				varSet.add(variable.getVariableName());
			}
		});
		return varSet;
	}

	public MiCollection<MiKey> getFunctions() {
		if(funcs.isNone()) {
			funcs = McOpt.opt(collectFunctions(expression.getTree()));
		}
		return funcs.get();
	}

	private MiSet<MiKey> collectFunctions(final McExpressionAstNode node) {
		final MiSet<MiKey> funcSet = McTypeSafe.createHashSet();
		// Calling super after adding the name keeps the walk going into the arguments, so for
		// f(g(x)) both f and g are collected; without it nested calls would be missed.
		node.accept(new McDefaultTraversingExpressionAstVoidVisitor() {
			@Override
			public void visitFunctionCall(final McFunctionCall functionCall) {
				funcSet.add(functionCall.getFunctionName());
				super.visitFunctionCall(functionCall);
			}

			// Resolved calls are counted too, so a name is reported whether or not its callee has
			// been resolved.
			@Override
			public void visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
				funcSet.add(resolvedFunctionCall.getFunctionName());
				super.visitResolvedFunctionCall(resolvedFunctionCall);
			}
		});
		return funcSet;
	}

	/**
	 * @return true if and only if the expression contains a namespaced variable (a variable containing a colon).
	 */
	public boolean containsNamespacedVariables() {
		calculateNamespacedVariableProperties();
		return hasNamespacedVariables.get();
	}

	/**
	 * @return true if and only if the expression contains a non-namespaced variable (a variable not containing a colon).
	 */
	public boolean containsNonNamespacedVariables() {
		calculateNamespacedVariableProperties();
		return hasNonNamespacedVariables.get();
	}

	/**
	 * Fills both namespaced flags in one pass over the cached variables and stops once both are
	 * true; for {"a:b", "c"} the loop ends after both names are seen. An empty set leaves both
	 * false. The || test means that if either flag is unset, both are recomputed.
	 */
	private void calculateNamespacedVariableProperties() {
		if(hasNamespacedVariables.isNone() || hasNonNamespacedVariables.isNone()) {
			boolean hasNamespaced = false;
			boolean hasNonNamespaced = false;

			for(final MiKey var : getVariables()) {
				if(var.asString().indexOf(COLON) >= 0) {
					hasNamespaced = true;
					if(hasNonNamespaced) {
						break;
					}
				} else {
					hasNonNamespaced = true;
					if(hasNamespaced) {
						break;
					}
				}
			}

			hasNamespacedVariables = McOpt.opt(hasNamespaced);
			hasNonNamespacedVariables = McOpt.opt(hasNonNamespaced);
		}
	}

	/**
	 * @return true if and only if the expression contains a qualified variable (a variable containing a dot).
	 */
	public boolean containsQualifiedVariables() {
		calculateQualifiedVariableProperties();
		return hasQualifiedVariables.get();
	}

	/**
	 * @return true if and only if the expression contains a non-qualified variable (a variable not containing a dot).
	 */
	public boolean containsNonQualifiedVariables() {
		calculateQualifiedVariableProperties();
		return hasNonQualifiedVariables.get();
	}

	/**
	 * Same scheme as the namespaced check but for a dot: for {"obj.x", "y"} both flags become
	 * true, and for {"y"} only the non-qualified one does.
	 */
	private void calculateQualifiedVariableProperties() {
		if(hasQualifiedVariables.isNone() || hasNonQualifiedVariables.isNone()) {
			boolean hasQualified = false;
			boolean hasNonQualified = false;

			for(final MiKey var : getVariables()) {
				if(var.asString().indexOf(DOT) >= 0) {
					hasQualified = true;
				} else {
					hasNonQualified = true;
				}
				if(hasNonQualified && hasQualified) {
					break;
				}
			}

			hasQualifiedVariables = McOpt.opt(hasQualified);
			hasNonQualifiedVariables = McOpt.opt(hasNonQualified);
		}
	}

	/**
	 * True only when the root node itself is a variable. "x" gives true, while "x + 1", "-x" or a
	 * type conversion around x give false, because every other node kind answers false without
	 * looking at its children.
	 */
	public boolean isSingleVariable() {
		return expression.getTree().accept(new MiExpressionAstVisitor<Boolean>() {
			@Override
			public Boolean visitLiteral(final McLiteral literal) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitPopupLiteral(final McPopupLiteral popupliteral) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitStringLiteral(final McStringLiteral stringliteral) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitVariable(final McVariable variable) {
				return Boolean.TRUE;
			}

			@Override
			public Boolean visitUnaryOperation(final McUnaryOperation unaryOperation) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitBinaryOperation(final McBinaryOperation binaryOperation) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitBooleanOperation(final McBooleanOperation booleanOperation) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitConditional(final McConditional conditional) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitInRange(final McInRange inRange) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitTypeConversion(final McTypeConversion typeConversion) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitFunctionCall(final McFunctionCall functionCall) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
				return Boolean.FALSE;
			}

			@Override
			public Boolean visitWithFallback(final McWithFallback withFallback) {
				return Boolean.FALSE;
			}
		});
	}

	/**
	 * True when McGetLiteralExpressionValue finds a literal value for the whole tree; nothing is
	 * cached, so the tree is walked on each call.
	 */
	public boolean isConstant() {
		final MiOpt<McDataValue> literalValuePtr = expression.getTree().accept(McGetLiteralExpressionValue.getInstance());

		return literalValuePtr.isDefined();
	}

	/**
	 * Uses equalsTS, so this is true only when the expression reduces to a literal and that
	 * literal equals value; a non-constant expression gives false.
	 */
	public boolean isConstantValue(final McDataValue value) {
		final MiOpt<McDataValue> literalValuePtr = expression.getTree().accept(McGetLiteralExpressionValue.getInstance());

		if(literalValuePtr.isDefined() && literalValuePtr.get().equalsTS(value)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns an expression analyzer for an expression equivalent to the current one, but with any subexpression possible evaluated to a constant.
	 * 
	 * @param context The evaluation context to be used when evaluating parts of the expression.
	 * @param arguments The function arguments
	 * @return the analyzer for the resulting expression
	 */
	public McExpressionAnalyzer<T> partiallyEvaluateWithoutErrorHandling(final MiEvaluationContext context, final MiList<McDataValue> arguments) {
		try {
			// Arguments are matched to the expression's declared parameters by
			// McEvaluatorUtil.bind; a failure there ends in the catch below, just like a failure
			// during evaluation.
			final MiList<MiKey> parameters = expression.getParameters();
			final MiMap<MiKey, McDataValue> parameterBindings = McEvaluatorUtil.bind(parameters, arguments);
			final McExpressionAstNode resultAst = expression.getTree().accept(McExpressionAnalyzerEvaluator.create(context, parameterBindings));
			// The new expression gets an empty parameter list because its parameters were bound to
			// the given arguments for this evaluation. The default value and expected result type
			// carry over unchanged.
			final MiExpression<T> resultExpression = McExpression.create(resultAst, McTypeSafe.<MiKey>emptyList(), expression.getDefaultValue(),
					expression.getExpectedResultType());

			return new McExpressionAnalyzer<T>(resultExpression);
		} catch(final Exception e) {
			// On any exception the current, unevaluated analyzer is returned.
			return this;
		}
	}

	/**
	 * Returns an expression analyzer for an expression equivalent to the current one, but with any subexpression possible evaluated to a constant.
	 * 
	 * @param context The evaluation context to be used when evaluating parts of the expression.
	 * @return the analyzer for the resulting expression
	 */
	public McExpressionAnalyzer<T> partiallyEvaluateWithoutErrorHandling(final MiEvaluationContext context) {
		// Binds no arguments, which fits an expression that declares no parameters.
		return partiallyEvaluateWithoutErrorHandling(context, McTypeSafe.<McDataValue>emptyList());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();

		sb.append("McExpressionAnalyzer: ").append(expression);

		return sb.toString();
	}
}
