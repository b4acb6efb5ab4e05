/*
 * Exercises the registry-backed function manager after McTestRegistry.install has loaded both
 * parts' plugin.xml. A function is looked up by its namespaced key and called directly, a return
 * type is read without evaluating anything, and type checking a call to an unknown name fails.
 */
package com.zalralix.expression.providedfunctions.internal;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.contexts.McEmptyTypeResolver;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.evaluation.typing.McExpressionTyper.McTypeCheckingException;
import com.zalralix.expression.standardfunctions.McTestRegistry;
import com.zalralix.util.typesafe.McTypeSafe;

import org.junit.jupiter.api.Test;

class McProvidedFunctionsManagerTest {

	@Test
	void registeredFunctionsAndTheirTypes() throws Exception {
		// install forces McTestRegistry's static initializer, which must run before any manager
		// lookup so that the registry holds the contributions.
		McTestRegistry.install();
		// A direct call takes an explicit argument list; trim drops the surrounding spaces.
		assertEquals(McStringDataValue.createUnlimited("x"), McProvidedFunctionsManager.getProvidedFunction(key("zalralix:trim")).get()
				.eval(McEvaluationContext.emptyContext(), McTypeSafe.<McDataValue> createArrayList(McStringDataValue.createUnlimited(" x "))));
		assertEquals(McIntegerDataType.get(), McProvidedFunctionsManager.getProvidedFunctionType(key("zalralix:length")).get());
		// The text uses the plain name length, which resolves to the registered zalralix:length.
		assertTrue(McExpressionParser.parser("length('abc') > 1").parse().typeCheckAndAnnotate(McEmptyTypeResolver.INSTANCE)
				.eval(McEvaluationContext.outermostContext()).booleanValue());
		final McEvaluatorException e = assertThrows(McEvaluatorException.class,
				() -> McExpressionParser.parser("hasRole('x')").parse().typeCheckAndAnnotate(McEmptyTypeResolver.INSTANCE));
		assertEquals("Unknown function: 'zalralix:hasRole'", e.getCause().getMessage());
		// Asking for max's return type throws a type-checking exception and does not return a
		// value.
		assertTrue(assertThrows(McTypeCheckingException.class, () -> McProvidedFunctionsManager.getProvidedFunctionType(key("zalralix:max")))
				.getMessage().startsWith("Could not determine the return type of function: 'zalralix:max'"));
	}
}
