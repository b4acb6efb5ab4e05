/*
 * Prints an expression back as fully parenthesised expression-language text. Each binary operator
 * gets one pair of parentheses. Calls to functions defined with let and fun are inlined by putting
 * the call's arguments into the function body, so parameter names never appear in the output.
 */
package com.zalralix.expression.translation;

import static com.zalralix.expression.McExpressionParser.parser;
import static com.zalralix.expression.McExpressionUtil.fun;
import static com.zalralix.expression.McExpressionUtil.let;
import static com.zalralix.expression.McExpressionUtil.params;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.expression.McExpressionUtil.McLetContext;
import com.zalralix.util.errorhandling.McError;

import org.junit.jupiter.api.Test;

class McExpressionDumperTest {

	/**
	 * Parses the text as a boolean expression inside the let context, so the defined functions are
	 * visible to it, then prints the result.
	 */
	private static String dump(McLetContext let, String text) {
		return McExpressionTranslators.expressionLanguage().translate(let.in(text, McBooleanDataValue.class));
	}

	@Test
	void printsParenthesisedTextAndInlinesExpressionFunctions() throws Exception {
		MiExpressionTranslator<String> dumper = McExpressionTranslators.expressionLanguage();
		// Precedence shows in the nesting: 2 * 3 binds tighter and is wrapped first.
		assertEquals("(1 + (2 * 3))", dumper.translate(parser("1 + 2 * 3", McIntegerDataValue.class).parse()));
		// NOT wraps its operand in its own parentheses, while inRange prints without outer ones.
		assertEquals("(NOT ((a = 1)) OR b inRange [1 .. 5])", dumper.translate(parser("not (a = 1) or b inRange [1 .. 5]").parse()));
		// Literal markers such as t'...' and the trailing e on a popup literal print as written.
		assertEquals("(t'x' = Status'Open'e)", dumper.translate(parser("t'x' = Status'Open'e").parse()));
		McLetContext let = let(fun("double", parser("n * 2", McIntegerDataValue.class).parameters(params("n")).parse()));
		// double(x) is replaced by its body with n bound to x, giving (x * 2).
		assertEquals("((x * 2) > 3)", dump(let, "double(x) > 3"));
		// A call whose argument count differs from the parameter count is refused with an error
		// and is not inlined.
		McError e = assertThrows(McError.class, () -> dump(let, "double(x, 1) > 3"));
		assertTrue(e.getMessage().contains("number of supplied arguments should match"), e.getMessage());
	}

	@Test
	void inlinedArgumentsArePrintedInCallerMapping() throws Exception {
		McLetContext let = let(fun("f", parser("a - b", McIntegerDataValue.class).parameters(params("a", "b")).parse()));
		// Arguments are substituted all at once. With a bound to b and b bound to c, the body a -
		// b prints as b - c. In the second call a gets b and b gets a, giving b - a, so the
		// caller's own a is not captured by the parameter a.
		assertEquals("((b - c) > 0)", dump(let, "f(b, c) > 0"));
		assertEquals("((b - a) > 0)", dump(let, "f(b, a) > 0"));
	}
}
