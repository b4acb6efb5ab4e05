// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.math.BigDecimal;

import com.zalralix.api.data.type.McRealDataType;
import com.zalralix.api.data.type.MiDataType;

/**
 * An arbitrary-precision decimal value. Equal by numeric value (1.0 equals 1.00). The null real
 * reads as zero.
 */
public final class McRealDataValue extends McDataValue {

	private static final long serialVersionUID = 1L;

	private static final McRealDataValue NULL = new McRealDataValue(null);

	/** Null for the null real. */
	private final BigDecimal value;

	private McRealDataValue(final BigDecimal value) {
		this.value = value;
	}

	/**
	 * The real value v; null gives the null real.
	 */
	public static McRealDataValue create(final BigDecimal value) {
		return value == null ? NULL : new McRealDataValue(value);
	}

	/**
	 * The real value of d, taken from its shortest decimal text (BigDecimal.valueOf).
	 */
	public static McRealDataValue create(final double value) {
		return new McRealDataValue(BigDecimal.valueOf(value));
	}

	/**
	 * The real value of a decimal text such as "123.45" or "1.5E+3".
	 *
	 * @throws NumberFormatException when the text is not a decimal number
	 */
	public static McRealDataValue create(final String decimalText) {
		return new McRealDataValue(new BigDecimal(decimalText));
	}

	/**
	 * The null real.
	 */
	public static McRealDataValue getNull() {
		return NULL;
	}

	/**
	 * The value; zero for the null real.
	 */
	public BigDecimal decimalValue() {
		return value == null ? BigDecimal.ZERO : value;
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitReal(this);
	}

	@Override
	public MiDataType getType() {
		return McRealDataType.get();
	}

	@Override
	public boolean isNull() {
		return value == null;
	}

	@Override
	public String getAsString() {
		return value == null ? "" : value.toPlainString();
	}

	@Override
	public boolean equals(final Object other) {
		if(!(other instanceof McRealDataValue)) {
			return false;
		}
		final BigDecimal otherValue = ((McRealDataValue)other).value;
		if(value == null || otherValue == null) {
			return value == otherValue;
		}
		return value.compareTo(otherValue) == 0;
	}

	@Override
	public int hashCode() {
		return value == null ? -1 : value.stripTrailingZeros().hashCode();
	}
}
