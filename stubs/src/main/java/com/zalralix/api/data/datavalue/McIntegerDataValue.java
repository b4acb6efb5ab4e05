// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.MiDataType;

/**
 * A 32-bit integer value. The null integer reads as 0 and orders before every integer.
 */
public final class McIntegerDataValue extends McDataValue implements Comparable<McIntegerDataValue> {

	private static final long serialVersionUID = 1L;

	private static final McIntegerDataValue NULL = new McIntegerDataValue(0, true);

	private final int value;

	private final boolean isNull;

	private McIntegerDataValue(final int value, final boolean isNull) {
		this.value = value;
		this.isNull = isNull;
	}

	/**
	 * The integer value v.
	 */
	public static McIntegerDataValue create(final int value) {
		return new McIntegerDataValue(value, false);
	}

	/**
	 * The null integer.
	 */
	public static McIntegerDataValue getNull() {
		return NULL;
	}

	/**
	 * The value; 0 for the null integer.
	 */
	public int intValue() {
		return value;
	}

	@Override
	public int compareTo(final McIntegerDataValue other) {
		if(isNull || other.isNull) {
			return Boolean.compare(!isNull, !other.isNull);
		}
		return Integer.compare(value, other.value);
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitInteger(this);
	}

	@Override
	public MiDataType getType() {
		return McIntegerDataType.get();
	}

	@Override
	public boolean isNull() {
		return isNull;
	}

	@Override
	public String getAsString() {
		return isNull ? "" : String.valueOf(value);
	}

	@Override
	public boolean equals(final Object other) {
		if(!(other instanceof McIntegerDataValue)) {
			return false;
		}
		final McIntegerDataValue that = (McIntegerDataValue)other;
		return that.isNull == isNull && that.value == value;
	}

	@Override
	public int hashCode() {
		return isNull ? -1 : Integer.hashCode(value);
	}
}
