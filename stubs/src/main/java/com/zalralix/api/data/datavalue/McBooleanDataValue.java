// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.api.data.type.MiDataType;

/**
 * A boolean value; there are two instances, TRUE and FALSE.
 */
public final class McBooleanDataValue extends McDataValue {

	private static final long serialVersionUID = 1L;

	/** The value true. */
	public static final McBooleanDataValue TRUE = new McBooleanDataValue(true);

	/** The value false. */
	public static final McBooleanDataValue FALSE = new McBooleanDataValue(false);

	private final boolean value;

	private McBooleanDataValue(final boolean value) {
		this.value = value;
	}

	/**
	 * TRUE or FALSE.
	 */
	public static McBooleanDataValue create(final boolean value) {
		return value ? TRUE : FALSE;
	}

	/**
	 * The value.
	 */
	public boolean booleanValue() {
		return value;
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitBoolean(this);
	}

	@Override
	public MiDataType getType() {
		return McBooleanDataType.get();
	}

	/**
	 * Booleans have no null value.
	 */
	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * "true" or "false".
	 */
	@Override
	public String getAsString() {
		return String.valueOf(value);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McBooleanDataValue && ((McBooleanDataValue)other).value == value;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(value);
	}
}
