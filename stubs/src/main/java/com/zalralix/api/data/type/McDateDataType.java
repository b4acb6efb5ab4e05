// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The date type; there is one instance.
 */
public final class McDateDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McDateDataType INSTANCE = new McDateDataType();

	private McDateDataType() {
		super(MeType.DATE);
	}

	/**
	 * The single instance.
	 */
	public static McDateDataType get() {
		return INSTANCE;
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
