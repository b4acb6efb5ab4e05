// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.math.BigDecimal;

import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.MiDataType;

/**
 * A money amount held as a count of hundredths: create(12345) is 123.45.
 */
public final class McAmountDataValue extends McDataValue implements Comparable<McAmountDataValue> {

	private static final long serialVersionUID = 1L;

	private final long cents;

	private McAmountDataValue(final long cents) {
		this.cents = cents;
	}

	/**
	 * The amount of the given number of hundredths.
	 */
	public static McAmountDataValue create(final long cents) {
		return new McAmountDataValue(cents);
	}

	/**
	 * The amount in hundredths.
	 */
	public long longValue() {
		return cents;
	}

	@Override
	public int compareTo(final McAmountDataValue other) {
		return Long.compare(cents, other.cents);
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitAmount(this);
	}

	@Override
	public MiDataType getType() {
		return McAmountDataType.get();
	}

	/**
	 * Amounts have no null value.
	 */
	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * The amount with two decimals, e.g. "123.45" or "-0.05".
	 */
	@Override
	public String getAsString() {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McAmountDataValue && ((McAmountDataValue)other).cents == cents;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(cents);
	}
}
