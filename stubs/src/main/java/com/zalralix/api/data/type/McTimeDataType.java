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

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
