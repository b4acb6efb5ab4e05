/*
 * Strips namespace prefixes from variable keys and remembers each stripped name so it can be put
 * back. The first test strips a parsed expression through a translator. The second checks that a
 * stripped, type-annotated variable still carries its checked type when evaluated. The third
 * drives the map directly on keys, text, lists and value maps, and also covers the undefined map,
 * which leaves keys and value maps unchanged.
 */
package com.zalralix.expression.namemap;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McVariableResolver;
import com.zalralix.expression.translation.McExpressionTranslators;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import java.util.List;

import org.junit.jupiter.api.Test;

class McNameMapTest {

	@Test
	void stripsNamespacesFromExpressions() throws McParserException {
		final McNameMap names = McNameMap.create();
		// The stripper records each name it strips in names as a side effect. The getInverse calls
		// below rely on that record, so this translation must run first. The literal t'x' and the
		// unqualified Name pass through unchanged.
		final MiExpression<McBooleanDataValue> stripped = McExpressionTranslators.<McBooleanDataValue>exprNamespaceStripper(names).translate(McExpressionParser.parser("ns:Price > 1 and t'x' = Name").parse());
		assertEquals("((Price > 1) AND (t'x' = Name))", McExpressionTranslators.expressionLanguage().translate(stripped));
		assertEquals("ns:Price", names.getInverse(key("Price")).asString());
		// getInverse on a whole expression puts ns: back on Price only, because Name had no
		// recorded prefix.
		assertEquals("((ns:Price > 1) AND (t'x' = Name))", McExpressionTranslators.expressionLanguage().translate(names.getInverse(stripped)));
	}

	@Test
	void strippedVariableKeepsItsResultType() throws Exception {
		// The resolver gives every variable the integer type, so the annotated expression expects
		// an integer for n.
		final MiExpression<McDataValue> typed = McExpressionParser.parser("ns:n", McDataValue.class).parse().typeCheckAndAnnotate(name -> McOpt.opt(McIntegerDataType.get()));
		final MiMap<MiKey, McDataValue> values = McTypeSafe.createHashMap();
		// The value is bound under the stripped key n and is a string, not the integer that the
		// annotation demands.
		values.put(key("n"), McStringDataValue.createUnlimited("a"));
		final MiExpression<McDataValue> stripped = McNameMap.create().get(typed);
		// Evaluation fails with a type mismatch, which shows that the annotation survived the
		// stripping.
		final McEvaluatorException e = assertThrows(McEvaluatorException.class, () -> stripped.eval(McEvaluationContext.emptyContext().bindVariables(McVariableResolver.create(values))));
		assertTrue(e.getCause().getMessage().contains("Type mismatch"));
	}

	@Test
	void mapsQualifiedNamesAndBack() {
		final McNameMap names = McNameMap.create();
		// A fresh map is empty until a get or stripNamespace call records a pair.
		assertTrue(names.isEmpty());
		// get both strips the prefix and records the pair, so the inverse lookup that follows
		// needs no other setup.
		assertEquals("Price", names.get(key("ns:Price")).asString());
		assertEquals("ns:Price", names.getInverse(key("Price")).asString());
		// A key that was never stripped comes back unchanged from getInverse rather than failing.
		assertEquals("Unknown", names.getInverse(key("Unknown")).asString());
		// The whole prefix chain is cut, so a:b:c becomes c, while the quoted string 'a:b' is left
		// intact. The list lookup below shows that this call also records a:b:c under c.
		assertEquals("c + x = 'a:b'", names.stripNamespace("a:b:c + x = 'a:b'"));
		// The list form maps each element in order, and x, never qualified, stays x.
		assertEquals(List.of(key("ns:Price"), key("a:b:c"), key("x")), names.getInverse(List.of(key("Price"), key("c"), key("x"))));
		final MiMap<MiKey, McDataValue> values = McTypeSafe.createHashMap();
		values.put(key("q:Qty"), McIntegerDataValue.create(2));
		// Stripping a value map rekeys the entry from q:Qty to Qty and records that pair as well.
		assertEquals(McIntegerDataValue.create(2), names.get(values).get(key("Qty")));
		assertEquals("q:Qty", names.getInverse(key("Qty")).asString());
		// The undefined map returns the very same map object and leaves qualified keys alone, yet
		// its stripNamespace on text still drops the prefix.
		assertSame(values, McNameMap.undefined().get(values));
		assertEquals("ns:Price", McNameMap.undefined().get(key("ns:Price")).asString());
		assertEquals("b", McNameMap.undefined().stripNamespace("a:b"));
		assertTrue(McNameMap.undefined().isEmpty());
	}
}
