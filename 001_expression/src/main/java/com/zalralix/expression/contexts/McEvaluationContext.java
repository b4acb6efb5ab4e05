/*
 * Builds layered evaluation contexts, each pairing one variable resolver with one function
 * resolver. There are two shared roots: the outermost one, whose functions come from
 * McProvidedFunctionsManager, and an empty one that resolves nothing. Each bind call wraps the
 * current resolver in a pair with the new resolver in front, so the chain grows by one link per
 * call and earlier contexts stay unchanged and usable. A lookup walks the chain from the most
 * recent binding back to the root and stops at the first defined answer.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.providedfunctions.internal.McProvidedFunctionsManager;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

/**
 * Immutable evaluation context. Binding variables or functions creates a new context whose resolvers
 * are consulted before the ones of this context.
 */
public final class McEvaluationContext implements MiEvaluationContext {

	/**
	 * Resolves the provided functions. Used when creating the outermost evaluation context.
	 */
	private enum McProvidedFunctionsResolver implements MiFunctionResolver {
		INSTANCE;

		@Override
		public MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(final MiKey functionName) {
			return McProvidedFunctionsManager.getProvidedFunction(functionName);
		}

		@Override
		public String toString() {
			return "McProvidedFunctionsResolver";
		}
	}

	/**
	 * Shared root with no variables, where a function name not bound on top falls through to the
	 * provided functions, so every context derived from this one sees them unless a binding
	 * shadows them.
	 */
	private static final MiEvaluationContext OUTERMOST_CONTEXT = new McEvaluationContext(McVariableResolver.empty(),
			McProvidedFunctionsResolver.INSTANCE);

	/**
	 * Root that resolves neither variables nor functions, leaving evaluation with only the
	 * bindings a caller adds on top.
	 */
	private static final MiEvaluationContext EMPTY_CONTEXT = new McEvaluationContext(McVariableResolver.empty(),
			McFunctionResolver.empty());

	public static MiEvaluationContext outermostContext() {
		return OUTERMOST_CONTEXT;
	}

	public static MiEvaluationContext emptyContext() {
		return EMPTY_CONTEXT;
	}

	private final MiVariableResolver variableResolver;
	private final MiFunctionResolver functionResolver;

	private McEvaluationContext(
			final MiVariableResolver variableResolver,
			final MiFunctionResolver functionResolver) {
		this.variableResolver = variableResolver;
		this.functionResolver = functionResolver;
	}

	@Override
	public MiVariableResolver getVariableResolver() {
		return variableResolver;
	}

	@Override
	public MiFunctionResolver getFunctionResolver() {
		return functionResolver;
	}

	@Override
	public MiEvaluationContext bindVariables(final MiVariableResolver variableResolver) {
		// The new resolver goes in front and the function resolver is shared unchanged; for
		// example outermostContext().bindVariables(a).bindVariables(b) looks a name up in b, then
		// a, then the empty root resolver.
		return new McEvaluationContext(new McVariableResolverPair(variableResolver, this.variableResolver), functionResolver);
	}

	@Override
	public MiEvaluationContext bindEvaluationContext(final MiEvaluationContext evaluationContext) {
		// Variables of the given context are layered first, then its functions on top of that
		// result, so both of its resolvers end up in front of this context's resolvers.
		final MiEvaluationContext newEvaluationContext = bindVariables(evaluationContext.getVariableResolver());
		return newEvaluationContext.bindFunctions(evaluationContext.getFunctionResolver());
	}

	@Override
	public MiEvaluationContext bindFunctions(final MiFunctionResolver functionResolver) {
		// Mirror of bindVariables: the variable resolver is shared with this context and only the
		// function chain gains a link.
		return new McEvaluationContext(variableResolver, new McFunctionResolverPair(functionResolver, this.functionResolver));
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("McEvaluationContext [variableResolver=").append(variableResolver)
				.append(", functionResolver=").append(functionResolver)
				.append("]").toString();
	}

	/** Consults the resolver first and falls back to the delegate. */
	private static final class McFunctionResolverPair implements MiFunctionResolver {

		private final MiFunctionResolver resolver;
		private final MiFunctionResolver delegate;

		public McFunctionResolverPair(final MiFunctionResolver resolver, final MiFunctionResolver delegate) {
			this.resolver = resolver;
			this.delegate = delegate;
		}

		@Override
		public MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(final MiKey functionName) {
			// A function found by the front resolver hides any binding of the same name further
			// down the chain.
			final MiOpt<MiEvaluable<? extends McDataValue>> result = this.resolver.resolveFunction(functionName);
			if (result.isDefined()) {
				return result;
			}
			return this.delegate.resolveFunction(functionName);
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append("McFunctionResolverPair [resolver=").append(resolver)
					.append(", delegate=").append(delegate)
					.append("]").toString();
		}
	}

	/** Consults the resolver first and falls back to the delegate. */
	private static final class McVariableResolverPair implements MiVariableResolver {

		private final MiVariableResolver resolver;
		private final MiVariableResolver delegate;

		public McVariableResolverPair(final MiVariableResolver resolver, final MiVariableResolver delegate) {
			this.resolver = resolver;
			this.delegate = delegate;
		}

		@Override
		public MiLookupResult resolveVariable(final MiKey variableIdentifier) {
			final MiLookupResult lookupResult = this.resolver.resolveVariable(variableIdentifier);
			// A substitution result also counts as defined, so it stops the fallback even though
			// it carries no value.
			if (lookupResult.isDefined()) {
				return lookupResult;
			}
			return this.delegate.resolveVariable(variableIdentifier);
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append("McVariableResolverPair [resolver=").append(resolver)
					.append(", delegate=").append(delegate)
					.append("]").toString();
		}

	}

}
