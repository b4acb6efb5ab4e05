/*
 * Turns data values into canonical text as McStringDataValue results, acting both as the visitor
 * that does the per-type conversion and as the entry point format. format first looks for a
 * per-thread alternative visitor and uses it when one is set; otherwise it visits with this enum's
 * single instance. setAlternativeFormatter installs such a visitor for the current thread and
 * returns a handle whose close puts back whatever was there before, so handles are meant to be
 * closed in reverse order of opening, for example with try-with-resources.
 */
package com.zalralix.expression.formatters;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.tuples.MiPair;

import java.math.BigDecimal;
import java.util.Iterator;

public enum McCanonicalFormatter implements MiDataValueVisitor<McStringDataValue>, MiDataValueToStringFormatter {
	INSTANCE;

	/**
	 * Holds null on each thread until setAlternativeFormatter is called there; threads never see
	 * each other's value.
	 */
	private final ThreadLocal<MiDataValueVisitor<McStringDataValue>> threadLocalFormatter = new ThreadLocal<MiDataValueVisitor<McStringDataValue>>();

	private final static char AMOUNT_SEPARATOR = '.';
	private final static char DATE_SEPARATOR = '-';
	private final static char TIME_SEPARATOR = ':';

	@Override
	public McStringDataValue visitAmount(McAmountDataValue value) {
		StringBuilder builder = new StringBuilder();
		// The long holds hundredths, and the separator goes two digits from the end. For example 5
		// gives "0.05", 42 gives "0.42" and 12345 gives "123.45". The sign is put in front last, so
		// -5 gives "-0.05".
		builder.append(Long.toUnsignedString(Math.abs(value.longValue())));
		int initialLength = builder.length();
		switch (initialLength) {
		case 1:
			// A single digit needs a zero on each side of the separator: "5" becomes "05", then
			// "0.5", then "0.05".
			builder.insert(0, "0").insert(1, AMOUNT_SEPARATOR).insert(2, "0");
			break;
		case 2:
			builder.insert(0, "0").insert(1, AMOUNT_SEPARATOR);
			break;
		default:
			builder.insert(initialLength - 2, AMOUNT_SEPARATOR);
		}
		if (value.longValue() < 0) {
			builder.insert(0, '-');
		}
		return McStringDataValue.createUnlimited(builder.toString());
	}

	@Override
	public McStringDataValue visitBoolean(McBooleanDataValue value) {
		return McStringDataValue.createUnlimited(value.booleanValue() ? "true" : "false");
	}

	@Override
	public McStringDataValue visitDate(McDateDataValue value) {
		StringBuilder builder = new StringBuilder();
		// A null date yields an empty string. Month and day get a leading zero below 10, so 3 and
		// 7 become "03" and "07", while the year is written without padding.
		if (!value.isNull()) {
			builder.append(value.getYear());
			builder.append(DATE_SEPARATOR);
			if (value.getMonth() < 10) {
				builder.append("0");
			}
			builder.append(value.getMonth());
			builder.append(DATE_SEPARATOR);
			if (value.getDay() < 10) {
				builder.append("0");
			}
			builder.append(value.getDay());
		}
		return McStringDataValue.createUnlimited(builder.toString());
	}

	@Override
	public McStringDataValue visitReal(McRealDataValue value) {
		BigDecimal decimalValue = value.decimalValue();
		// Plain notation is kept where BigDecimal.toString would use it; otherwise the exponent is
		// a multiple of three, so 1E+4 comes out as "10E+3".
		String engineeringString = decimalValue.toEngineeringString();
		return McStringDataValue.createUnlimited(engineeringString);
	}

	@Override
	public McStringDataValue visitInteger(McIntegerDataValue value) {
		return McStringDataValue.createUnlimited(String.valueOf(value.intValue()));
	}

	@Override
	public McStringDataValue visitPopup(McPopupDataValue value) {
		return McStringDataValue.createUnlimited(value.getLiteralName().asString());
	}

	@Override
	public McStringDataValue visitString(McStringDataValue value) {
		// Already a string value, so the same object is returned.
		return value;
	}

	@Override
	public McStringDataValue visitTime(McTimeDataValue value) {
		StringBuilder builder = new StringBuilder();
		// A null time yields an empty string; each part is padded to two digits, so 9, 5 and 0
		// give "09:05:00".
		if (!value.isNull()) {
			if (value.getHours() < 10) {
				builder.append("0");
			}
			builder.append(value.getHours());
			builder.append(TIME_SEPARATOR);
			if (value.getMinutes() < 10) {
				builder.append("0");
			}
			builder.append(value.getMinutes());
			builder.append(TIME_SEPARATOR);
			if (value.getSeconds() < 10) {
				builder.append("0");
			}
			builder.append(value.getSeconds());
		}
		return McStringDataValue.createUnlimited(builder.toString());
	}

	@Override
	public McStringDataValue visitDataMap(McDataMapDataValue dataMapValue) {
		StringBuilder builder = new StringBuilder();
		builder.append("{");

		Iterator<MiPair<MiKey, McDataValue>> iterator = dataMapValue.labelValuePairs().iterator();
		// The first entry is written outside the loop so that ", " goes only between entries; an
		// empty map gives "{}".
		if (iterator.hasNext()) {
			appendDataMapEntry(builder, iterator.next());
			while (iterator.hasNext()) {
				builder.append(", ");
				appendDataMapEntry(builder, iterator.next());
			}
		}
		builder.append("}");
		return McStringDataValue.createUnlimited(builder.toString());
	}

	private void appendDataMapEntry(StringBuilder sb, MiPair<MiKey, McDataValue> labelValuePair) {
		// Nested values are visited with this visitor directly, not through format, so a
		// thread-local alternative is not applied to them.
		String formattedValue = labelValuePair.getSecond().accept(this).stringValue();
		sb.append(labelValuePair.getKey().asCanonical()).append(" : ").append(formattedValue);
	}

	@Override
	public <T extends McDataValue> McStringDataValue format(T dataValue) {
		MiOpt<MiDataValueVisitor<McStringDataValue>> alternativeFormatter = McOpt.opt(threadLocalFormatter.get());
		// The alternative, when set, takes over before the null check, so the assertion only
		// guards the default path.
		if (alternativeFormatter.isDefined()) {
			return dataValue.accept(alternativeFormatter.get());
		}
		McAssert.assertNotNull(dataValue, "Cannot format a null value");
		return dataValue.accept(INSTANCE);
	}

	public final class AlternativeFormatter implements AutoCloseable {
		private final MiDataValueVisitor<McStringDataValue> previousFormatter;

		private AlternativeFormatter(MiDataValueVisitor<McStringDataValue> alternativeFormatter) {
			// Remembers the current value, possibly null, before replacing it, so closing restores
			// an outer alternative or clears the slot.
			this.previousFormatter = McCanonicalFormatter.this.threadLocalFormatter.get();
			McCanonicalFormatter.this.threadLocalFormatter.set(alternativeFormatter);
		}

		@Override
		public void close() {
			McCanonicalFormatter.this.threadLocalFormatter.set(this.previousFormatter);
		}
	}

	public AlternativeFormatter setAlternativeFormatter(MiDataValueVisitor<McStringDataValue> alternativeFormatter) {
		return new AlternativeFormatter(alternativeFormatter);
	}
}
