/*
 * Renders data values as SQL literal text through the visitor interface, one visit method per
 * value type. The two flags fixed at creation decide whether booleans print as numbers or as
 * conditions, and whether strings get LIKE wildcard translation. Null dates and times, and null or
 * empty strings, all become a quoted single space. A popup whose value cannot be read becomes a
 * macro, and data maps are rejected with an error.
 */
package com.zalralix.expression.formatters;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.util.MiKey;
import com.zalralix.util.errorhandling.McError;

import java.math.BigDecimal;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.StringCharacterIterator;
import java.util.Locale;

/**
 * Formats data values as SQL literals.
 *
 * In pattern mode, string values are translated from wildcard patterns (* and ?) into SQL LIKE patterns.
 */
public final class McSqlValueFormatter implements MiDataValueVisitor<String> {
	public static MiDataValueVisitor<String> create(final boolean isSubExpression, final boolean usePatternMode) { return new McSqlValueFormatter(isSubExpression, usePatternMode); }

	/**
	 * US symbols keep the decimal separator a period, whatever the JVM default locale is.
	 */
	private static final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.US);

	/**
	 * DecimalFormat is not thread-safe, so each thread gets its own copy. The pattern prints at
	 * least one and at most fifteen fraction digits, so 2 prints as 2.0 and 1.5 as 1.5.
	 */
	private static final ThreadLocal<NumberFormat> decimalFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.0##############", formatSymbols));

	private static final ThreadLocal<NumberFormat> amountFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.00", formatSymbols));

	/**
	 * When true, booleans print as the bare numbers 1 and 0; otherwise they print as comparisons
	 * that can stand alone as a condition.
	 */
	private final boolean isSubExpression;

	/**
	 * When true, strings have * and ? translated to LIKE syntax, besides having their quotes
	 * doubled.
	 */
	private final boolean usePatternMode;

	private McSqlValueFormatter(boolean isSubExpression, boolean usePatternMode) {
		this.isSubExpression = isSubExpression;
		this.usePatternMode = usePatternMode;
	}

	@Override
	public String visitAmount(final McAmountDataValue amountValue) {

		// needed to format a long as a decimal value with implied 2 decimal points
		final BigDecimal amountDecimalValue = BigDecimal.valueOf(amountValue.longValue(), 2);
		// The long is read as cents, so 12345 prints as 123.45 and -5 prints as -0.05.
		return amountFormat.get().format(amountDecimalValue);
	}

	@Override
	public String visitBoolean(final McBooleanDataValue booleanValue) {
		if (isSubExpression) {
			return booleanValue.booleanValue() ? "1" : "0";
		} else {
			return booleanValue.booleanValue() ? "(1 = 1)" : "(1 = 0)";
		}
	}

	@Override
	public String visitDate(final McDateDataValue dateValue) {
		if (dateValue.isNull()) {
			return "' '";
		} else {
			int year = dateValue.getYear();
			int month = dateValue.getMonth();
			int day = dateValue.getDay();
			// The year is padded to four digits and the month and day to two, joined by periods
			// inside single quotes.
			return String.format("'%04d.%02d.%02d'", year, month, day);
		}
	}

	@Override
	public String visitInteger(final McIntegerDataValue integerValue) {
		return String.valueOf(integerValue.intValue());
	}

	@Override
	public String visitString(final McStringDataValue stringValue) {

		final String rawStringValue = stringValue.stringValue();
		if (stringValue.isNull() || (rawStringValue.length() == 0)) {
			return "' '";
		} else {
			final StringBuilder sb = new StringBuilder();
			sb.append("'");
			if (usePatternMode) {
				appendPatternString(sb, rawStringValue);
			} else {
				appendString(sb, rawStringValue);
			}
			sb.append("'");
			return sb.toString();
		}
	}

	@Override
	public String visitTime(final McTimeDataValue timeValue) {
		if (timeValue.isNull()) {
			return "' '";
		} else {
			int hours = timeValue.getHours();
			int minutes = timeValue.getMinutes();
			int seconds = timeValue.getSeconds();
			return String.format("'%02d:%02d:%02d'", hours, minutes, seconds);
		}
	}

	@Override
	public String visitPopup(final McPopupDataValue popupValue) {
		// If the popup value cannot be resolved, the McError is caught and a ${popup(type,name)}
		// macro is emitted instead.
		try {
			return String.valueOf(popupValue.getValue());
		} catch (McError e) {
			// just return a macro instead
			return macro("popup", popupValue.getPopupType(), popupValue.getLiteralName().asKey());
		}
	}

	@Override
	public String visitReal(final McRealDataValue decimalValue) {
		final BigDecimal bigDecimalValue = decimalValue.decimalValue();
		return decimalFormat.get().format(bigDecimalValue);
	}

	@Override
	public String visitDataMap(final McDataMapDataValue dataMapValue) {
		throw McError.createNotSupported("Cannot generate SQL representation of data map value");
	}

	/**
	 * Builds ${name} when there are no parameters, or ${name(a,b)} with each parameter's string
	 * form, comma-separated and with no spaces.
	 */
	private String macro(final String macroName, final MiKey... parameters) {
		final StringBuilder sb = new StringBuilder();
		sb.append("${").append(macroName);
		if (parameters.length > 0) {
			sb.append("(");
			sb.append(parameters[0].asString());
			for (int i = 1; i < parameters.length; i++) {
				sb.append(",");
				sb.append(parameters[i].asString());
			}
			sb.append(")");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Doubles each single quote, which is the SQL escape inside a quoted literal, so it's becomes
	 * it''s.
	 */
	private void appendString(final StringBuilder sb, final String stringValue) {
		final CharacterIterator chars = new StringCharacterIterator(stringValue);
		for (char c = chars.first(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
			case '\'':
				sb.append(c).append(c);
				break;

			default:
				sb.append(c);
				break;
			}
		}
	}

	/**
	 * Maps * to %, and maps ?, % and _ each to _. A backslash before * or ? emits that character
	 * literally; any other backslash is kept. Single and double quotes are doubled. Example: a*b?c
	 * becomes a%b_c.
	 */
	private void appendPatternString(final StringBuilder sb, final String patternString) {
		final CharacterIterator chars = new StringCharacterIterator(patternString);
		for (char c = chars.first(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
			case '*':
				sb.append('%');
				break;
			case '?':
			case '%':
			case '_':
				sb.append('_');
				break;
			case '\\':
				final char next = chars.next();
				switch (next) {
				case '*':
				case '?':
					sb.append(next);
					break;
				default:
					sb.append(c);
					// Steps back so that the character after the backslash goes through the loop
					// normally. For a trailing backslash, the backslash is still appended and the
					// loop then ends.
					chars.previous();
					break;
				}
				break;
			case '"':
				sb.append('"').append(c);
				break;
			case '\'':
				sb.append(c).append(c);
				break;
			default:
				sb.append(c);
				break;
			}
		}
	}
}
