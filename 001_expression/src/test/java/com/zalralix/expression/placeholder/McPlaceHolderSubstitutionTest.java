/*
 * Fills placeholder templates in which ^n inserts the n-th argument, ^{...} inserts the value of
 * an embedded expression and ^^ stands for a literal caret. fill binds a single argument, the
 * string Bob.
 */
package com.zalralix.expression.placeholder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;

import org.junit.jupiter.api.Test;

class McPlaceHolderSubstitutionTest {

	private static String fill(final String template) {
		return McPlaceHolderSubstitution.substitute(template)
				.withArguments(McTypeSafe.<McDataValue> createArrayList(McStringDataValue.createUnlimited("Bob"))).toStringDataValue().stringValue();
	}

	@Test
	void fillTemplate() {
		// ^1 picks Bob, ^^ leaves one caret, and ^{2 + 3} evaluates to 5.
		assertEquals("Hi Bob! ^ Total: 5", fill("Hi ^1! ^^ Total: ^{2 + 3}"));

		// A trailing caret with nothing after it is rejected when the template is built into an
		// expression. The fill path turns the same template into an empty result, not into "Hi ".
		final McError e = assertThrows(McError.class,
				() -> McPlaceHolderSubstitution.substitute("Hi ^").toExpression(McStringDataValue.class));
		assertTrue(e.getMessage().contains("Expected digit or '{', but found"), e.getMessage());
		assertEquals("", fill("Hi ^"));
	}

	/** Issue 8 item 5: a backslash in the literal text comes through unchanged. */
	@Test
	void backslashInLiteralText() {
		// Java escaping halves the backslashes: the template holds C:\ with one backslash, then
		// a\\b with two, and both come out unchanged.
		assertEquals("C:\\", fill("C:\\"));
		assertEquals("a\\\\b", fill("a\\\\b"));
	}
}
