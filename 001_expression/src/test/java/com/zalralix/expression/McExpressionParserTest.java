/*
 * Checks that parsing honours operator precedence, gives equal results on repeated parses, rejects
 * incomplete input and treats string modifier letters the same in either case.
 */
package com.zalralix.expression;

import static com.zalralix.expression.McExpressionParser.parser;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;

import org.junit.jupiter.api.Test;

class McExpressionParserTest {

	@Test
	void parsesWithPrecedenceAndRejectsSyntaxErrors() throws Exception {
		McExpressionParser<McIntegerDataValue> p = parser("1 + 2 * 3", McIntegerDataValue.class);
		// Multiplication binds tighter, so 2 * 3 is grouped first and the sum wraps it.
		assertEquals("(1 + (2 * 3))", p.parse().getTree().toString());
		assertEquals(p.parse(), p.parse());
		// A trailing operator with no right operand fails with a McParserException whose message
		// is just "Parse error".
		McParserException e = assertThrows(McParserException.class, () -> parser("1 +").parse());
		assertEquals("Parse error", e.getMessage());
	}

	@Test
	void samePopupLiteralParsesEqual() throws Exception {
		String text = "Status'Open'e = s";
		assertEquals(parser(text).parse().getTree(), parser(text).parse().getTree());
	}

	@Test
	void upperCaseStringModifiersParse() throws Exception {
		// Upper-case and lower-case modifier letters before the quoted strings produce equal
		// trees.
		assertEquals(parser("t'abc' + n'x'", McStringDataValue.class).parse().getTree(),
				parser("T'abc' + N'x'", McStringDataValue.class).parse().getTree());
	}
}
