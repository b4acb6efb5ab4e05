/*
 * Exercises the static helpers that combine, build and evaluate expressions. They cover boolean
 * combinators that simplify constant operands, a conjunction of equalities built from a key-value
 * map, and small helpers for parameters, literal detection and wrapping a value as an expression.
 * Results are checked both by printing them in the expression language and by evaluating them
 * against variable bindings built from alternating key and value arguments.
 */
package com.zalralix.expression;

import static com.zalralix.expression.McExpressionUtil.FALSE;
import static com.zalralix.expression.McExpressionUtil.TRUE;
import static com.zalralix.expression.McExpressionUtil.params;
import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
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
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import org.junit.jupiter.api.Test;

class McExpressionUtilTest {

	/**
	 * Takes alternating name and value arguments, so ("x", 5, "y", 2) gives two entries; an odd
	 * count indexes past the end of the array, and a wrongly typed argument fails the cast.
	 */
	private static MiMap<MiKey, McDataValue> map(final Object... keysAndValues) {
		final MiMap<MiKey, McDataValue> map = McTypeSafe.createHashMap();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(key((String) keysAndValues[i]), (McDataValue) keysAndValues[i + 1]);
		}
		return map;
	}

	private static MiEvaluationContext ctx(final Object... keysAndValues) {
		return McEvaluationContext.emptyContext().bindVariables(McVariableResolver.create(map(keysAndValues)));
	}

	private static String dump(final MiExpression<?> expression) {
		return McExpressionTranslators.expressionLanguage().translate(expression);
	}

	@Test
	void combineBooleanExpressions() throws Exception {
		final MiExpression<McBooleanDataValue> x = McExpressionParser.parser("x > 1").parse();
		// and with TRUE simplifies to the other operand alone, while or with TRUE collapses to
		// true, so neither output shows the constant.
		assertEquals("(x > 1)", dump(McExpressionUtil.and(x, TRUE)));
		assertEquals("true", dump(McExpressionUtil.or(x, TRUE)));
		assertEquals("NOT ((x > 1))", dump(McExpressionUtil.not(x)));
		// not of FALSE returns the shared TRUE constant itself, not a new equal expression.
		assertSame(TRUE, McExpressionUtil.not(FALSE));
		final MiExpression<McBooleanDataValue> both = McExpressionUtil.and(x, McExpressionParser.parser("y = 2").parse());
		// x = 5 makes x > 1 hold, so the conjunction follows y: 2 = 2 gives true and 3 = 2 gives
		// false.
		assertTrue(both.eval(ctx("x", McIntegerDataValue.create(5), "y", McIntegerDataValue.create(2))).booleanValue());
		assertFalse(both.eval(ctx("x", McIntegerDataValue.create(5), "y", McIntegerDataValue.create(3))).booleanValue());

		final MiExpression<McBooleanDataValue> parameterised = McExpressionParser.parser("a").parameters(params("a")).parse();
		// An expression with declared parameters cannot be joined; and throws McError instead of
		// producing an expression.
		final McError e = assertThrows(McError.class, () -> McExpressionUtil.and(x, parameterised));
		assertEquals("Illegal argument: parameterized expression cannot be used in conjunction", e.getMessage());
	}

	@Test
	void constraintFromKeyValueMap() throws Exception {
		// An empty map gives the TRUE constant itself, so a constraint on no keys accepts every
		// context.
		assertSame(TRUE, McExpressionUtil.createExpressionFromKeyValueMap(map()));
		assertEquals("(Qty = 5)", dump(McExpressionUtil.createExpressionFromKeyValueMap(map("Qty", McIntegerDataValue.create(5)))));
		final MiExpression<McBooleanDataValue> both = McExpressionUtil
				.createExpressionFromKeyValueMap(map("Qty", McIntegerDataValue.create(5), "Code", McStringDataValue.createUnlimited("A")));
		assertTrue(both.eval(ctx("Qty", McIntegerDataValue.create(5), "Code", McStringDataValue.createUnlimited("A"))).booleanValue());
		assertFalse(both.eval(ctx("Qty", McIntegerDataValue.create(6), "Code", McStringDataValue.createUnlimited("A"))).booleanValue());

		// The constraint was built from an integer Qty, so binding Qty to the string "5" fails at
		// evaluation, and the type mismatch is the cause of the McEvaluatorException.
		final McEvaluatorException e = assertThrows(McEvaluatorException.class,
				() -> both.eval(ctx("Qty", McStringDataValue.createUnlimited("5"), "Code", McStringDataValue.createUnlimited("A"))));
		assertTrue(e.getCause().getMessage().startsWith("Type mismatch: expected value of variable Qty"), e.getCause().getMessage());
	}

	@Test
	void smallHelpers() throws Exception {
		// Arguments bind to the parameters by position: a is 6 and b is 7, giving 42.
		final McIntegerDataValue product = McExpressionParser.parser("a * b", McIntegerDataValue.class).parameters(params("a", "b")).parse()
				.eval(McEvaluationContext.emptyContext(), McTypeSafe.<McDataValue> createArrayList(McIntegerDataValue.create(6), McIntegerDataValue.create(7)));
		assertEquals(42, product.intValue());
		assertTrue(McExpressionUtil.hasLiteralValue(McExpressionParser.parser("1", McIntegerDataValue.class).parse()));
		// "-1" does not parse to a bare literal, so hasLiteralValue is false even though the value
		// is fixed.
		assertFalse(McExpressionUtil.hasLiteralValue(McExpressionParser.parser("-1", McIntegerDataValue.class).parse()));
		final MiExpression<McIntegerDataValue> five = McExpressionUtil.valueAsExpression(McIntegerDataValue.create(5));
		// The class of the wrapped value becomes the expected result type.
		assertEquals(McIntegerDataValue.class, five.getExpectedResultType());
		assertEquals(5, five.eval(McEvaluationContext.emptyContext()).intValue());
		assertEquals("'a'", dump(McExpressionUtil.valueAsExpressionFunction().apply(McStringDataValue.createUnlimited("a"))));
		assertThrows(NullPointerException.class, () -> McExpressionUtil.valueAsExpression(null));
	}
}
