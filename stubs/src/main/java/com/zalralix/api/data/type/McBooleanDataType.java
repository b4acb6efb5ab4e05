// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The boolean type; there is one instance.
 */
public final class McBooleanDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McBooleanDataType INSTANCE = new McBooleanDataType();

	private McBooleanDataType() {
		super(MeType.BOOLEAN);
	}

	/**
	 * The single instance.
	 */
	public static McBooleanDataType get() {
		return INSTANCE;
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
