/*
 * Prints an expression like the dumper but localises literal text from two caller dictionaries:
 * the first serves popup titles, the second t'...' text literals. extractTerms lists the terms
 * that such dictionaries would be asked for.
 */
package com.zalralix.expression.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiExpression;
import com.zalralix.util.McOpt;
import com.zalralix.util.messages.MiDictionary;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class McExpressionLocalizerTest {

	private static MiDictionary dictionary(final String... pairs) {
		// Map.of takes exactly the first four strings, so each call must pass two term and
		// translation pairs. A term that is not in the map yields an empty optional.
		final Map<String, String> map = Map.of(pairs[0], pairs[1], pairs[2], pairs[3]);
		return term -> McOpt.opt(map.get(term));
	}

	@Test
	void localisesWithCallersDictionaries() throws McParserException {
		final MiExpression<?> expr = McExpressionParser.parser("t'Hello' + e'World' + t'Bye' = Status'Open'e or Status'Open = Status'Done'e").parse();
		final MiExpressionTranslator<String> localizer = McExpressionTranslators.localizer(dictionary("Open@popup", "Offen", "Done", "Fertig"), dictionary("Hello", "Hallo", "Bye", "it's"));
		// Only popups marked with a trailing e are localised, so Status'Open without the marker
		// keeps its literal. e'World' keeps its text. The apostrophe in the translation is escaped
		// with a backslash inside the quoted result.
		assertEquals("(((('Hallo' + 'World') + 'it\\'s') = Status'Offen) OR (Status'Open = Status'Fertig))", localizer.translate(expr));
		// Popup terms carry the @popup suffix, and e'World' is listed even though it is not
		// translated above.
		assertEquals(Set.of("Hello", "World", "Bye", "Open@popup", "Done@popup"), Set.copyOf(McExpressionLocalizer.extractTerms(expr)));
	}

	@Test
	void escapesBackslashesSoTheTextParsesBack() throws McParserException {
		// In Java source this text holds 'a\\b' and t'c\\', each a doubled backslash in expression
		// syntax.
		final MiExpression<McStringDataValue> expr = McExpressionParser.parser("'a\\\\b' + t'c\\\\'", McStringDataValue.class).parse();
		final String text = McExpressionTranslators.localizer(term -> McOpt.none(), term -> McOpt.none()).translate(expr);
		// With empty dictionaries the text literal loses its t marker and the backslashes stay
		// doubled, so the output is valid input again.
		assertEquals("('a\\\\b' + 'c\\\\')", text);
		// Round trip: parsing the localised text and dumping it must match dumping the original
		// with the t markers removed.
		assertEquals(McExpressionTranslators.expressionLanguage().translate(expr).replace("t'", "'"),
				McExpressionTranslators.expressionLanguage().translate(McExpressionParser.parser(text, McStringDataValue.class).parse()));
	}
}
