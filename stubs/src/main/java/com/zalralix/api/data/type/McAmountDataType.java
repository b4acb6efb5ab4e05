// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The amount type; there is one instance.
 */
public final class McAmountDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McAmountDataType INSTANCE = new McAmountDataType();

	private McAmountDataType() {
		super(MeType.AMOUNT);
	}

	/**
	 * The single instance.
	 */
	public static McAmountDataType get() {
		return INSTANCE;
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitAmount(this);
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
