// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.util.Objects;

import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.api.data.type.MiDataType;

/**
 * A string value. The null string reads as "". Two strings are equal when their texts are equal,
 * whatever the length limit of their types.
 */
public final class McStringDataValue extends McDataValue {

	private static final long serialVersionUID = 1L;

	private static final McStringDataValue EMPTY_SERVER_LIMITED = new McStringDataValue("", McStringDataType.getServerLimited());

	/** Null for the null string. */
	private final String value;

	private final McStringDataType type;

	private McStringDataValue(final String value, final McStringDataType type) {
		this.value = value;
		this.type = type;
	}

	/**
	 * A string of the unlimited string type; null gives the null string.
	 */
	public static McStringDataValue createUnlimited(final String value) {
		return new McStringDataValue(value, McStringDataType.getUnlimited());
	}

	/**
	 * The empty string typed with the server-limited string type. The result type is inferred from
	 * the call site and must be a supertype of McStringDataValue.
	 */
	@SuppressWarnings("unchecked")
	public static <V extends McDataValue> V emptyServerLimited() {
		return (V)EMPTY_SERVER_LIMITED;
	}

	/**
	 * The text; "" for the null string.
	 */
	public String stringValue() {
		return value == null ? "" : value;
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitString(this);
	}

	@Override
	public MiDataType getType() {
		return type;
	}

	@Override
	public boolean isNull() {
		return value == null;
	}

	@Override
	public String getAsString() {
		return stringValue();
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McStringDataValue && Objects.equals(((McStringDataValue)other).value, value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
