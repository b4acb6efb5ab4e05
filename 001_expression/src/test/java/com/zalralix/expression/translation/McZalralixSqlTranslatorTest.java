/*
 * Translates parsed expressions to an SQL form. true becomes 1 and a bare boolean becomes (1 = 1).
 * inRange becomes BETWEEN, namespaced names are kept as written, and like maps * to % with no
 * escape clause. Conditionals raise an McError.
 */
package com.zalralix.expression.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.util.McOpt;
import com.zalralix.util.errorhandling.McError;

import org.junit.jupiter.api.Test;

class McZalralixSqlTranslatorTest {

	private static String sql(final String text) throws McParserException {
		return McExpressionTranslators.zalralixSql().translate(McExpressionParser.parser(text).parse());
	}

	@Test
	void translatesToSql() throws Exception {
		assertEquals("((Price > 100) AND (Name LIKE 'A%'))", sql("Price > 100 and Name like 'A*'"));
		assertEquals("(ns:Active = 1)", sql("ns:Active = true"));
		assertEquals("(1 = 1)", sql("true"));
		// BETWEEN is printed without outer parentheses, unlike the comparisons.
		assertEquals("x BETWEEN 1 AND 10", sql("x inRange [1 .. 10]"));
		// Unary minus prints as - (x), and the backslash-escaped apostrophe becomes the SQL
		// doubled quote ''.
		assertEquals("NOT ((- (x) < 'it''s'))", sql("not (-x < 'it\\'s')"));
		// After type annotation the integer variable is converted with integertoreal before it is
		// compared with a real.
		assertEquals("(1.5 > integertoreal(i))", McExpressionTranslators.zalralixSql().translate(McExpressionParser.parser("1.5 > i").parse().typeCheckAndAnnotate(n -> McOpt.opt(McIntegerDataType.get()))));
		assertTrue(assertThrows(McError.class, () -> sql("if a then b else c")).getMessage().contains("Cannot translate conditional subexpression to SQL"));
	}
}
