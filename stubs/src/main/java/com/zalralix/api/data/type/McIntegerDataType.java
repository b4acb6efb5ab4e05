// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The integer type; there is one instance.
 */
public final class McIntegerDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McIntegerDataType INSTANCE = new McIntegerDataType();

	private McIntegerDataType() {
		super(MeType.INTEGER);
	}

	/**
	 * The single instance.
	 */
	public static McIntegerDataType get() {
		return INSTANCE;
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitInteger(this);
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
