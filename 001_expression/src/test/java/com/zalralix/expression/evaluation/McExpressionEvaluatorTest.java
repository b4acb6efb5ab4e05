/*
 * Exercises evaluation from several angles: binding variables and functions in layered contexts,
 * full evaluation with parameters, and partial evaluation that folds what is known. It also covers
 * let blocks and lenient single and bulk evaluation, which turn failures into absent results. Each
 * context is built by binding one more variable resolver on top of a base.
 */
package com.zalralix.expression.evaluation;

import static com.zalralix.expression.McExpressionParser.parser;
import static com.zalralix.expression.McExpressionUtil.fun;
import static com.zalralix.expression.McExpressionUtil.let;
import static com.zalralix.expression.McExpressionUtil.params;
import static com.zalralix.expression.McExpressionUtil.val;
import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McFunctionResolver;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.util.MiKey;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

import org.junit.jupiter.api.Test;

class McExpressionEvaluatorTest {

	private static final MiEvaluationContext EMPTY = McEvaluationContext.emptyContext();

	/**
	 * Adds one variable binding on top of base and returns the resulting context.
	 */
	private static MiEvaluationContext ctx(MiEvaluationContext base, String name, McDataValue value) {
		MiMap<MiKey, McDataValue> map = McTypeSafe.createHashMap();
		map.put(key(name), value);
		return base.bindVariables(McVariableResolver.create(map));
	}

	private static McIntegerDataValue i(int value) {
		return McIntegerDataValue.create(value);
	}

	@Test
	void newerBindingsShadowOlderOnes() throws Exception {
		// Price is bound to 150 and then to 200 in an outer layer, and lookup takes the later
		// binding.
		MiEvaluationContext c = ctx(ctx(EMPTY, "Price", i(150)), "Price", i(200));
		assertEquals(i(200), parser("Price", McIntegerDataValue.class).parse().eval(c));
		MiExpression<McIntegerDataValue> twice = parser("n * 2", McIntegerDataValue.class).parameters(params("n")).parse();
		MiMap<MiKey, MiEvaluable<? extends McDataValue>> fns = McTypeSafe.createHashMap();
		fns.put(key("double"), twice);
		MiExpression<McIntegerDataValue> call = parser("double(3)", McIntegerDataValue.class).parse();
		// With the default-namespace resolver, the call double(3) finds the parameterised
		// expression and binds n to 3, giving 3 * 2 = 6.
		assertEquals(i(6), call.eval(c.bindFunctions(McFunctionResolver.createWithDefaultNamespace(fns))));
		// With a resolver that has no default namespace, the call stays unreduced and prints with
		// its zalralix namespace, so the plain double key does not match it.
		assertEquals("zalralix:double(3)", call.partiallyEvaluate(c.bindFunctions(McFunctionResolver.create(fns))).getTree().toString());
	}

	@Test
	void evaluatesWithVariablesAndParameters() throws Exception {
		assertEquals(i(7), parser("1 + 2 * 3", McIntegerDataValue.class).parse().eval(EMPTY));
		MiEvaluationContext c = ctx(ctx(EMPTY, "Price", i(150)), "Name", McStringDataValue.createUnlimited("alice"));
		// 150 > 100 holds, and alice matches the pattern A* although the case differs.
		assertEquals(McBooleanDataValue.TRUE, parser("Price > 100 and Name like 'A*'").parse().eval(c));
		// A null numeric bound leaves that side open.
		assertEquals(McBooleanDataValue.TRUE, parser("5 inRange [2 .. Hi]").parse().eval(ctx(EMPTY, "Hi", McIntegerDataValue.getNull())));
		MiList<McDataValue> args = McTypeSafe.createArrayList(i(6), i(7));
		// a * b with a = 6 and b = 7 taken from the argument list yields 42.
		assertEquals(i(42), parser("a * b", McIntegerDataValue.class).parameters(params("a", "b")).parse().eval(EMPTY, args));
		// With x unbound, the tree reduces only to (x + 1); full evaluation then fails, and the
		// cause names the reduced form.
		McEvaluatorException e = assertThrows(McEvaluatorException.class, () -> parser("x + 1", McIntegerDataValue.class).parse().eval(EMPTY));
		assertTrue(e.getCause().getMessage().contains("could not be fully evaluated. Was reduced to: (x + 1)"), e.getCause().getMessage());
	}

	@Test
	void partiallyEvaluatesKnownParts() throws Exception {
		MiExpression<McBooleanDataValue> e = parser("Price > 100 and Active").parse();
		// Active TRUE drops out of the AND, leaving only the Price comparison.
		assertEquals("(Price > 100)", e.partiallyEvaluate(ctx(EMPTY, "Active", McBooleanDataValue.TRUE)).getTree().toString());
		// Active FALSE makes the AND false whatever Price is, so nothing unknown remains.
		assertEquals("false", e.partiallyEvaluate(ctx(EMPTY, "Active", McBooleanDataValue.FALSE)).getTree().toString());
		// Partial evaluation still needs arguments for declared parameters, and supplying none
		// fails with an argument-count error.
		McEvaluatorException x = assertThrows(McEvaluatorException.class,
				() -> parser("a > 1").parameters(params("a")).parse().partiallyEvaluate(EMPTY));
		assertTrue(x.getCause().getMessage().contains("number of supplied arguments should match"), x.getCause().getMessage());
	}

	@Test
	void letBindsValuesAndFunctions() throws Exception {
		MiExpression<McIntegerDataValue> twice = parser("n * 2", McIntegerDataValue.class).parameters(params("n")).parse();
		// x is 2, double gives 2 * 2 = 4, and adding 1 gives 5.
		assertEquals(i(5), let(val("x", i(2)), fun("double", twice)).in("double(x) + 1", McIntegerDataValue.class).eval(EMPTY));
		// in builds the expression without evaluating it, so the tree still shows the namespaced
		// call and the unbound x.
		assertEquals("(zalralix:double(x) > 3)", let(fun("double", twice)).in("double(x) > 3", McBooleanDataValue.class).getTree().toString());
		// A parameterised expression cannot be the body of let; the message points to binding it
		// with fun instead.
		McError e = assertThrows(McError.class, () -> let().in(twice));
		assertTrue(e.getMessage().contains("Bind the parameterized expression to a function name instead"), e.getMessage());
	}

	@Test
	void evaluatesLenientlyAndInBulk() throws Exception {
		assertEquals(i(2), McExpressionUtil.evaluate(parser("1 + 1", McIntegerDataValue.class).parse(), EMPTY).get());
		// evaluate returns an undefined result instead of throwing when y is unbound.
		assertFalse(McExpressionUtil.evaluate(parser("y", McIntegerDataValue.class).parse(), EMPTY).isDefined());
		MiMap<String, MiExpression<? extends McIntegerDataValue>> named = McTypeSafe.createHashMap();
		named.put("a", parser("1 + 1", McIntegerDataValue.class).parse());
		named.put("b", parser("y", McIntegerDataValue.class).parse());
		named.put("c", parser("3", McIntegerDataValue.class).parse());
		MiMap<String, McIntegerDataValue> result = McExpressionUtil.evaluateAll(named, EMPTY);
		// The result holds one entry, "a" mapped to 1 + 1 = 2; "b", whose y is unbound, is left
		// out.
		assertEquals(1, result.size());
		assertEquals(i(2), result.get("a"));
	}
}
