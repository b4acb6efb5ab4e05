// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The data map type; there is one instance.
 */
public final class McDataMapDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private static final McDataMapDataType INSTANCE = new McDataMapDataType();

	private McDataMapDataType() {
		super(MeType.DATA_MAP);
	}

	/**
	 * The single instance.
	 */
	public static McDataMapDataType get() {
		return INSTANCE;
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
