/*
 * Checks type checking against a type resolver supplied by the caller. It covers annotation that
 * inserts an integer-to-real conversion, error collection when a variable's type is unknown,
 * rejection of an operator applied to mismatched types, and an integer literal promoted to an
 * amount keeping its value.
 */
package com.zalralix.expression.evaluation.typing;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiTypeResolver;
import com.zalralix.expression.translation.McExpressionTranslators;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import org.junit.jupiter.api.Test;

class McExpressionTyperTest {

	/** A caller's resolver that knows one variable. */
	private static MiTypeResolver resolver(final String name, final MiDataType type) {
		// Answers only for the one name given and returns none for every other key, so any other
		// variable stays untyped.
		return n -> n.equalsTS(key(name)) ? McOpt.opt(type) : McOpt.<MiDataType> none();
	}

	private static MiEvaluationContext ctx(final String name, final McDataValue value) {
		final MiMap<MiKey, McDataValue> map = McTypeSafe.createHashMap();
		map.put(key(name), value);
		return McEvaluationContext.emptyContext().bindVariables(McVariableResolver.create(map));
	}

	@Test
	void typeCheckWithCallersResolver() throws Exception {
		final MiTypeResolver qtyInteger = resolver("Qty", McIntegerDataType.get());
		final MiExpression<McBooleanDataValue> typed = McExpressionParser.parser("Qty < 2.5").parse().typeCheckAndAnnotate(qtyInteger);
		assertEquals(McBooleanDataType.get(), typed.getTree().getResultType().get());
		// Qty is an integer and 2.5 is a real, so the typer wraps Qty in integertoreal before the
		// comparison.
		assertEquals("(integertoreal(Qty) < 2.5)", McExpressionTranslators.zalralixSql().translate(typed));
		// After the conversion, Qty 2 < 2.5 is true.
		assertTrue(typed.eval(ctx("Qty", McIntegerDataValue.create(2))).booleanValue());

		final McExpressionTyper typer = McExpressionTyper.create(qtyInteger);
		// Running the typer directly as a visitor collects messages instead of throwing: Qty
		// resolves but x does not.
		McExpressionParser.parser("Qty = x").parse().getTree().accept(typer);
		assertEquals("Could not resolve the type of variable 'x'", typer.getErrorMessages());

		final McEvaluatorException e = assertThrows(McEvaluatorException.class,
				() -> McExpressionParser.parser("true + 1", McIntegerDataValue.class).parse().typeCheckAndAnnotate(qtyInteger));
		assertTrue(e.getMessage().startsWith("An error occurred type-checking expression"));
		assertEquals("The operator + is undefined for arguments of types boolean, integer", e.getCause().getMessage());
	}

	/** Issue 8 item 4: an integer literal promoted to an amount must not overflow int. */
	@Test
	void integerLiteralPromotedToAmountKeepsItsValue() throws Exception {
		final MiExpression<McBooleanDataValue> typed = McExpressionParser.parser("amt > 30000000").parse()
				.typeCheckAndAnnotate(resolver("amt", McAmountDataType.get()));
		// McAmountDataValue.create(100) is 1.00, since 12345 formats as 123.45 in the formatter
		// test. If 30000000 were scaled to hundredths in an int, 30000000 × 100 = 3,000,000,000
		// would exceed 2,147,483,647 and wrap negative, turning this comparison true.
		assertFalse(typed.eval(ctx("amt", McAmountDataValue.create(100))).booleanValue());
	}
}
