/*
 * Checks the fluent builder end to end. A constraint built from an equality and a range test is
 * printed in the expression language and evaluated against variable bindings, and a bad operator
 * string is rejected.
 */
package com.zalralix.expression;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.translation.McExpressionTranslators;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import org.junit.jupiter.api.Test;

class McExpressionBuilderTest {

	/**
	 * Binds Status and Qty from the arguments, plus a fixed Min of 2, in a fresh context.
	 */
	private static MiEvaluationContext ctx(final String status, final int qty) {
		final MiMap<MiKey, McDataValue> map = McTypeSafe.createHashMap();
		map.put(key("Status"), McStringDataValue.createUnlimited(status));
		map.put(key("Qty"), McIntegerDataValue.create(qty));
		map.put(key("Min"), McIntegerDataValue.create(2));
		return McEvaluationContext.emptyContext().bindVariables(McVariableResolver.create(map));
	}

	@Test
	void buildConstraint() throws Exception {
		final MiExpressionBuilder b = McExpressionBuilder.getInstance();
		final MiExpression<McBooleanDataValue> c = b.and(b.eq("Status").str("Open"), b.inrange("Qty").integer(1, 5));
		assertEquals("((Status = 'Open') AND Qty inRange [1 .. 5])", McExpressionTranslators.expressionLanguage().translate(c));
		// Qty 3 lies inside [1 .. 5], so the conjunction holds; Qty 7 falls outside and Status
		// Closed fails the equality, so both later cases give false.
		assertTrue(c.eval(ctx("Open", 3)).booleanValue());
		assertFalse(c.eval(ctx("Open", 7)).booleanValue());
		assertFalse(c.eval(ctx("Closed", 3)).booleanValue());
		// rel can compare against another variable instead of a literal: Qty 3 >= Min 2 is true.
		assertTrue(b.rel("Qty", ">=").field("Min").eval(ctx("Open", 3)).booleanValue());

		// The operator string is checked as soon as rel is called, before any right-hand side is
		// given.
		final IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> b.rel("Qty", "=>"));
		assertEquals("Not a relational operator: '=>'", e.getMessage());
	}
}
