// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The real type; there is one instance.
 */
public final class McRealDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McRealDataType INSTANCE = new McRealDataType();

	private McRealDataType() {
		super(MeType.REAL);
	}

	/**
	 * The single instance.
	 */
	public static McRealDataType get() {
		return INSTANCE;
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitReal(this);
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
