/*
 * Renders each kind of data value as the text of an Expression Language literal, such as
 * amount(...), date(...), time(...) or a quoted string. The shared instance never truncates;
 * getTruncatingInstance builds a new formatter whose string literals, quotes included, are cut to
 * a maximum byte length. Number formats are kept per thread because DecimalFormat is not
 * thread-safe, and they use US symbols so the decimal point is always '.'.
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
import com.zalralix.util.McStringUtil;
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
 * Formats data values as literals of the Expression Language.
 * String values can optionally be truncated to a maximum length.
 *
 */
public final class McExpressionValueFormatter implements MiDataValueVisitor<String> {
	public static final MiDataValueVisitor<String> INSTANCE = new McExpressionValueFormatter();
	/**
	 * Only string literals read these two fields; maxLength is ignored when truncateString is
	 * false.
	 */
	private final boolean truncateString;
	private final int maxLength;

	private McExpressionValueFormatter() {
		truncateString = false;
		maxLength = 0;
	}

	private McExpressionValueFormatter(int maxLength) {
		this.truncateString = true;
		this.maxLength = maxLength;
	}

	public static MiDataValueVisitor<String> getInstance() {
		return INSTANCE;
	}

	public static MiDataValueVisitor<String> getTruncatingInstance(int maxLength) {
		return new McExpressionValueFormatter(maxLength);
	}

	private final static DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.US);
	/**
	 * At least one digit on each side of the point and up to sixteen fraction digits, so 3 gives
	 * "3.0" and 1.25 gives "1.25".
	 */
	private final static ThreadLocal<NumberFormat> decimalFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.0##############", formatSymbols));
	private final static ThreadLocal<NumberFormat> amountFormat = ThreadLocal.withInitial(() -> new DecimalFormat("0.00", formatSymbols));

	private void appendString(StringBuilder sb, McStringDataValue stringDataValue) {
		String stringValue = stringDataValue.stringValue();
		final CharacterIterator chars = new StringCharacterIterator(stringValue);
		final StringBuilder buffer = new StringBuilder();
		for (char c = chars.first(); c != StringCharacterIterator.DONE; c = chars.next()) {
			switch (c) {
			// Single and double quotes get a backslash in front, and a backslash is doubled, so
			// a'b becomes a\'b.
			case '\'':
				buffer.append('\\').append(c);
				break;
			case '"':
				buffer.append('\\').append(c);
				break;
			case '\\':
				buffer.append(c).append(c);
				break;
			default:
				buffer.append(c);
			}
		}
		int maxLen = Integer.MAX_VALUE;
		if (truncateString) {
			// Two bytes are held back for the quotes added at the end.
			maxLen = maxLength - 2;
		}
		String bufStr = buffer.toString();
		if (McStringUtil.getByteLength(bufStr) > maxLen) {
			buffer.setLength(McStringUtil.truncateUnicodeString(bufStr, maxLen).length());
			// Drop a trailing backslash that would otherwise escape the closing quote
			int end = buffer.length() - 1;
			int pos;
			for (pos = end; pos >= 0 && buffer.charAt(pos) == '\\'; pos--);
			// An odd run means the last backslash lost its partner in the cut: a buffer ending in
			// one backslash is shortened by one, while one ending in an escaped pair of two is
			// left alone.
			if ((end - pos) % 2 != 0) {
				buffer.setLength(buffer.length() - 1);
			}
		}
		sb.append('\'').append(buffer).append('\'');
	}

	@Override
	public String visitAmount(McAmountDataValue amountValue) {
		// Amounts are represented with 2 decimals, so they need a special format
		BigDecimal amountDecimalValue = BigDecimal.valueOf(amountValue.longValue(), 2);
		String amountStringValue = amountFormat.get().format(amountDecimalValue);
		return new StringBuilder("amount(").append(amountStringValue).append(")").toString();
	}

	@Override
	public String visitBoolean(McBooleanDataValue booleanValue) {
		return booleanValue.booleanValue() ? "true" : "false";
	}

	@Override
	public String visitDate(McDateDataValue dateValue) {
		if (dateValue.isNull()) {
			return "nulldate";
		}
		int year = dateValue.getYear();
		int month = dateValue.getMonth();
		int day = dateValue.getDay();
		// The year is padded to four digits and month and day to two, separated by commas inside
		// date(...).
		String dateString = String.format("%04d,%02d,%02d", year, month, day);
		return new StringBuilder("date(").append(dateString).append(")").toString();
	}

	@Override
	public String visitInteger(McIntegerDataValue integerValue) {
		return String.valueOf(integerValue.intValue());
	}

	@Override
	public String visitString(McStringDataValue stringValue) {
		StringBuilder sb = new StringBuilder();
		appendString(sb, stringValue);
		return sb.toString();
	}

	@Override
	public String visitTime(McTimeDataValue timeValue) {
		if (timeValue.isNull()) {
			return "nulltime";
		}
		int hours = timeValue.getHours();
		int minutes = timeValue.getMinutes();
		int seconds = timeValue.getSeconds();
		// Each part is padded to two digits, so 9, 5 and 0 give "time(09,05,00)".
		String timeString = String.format("%02d,%02d,%02d", hours, minutes, seconds);
		return new StringBuilder("time(").append(timeString).append(")").toString();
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
		// Data maps have no literal form here, so this visitor always throws for them.
		throw McError.createNotSupported("Structure values are not supported in the Expression Language yet.");
	}
}
