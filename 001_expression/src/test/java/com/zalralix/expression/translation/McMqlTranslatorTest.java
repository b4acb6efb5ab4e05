/*
 * Translates parsed expressions to MQL. Variables get a leading dot, like maps * to % with $ as
 * escape, and != becomes <>. A name map passed to the translator strips and records namespaces
 * along the way. inRange stays INRANGE unless both bounds are popups or both are booleans, in
 * which case it becomes a pair of comparisons. Conditional and defaultTo expressions raise an
 * McError.
 */
package com.zalralix.expression.translation;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.namemap.McNameMap;
import com.zalralix.util.McOpt;
import com.zalralix.util.errorhandling.McError;

import org.junit.jupiter.api.Test;

class McMqlTranslatorTest {

	private static String mql(final String text) throws McParserException {
		return McExpressionTranslators.mql().translate(McExpressionParser.parser(text).parse());
	}

	@Test
	void translatesToMql() throws Exception {
		assertEquals("((.Price > 100) AND like(.Name, 'A%', '$'))", mql("Price > 100 and Name like 'A*'"));
		final McNameMap names = McNameMap.create();
		// Stripping happens during translate, so the inverse lookup only works after the
		// translation has run.
		assertEquals("(.Qty <> 1)", McExpressionTranslators.mql(names).translate(McExpressionParser.parser("ns:Qty != 1").parse()));
		assertEquals("ns:Qty", names.getInverse(key("Qty")).asString());
		// A dotted name such as o.x keeps its form and gets no leading dot.
		assertEquals("(o.x INRANGE [1 .. 10])", mql("o.x inRange [1 .. 10]"));
		// Two popup bounds expand to >= and <=; the next test shows mixed bounds staying INRANGE.
		assertEquals("(.s >= Status'Open AND .s <= Status'Closed)", mql("s inRange [Status'Open .. Status'Closed]"));
		// After type annotation the integer variable is wrapped in integertoreal so that it
		// compares with the real 1.5.
		assertEquals("(1.5 > integertoreal(.i))", McExpressionTranslators.mql().translate(McExpressionParser.parser("1.5 > i").parse().typeCheckAndAnnotate(n -> McOpt.opt(McIntegerDataType.get()))));
		assertTrue(assertThrows(McError.class, () -> mql("if a then b else c")).getMessage().contains("Cannot translate conditional subexpression to MQL"));
	}

	@Test
	void expandsInRangeOnlyWhenBothBoundsArePopupsOrBooleans() throws McParserException {
		// A popup paired with an integer, or a boolean paired with an integer, counts as mixed, so
		// INRANGE is kept.
		assertEquals("(.q INRANGE [Status'Open .. 7])", mql("q inRange [Status'Open .. 7]"));
		assertEquals("(.q INRANGE [true .. 7])", mql("q inRange [true .. 7]"));
		assertEquals("(.q >= false AND .q <= true)", mql("q inRange [false .. true]"));
	}

	@Test
	void namesMqlInDefaultToError() {
		assertTrue(assertThrows(McError.class, () -> mql("a defaultTo true")).getMessage().contains("defaultTo clause to MQL"));
	}
}
