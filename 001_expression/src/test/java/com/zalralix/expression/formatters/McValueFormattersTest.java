/*
 * Checks each value formatter on the same fixed values: the canonical formatter with its scoped
 * alternative, the expression-language formatter in strict, truncating and lenient forms, and the
 * SQL and MQL formatters in normal and pattern modes. Each formatter is a visitor applied to every
 * value, and the outputs are joined with | so one string compares a whole row.
 */
package com.zalralix.expression.formatters;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.expression.internal.McLenientExpressionValueFormatter;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.tuples.McPair;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class McValueFormattersTest {

	private static final McDataMapDataValue MAP = new McDataMapDataValue(List.of(
			McPair.create(key("a"), (McDataValue)McIntegerDataValue.create(1)), McPair.create(key("b"), (McDataValue)McStringDataValue.createUnlimited("x"))));
	private static final McDateDataValue DATE = McDateDataValue.create(2024, 3, 7);
	private static final McTimeDataValue TIME = McTimeDataValue.create(9, 5, 0);
	private static final McPopupDataValue POPUP = McPopupDataValue.create(key("Status"), key("Open"), 3);

	/**
	 * Applies the visitor to each value and joins the results with |; String.valueOf turns a null
	 * result into the text null.
	 */
	private static String all(final MiDataValueVisitor<?> formatter, final McDataValue... values) {
		return Stream.of(values).map(v -> String.valueOf(v.accept(formatter))).collect(Collectors.joining("|"));
	}

	private static String canonical(final McDataValue... values) {
		return Stream.of(values).map(v -> McCanonicalFormatter.INSTANCE.format(v).stringValue()).collect(Collectors.joining("|"));
	}

	@Test
	void canonicalFormatter() {
		// Amounts are in hundredths (12345 gives 123.45 and 5 gives 0.05), the real keeps its
		// trailing zero, and a null date prints empty between the pipes. The popup shows its value
		// key, and map keys come out upper-case.
		assertEquals("123.45|0.05|42|2.50|10E+3|true|2024-03-07||09:05:00|Open|{A : 1, B : x}",
				canonical(McAmountDataValue.create(12345), McAmountDataValue.create(5), McIntegerDataValue.create(42), McRealDataValue.create("2.50"),
						McRealDataValue.create("1E+4"), McBooleanDataValue.TRUE, DATE, McDateDataValue.getNull(), TIME, POPUP, MAP));
		// Try-with-resources limits the alternative formatter to this block; closing it restores
		// the normal output, as the next assertion shows.
		try (McCanonicalFormatter.AlternativeFormatter scope = McCanonicalFormatter.INSTANCE.setAlternativeFormatter(new McDefaultDataValueVisitor<McStringDataValue>() {
			@Override
			public McStringDataValue visitDefault(final McDataValue value) {
				return McStringDataValue.createUnlimited("alt");
			}
		})) {
			assertEquals("alt", canonical(McIntegerDataValue.create(42)));
		}
		assertEquals("42", canonical(McIntegerDataValue.create(42)));
		assertTrue(assertThrows(McError.class, () -> McCanonicalFormatter.INSTANCE.format(null)).getMessage().contains("Cannot format a null value"));
	}

	@Test
	void canonicalFormatterSignsNegativeAmounts() {
		// The minus sign survives when the whole part is zero, as -5 giving -0.05 shows.
		assertEquals("-0.05|-0.42|-123.45", canonical(McAmountDataValue.create(-5), McAmountDataValue.create(-42), McAmountDataValue.create(-12345)));
	}

	@Test
	void expressionValueFormatter() {
		assertEquals("'it\\'s'|amount(123.45)|3.0|date(2024,03,07)|time(09,05,00)|nulldate|nulltime|Status'Open",
				all(McExpressionValueFormatter.getInstance(), McStringDataValue.createUnlimited("it's"), McAmountDataValue.create(12345), McRealDataValue.create(3),
						DATE, TIME, McDateDataValue.getNull(), McTimeDataValue.getNull(), POPUP));
		// A limit of 10 counts the two quotes, which leaves 8 characters of the 12-character
		// string.
		assertEquals("'abcdefgh'", all(McExpressionValueFormatter.getTruncatingInstance(10), McStringDataValue.createUnlimited("abcdefghijkl")));
		// The lenient formatter prints structures that the strict one rejects below.
		assertTrue(all(McLenientExpressionValueFormatter.getInstance(), MAP).startsWith("<data-map: "));
		assertTrue(assertThrows(McError.class, () -> all(McExpressionValueFormatter.getInstance(), MAP)).getMessage().contains("Structure values are not supported"));
	}

	@Test
	void sqlValueFormatter() {
		final McPopupDataValue raw = McPopupDataValue.createRawPopup(key("Status"), key("Open"));
		// Quotes are doubled, and an empty string, a null date and a null time all become a single
		// space. TRUE becomes (1 = 1), the popup is written as the number it was created with, and
		// a raw popup becomes a placeholder.
		assertEquals("'O''Brien'|' '|' '|' '|(1 = 1)|'2024.03.07'|'09:05:00'|123.45|2.0|3|${popup(Status,Open)}",
				all(McSqlValueFormatter.create(false, false), McStringDataValue.createUnlimited("O'Brien"), McStringDataValue.createUnlimited(""), McDateDataValue.getNull(),
						McTimeDataValue.getNull(), McBooleanDataValue.TRUE, DATE, TIME, McAmountDataValue.create(12345), McRealDataValue.create(2), POPUP, raw));
		// With both flags set, TRUE becomes 1, and in the pattern * turns into % while ? and the
		// literal % each become _.
		assertEquals("1|'A%b__'", all(McSqlValueFormatter.create(true, true), McBooleanDataValue.TRUE, McStringDataValue.createUnlimited("A*b?%")));
		assertTrue(assertThrows(McError.class, () -> all(McSqlValueFormatter.create(false, false), MAP)).getMessage().contains("Cannot generate SQL"));
	}

	@Test
	void mqlValueFormatter() {
		// Amounts carry an A suffix, dates and times are unquoted, nulls use date'nil and
		// time'nil, and quotes in strings are doubled.
		assertEquals("123.45A|2024.03.07|date'nil|time'nil|09:05:00|'it''s'|true|Status'Open",
				all(McMqlValueFormatter.normalFormatter(), McAmountDataValue.create(12345), DATE, McDateDataValue.getNull(), McTimeDataValue.getNull(), TIME,
						McStringDataValue.createUnlimited("it's"), McBooleanDataValue.TRUE, POPUP));
		// In pattern mode, _ is escaped with $ and * becomes %.
		assertEquals("'a$_%'", all(McMqlValueFormatter.patternModeFormatter(), McStringDataValue.createUnlimited("a_*")));
		assertTrue(assertThrows(McError.class, () -> all(McMqlValueFormatter.getFormatter(false), MAP)).getMessage().contains("Cannot generate MQL"));
	}
}
