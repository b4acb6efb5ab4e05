/*
 * Turns literal text from expressions into typed data values, one method per type, through a
 * stateless enum singleton. Amounts are built in cents, with the sign passed separately from the
 * digits.
 */
package com.zalralix.expression.internal;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;

import java.math.BigDecimal;

public enum McUnmarshallingUtil {
	INSTANCE;

	public static McUnmarshallingUtil getInstance() { return INSTANCE; }

	private final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100);

	public McIntegerDataValue unmarshallInteger(final String value) {
		// Integer.parseInt throws NumberFormatException on text that is not a base-ten int.
		final int integerValue = Integer.parseInt(value);
		return McIntegerDataValue.create(integerValue);
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
	 * including null, gives false.
	 */
	public McBooleanDataValue unmarshallBoolean(final String value) {
		final boolean booleanValue = Boolean.parseBoolean(value);
		return McBooleanDataValue.create(booleanValue);
	}

	public McRealDataValue unmarshallReal(final String value) {
		return McRealDataValue.create(value);
	}

	public McStringDataValue unmarshallString(final String value) {
		return McStringDataValue.createUnlimited(value);
	}

	public McPopupDataValue unmarshallPopup(final String popup) {
		return McPopupDataValue.createRawPopup(popup);
	}

	/**
	 * Whole units are scaled to cents, so "12" with negative set gives -1200.
	 */
	public McAmountDataValue unmarshallIntegerAmount(final boolean negative, final String value) {
		final long centsValue = Long.parseLong(value) * 100;
		return McAmountDataValue.create(negative ? -centsValue : centsValue);
	}

	/**
	 * longValue drops fractional cents, so "12.345" becomes 1234.5 and then 1234 cents.
	 */
	public McAmountDataValue unmarshallRealAmount(final boolean negative, final String value) {
		final long centsValue = new BigDecimal(value).multiply(ONE_HUNDRED).longValue();
		return McAmountDataValue.create(negative ? -centsValue : centsValue);
	}

	public McDateDataValue nullDate() {return McDateDataValue.getNull();}

	public McTimeDataValue nullTime() {return McTimeDataValue.getNull();}

}
