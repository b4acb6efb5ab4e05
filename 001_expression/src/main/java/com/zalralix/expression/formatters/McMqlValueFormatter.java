/*
 * Renders data values as text for MQL statements, with one shared formatter per string mode. The
 * two instances differ only in appendString: the normal one doubles single quotes, while the
 * pattern one also turns the ? and * wildcards into LIKE's _ and % and escapes LIKE's own special
 * characters with LIKE_ESCAPE_CHAR. visitString wraps either result in single quotes; the other
 * visit methods are shared by both modes.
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
import com.zalralix.util.errorhandling.McError;

import java.math.BigDecimal;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.StringCharacterIterator;
import java.util.Locale;

/**
 *
 * Formats data values as strings that can be put into MQL statements.
 * In pattern mode, string values are converted to LIKE patterns.
 *
 */
public abstract class McMqlValueFormatter implements MiDataValueVisitor<String> {

	private static final McMqlValueFormatter NORMAL_FORMATTER = new McMqlValueFormatter() {
		@Override
		protected void appendString(StringBuilder sb, String rawStringValue) {
			appendEscapeString(sb, rawStringValue);
		}
	};

	private static final McMqlValueFormatter PATTERN_MODE_FORMATTER = new McMqlValueFormatter() {
		@Override
		protected void appendString(StringBuilder sb, String rawStringValue) {
			appendPatternString(sb, rawStringValue);
		}
	};
	/**
	 * Also escapes itself in pattern mode, so a literal $ becomes $$.
	 */
	public final static char LIKE_ESCAPE_CHAR = '$';

	public static MiDataValueVisitor<String> getFormatter(boolean usePatternMode) {
		return usePatternMode ? PATTERN_MODE_FORMATTER : NORMAL_FORMATTER;
	}

	public static MiDataValueVisitor<String> normalFormatter() {
		return NORMAL_FORMATTER;
	}

	public static MiDataValueVisitor<String> patternModeFormatter() {
		return PATTERN_MODE_FORMATTER;
	}

	private final static DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(
			Locale.US);
	private final static ThreadLocal<NumberFormat> decimalFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.0##############", formatSymbols));
	/**
	 * The trailing A is a literal suffix of the pattern, so 12345 hundredths is written as
	 * "123.45A".
	 */
	private final static ThreadLocal<NumberFormat> amountFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.00A", formatSymbols));

	/**
	 * Package-private, so subclasses can only be declared in this package.
	 */
	McMqlValueFormatter() {

	}

	@Override
	public String visitAmount(McAmountDataValue amountValue) {
		// Amounts are represented with 2 decimals, so they need a special format
		BigDecimal amountDecimalValue = BigDecimal.valueOf(amountValue.longValue(), 2);
		return amountFormat.get().format(amountDecimalValue);
	}

	@Override
	public String visitBoolean(McBooleanDataValue booleanValue) {
		return booleanValue.booleanValue() ? "true" : "false";
	}

	@Override
	public String visitDate(McDateDataValue dateValue) {
		// Null dates and times get a nil literal instead of digits; otherwise a date is written as
		// a four-digit year, month and day joined by dots.
		if (dateValue.isNull()) {
			return "date'nil";
		}
		int year = dateValue.getYear();
		int month = dateValue.getMonth();
		int day = dateValue.getDay();
		return String.format("%04d.%02d.%02d", year, month, day);
	}

	@Override
	public String visitInteger(McIntegerDataValue integerValue) {
		return String.valueOf(integerValue.intValue());
	}

	@Override
	public String visitString(McStringDataValue stringValue) {
		String rawStringValue = stringValue.stringValue();
		StringBuilder sb = new StringBuilder();

		sb.append("'");
		this.appendString(sb, rawStringValue);
		sb.append("'");
		return sb.toString();
	}

	protected abstract void appendString(StringBuilder sb, String rawStringValue);

	@Override
	public String visitTime(McTimeDataValue timeValue) {
		if (timeValue.isNull()) {
			return "time'nil";
		}
		int hours = timeValue.getHours();
		int minutes = timeValue.getMinutes();
		int seconds = timeValue.getSeconds();
		// Parts are padded to two digits and joined by colons, so 9, 5 and 0 give "09:05:00".
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	@Override
	public String visitPopup(McPopupDataValue popupValue) {
		return popupValue.asExprString();
	}

	@Override
	public String visitReal(McRealDataValue decimalValue) {
		BigDecimal bigDecimalValue = decimalValue.decimalValue();
		return decimalFormat.get().format(bigDecimalValue);
	}

	@Override
	public String visitDataMap(McDataMapDataValue dataMapValue) {
		throw McError.createNotSupported("Cannot generate MQL representation of data map value");
	}

	private static void appendEscapeString(StringBuilder sb, String stringValue) {
		CharacterIterator chars = new StringCharacterIterator(stringValue);
		for (char c = chars.first(); c != StringCharacterIterator.DONE; c = chars.next()) {
			switch (c) {
			case '\'':
				// A single quote is doubled so it stays inside the quoted literal.
				sb.append(c).append(c);
				break;
			default:
				sb.append(c);
			}
		}
	}

	private static void appendPatternString(StringBuilder sb, String patternString) {
		CharacterIterator chars = new StringCharacterIterator(patternString);
		for (char c = chars.first(); c != StringCharacterIterator.DONE; c = chars.next()) {
			switch (c) {
			// ? matches one character and * any run, mapped to LIKE's _ and %.
			case '?':
				sb.append('_');
				break;
			case '*':
				sb.append('%');
				break;
			case '_':
			case '%':
			// Characters that LIKE itself treats as special get the escape character in front, so
			// 50% becomes 50$%.
			case LIKE_ESCAPE_CHAR:
				sb.append(LIKE_ESCAPE_CHAR).append(c);
				break;
			case '\'':
				sb.append(c).append(c);
				break;
			case '\\':
				// A backslash makes a following wildcard literal
				char next = chars.next();
				switch (next) {
				case '?':
				case '*':
					sb.append(next);
					break;
				default:
					// Any other follower keeps the backslash, and previous steps back so that
					// character is handled by the outer loop; at the end of the string next
					// returns DONE and the backslash is kept alone.
					sb.append(c);
					chars.previous();
				}
				break;
			default:
				sb.append(c);
			}
		}
	}
}
