// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The time type; there is one instance.
 */
public final class McTimeDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McTimeDataType INSTANCE = new McTimeDataType();

	private McTimeDataType() {
		super(MeType.TIME);
	}

	/**
	 * The single instance.
	 */
	public static McTimeDataType get() {
		return INSTANCE;
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitDefault(this);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McTimeDataType;
	}

	@Override
	public int hashCode() {
		return MeType.TIME.name().hashCode();
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
