/*
 * Builds a function on the caller's side with the function builder and calls it from expression
 * text. The lambda receives the evaluation context and the argument list, and the declared
 * parameter list fixes the arity. The function is reached by putting its evaluable under the key
 * greet in a function resolver and binding that resolver into an empty context.
 */
package com.zalralix.expression.providedfunctions;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McFunctionResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import org.junit.jupiter.api.Test;

class McBaseProvidedFunctionTest {

	@Test
	void callerDefinedFunction() throws Exception {
		// The lambda casts argument 0 without checking its type or the argument count. The arity
		// check seen below rejects a call with no arguments before the lambda runs.
		final MiProvidedFunction<McStringDataValue> greet = McBaseProvidedFunction.functionBuilder("greet", McStringDataValue.class,
				(context, arguments) -> McStringDataValue.createUnlimited("Hi " + ((McStringDataValue) arguments.get(0)).stringValue()))
				.parameters(McExpressionUtil.params("name")).build();
		final MiMap<MiKey, MiEvaluable<McStringDataValue>> functions = McTypeSafe.createHashMap();
		functions.put(key("greet"), greet.getFunctionEvaluable());
		// The parsed text calls greet by its plain name and resolves it through this resolver.
		final MiEvaluationContext ctx = McEvaluationContext.emptyContext().bindFunctions(McFunctionResolver.createWithDefaultNamespace(functions));

		// The lambda prefixes the argument with "Hi ", so 'Bob' gives "Hi Bob".
		assertEquals("Hi Bob", McExpressionParser.parser("greet('Bob')", McStringDataValue.class).parse().eval(ctx).stringValue());

		final McEvaluatorException e = assertThrows(McEvaluatorException.class,
				() -> McExpressionParser.parser("greet()", McStringDataValue.class).parse().eval(ctx));
		// The arity message sits on the innermost cause, so the loop walks the chain to its end
		// before comparing.
		Throwable cause = e;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		assertEquals("greet() was called with 0 arguments, but 1 argument was expected.", cause.getMessage());
	}
}
