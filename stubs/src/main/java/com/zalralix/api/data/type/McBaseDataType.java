// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

import java.util.Locale;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

/**
 * Common part of the concrete data types: the kind and its name.
 */
abstract class McBaseDataType implements MiDataType {

	private static final long serialVersionUID = 1L;

	private final MeType type;

	McBaseDataType(final MeType type) {
		this.type = type;
	}

	@Override
	public MeType getType() {
		return type;
	}

	@Override
	public boolean isType(final MeType otherType) {
		return type == otherType;
	}

	@Override
	public MiOpt<? extends MiDataType> asPtr() {
		return McOpt.opt(this);
	}

	/**
	 * Kinds without a visit method of their own go to visitDefault.
	 */
	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitDefault(this);
	}

	/**
	 * Types without parameters are equal when they are of the same class.
	 */
	@Override
	public boolean equals(final Object other) {
		return other != null && other.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		return type.name().hashCode();
	}

	/**
	 * The lower-case kind name, e.g. "integer".
	 */
	@Override
	public String toString() {
		return type.name().toLowerCase(Locale.ROOT);
	}
}
