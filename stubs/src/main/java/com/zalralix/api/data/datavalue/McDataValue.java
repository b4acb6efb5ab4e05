// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.io.Serializable;

import com.zalralix.api.data.type.MiDataType;

/**
 * An immutable data value of one of the nine kinds, compared by value.
 */
public abstract class McDataValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Only the kinds of this package extend this class. */
	McDataValue() {
		super();
	}

	/**
	 * Calls the visitor method for the kind of this value.
	 */
	public abstract <T> T accept(MiDataValueVisitor<T> visitor);

	/**
	 * The type of this value.
	 */
	public abstract MiDataType getType();

	/**
	 * True for the null value of a kind.
	 */
	public abstract boolean isNull();

	/**
	 * The plain text of the value; empty for a null value.
	 */
	public abstract String getAsString();

	/**
	 * True when the other value is of the same kind and has the same value.
	 */
	public boolean equalsTS(final McDataValue other) {
		return equals(other);
	}

	@Override
	public abstract boolean equals(Object other);

	@Override
	public abstract int hashCode();

	/**
	 * The plain text, or "null" and the kind for a null value.
	 */
	@Override
	public String toString() {
		return isNull() ? "null " + getType() : getAsString();
	}
}
