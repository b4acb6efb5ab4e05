/*
 * Checks what the analyzer reports about a parsed expression. It covers the variable and function
 * keys referenced, which kinds of names occur, and how partial evaluation against a context either
 * reduces the expression or, on failure, hands back the same analyzer.
 */
package com.zalralix.expression.analysis;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class McExpressionAnalyzerTest {

	@Test
	void analyseExpression() throws Exception {
		final McExpressionAnalyzer<McBooleanDataValue> a = new McExpressionAnalyzer<>(
				McExpressionParser.parser("a.b = 1 and ns:c > 2 and foo(x)").parse());
		// x, the argument of foo, is collected as a variable too; a.b counts as qualified, ns:c as
		// namespaced and x as neither, so all four contains checks below hold at once.
		assertEquals(Set.of(key("a.b"), key("ns:c"), key("x")), new HashSet<>(a.getVariables()));
		// The unqualified call foo is reported under the zalralix namespace.
		assertEquals(Set.of(key("zalralix:foo")), new HashSet<>(a.getFunctions()));
		assertTrue(a.containsQualifiedVariables() && a.containsNonQualifiedVariables());
		assertTrue(a.containsNamespacedVariables() && a.containsNonNamespacedVariables());
		assertFalse(a.isSingleVariable() || a.isConstant());

		// Partial evaluation keeps a defaultTo whose body is not constant.
		final McExpressionAnalyzer<McIntegerDataValue> fallback = new McExpressionAnalyzer<>(
				McExpressionParser.parser("Price defaultTo 0", McIntegerDataValue.class).parse());
		assertFalse(fallback.partiallyEvaluateWithoutErrorHandling(McEvaluationContext.emptyContext()).isConstant());
		final MiMap<MiKey, McDataValue> price = McTypeSafe.createHashMap();
		price.put(key("Price"), McIntegerDataValue.create(5));
		// Once Price is bound to 5, the whole expression reduces to the constant 5.
		assertTrue(fallback.partiallyEvaluateWithoutErrorHandling(McEvaluationContext.emptyContext().bindVariables(McVariableResolver.create(price)))
				.isConstantValue(McIntegerDataValue.create(5)));

		// A failure (here: arguments missing for a parameter) returns the analyzer itself.
		final McExpressionAnalyzer<McBooleanDataValue> parameterised = new McExpressionAnalyzer<>(
				McExpressionParser.parser("p").parameters(McExpressionUtil.params("p")).parse());
		// assertSame rather than assertEquals: the returned object is the original analyzer
		// instance.
		assertSame(parameterised, parameterised.partiallyEvaluateWithoutErrorHandling(McEvaluationContext.emptyContext()));
	}
}
