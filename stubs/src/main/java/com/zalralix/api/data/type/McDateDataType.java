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

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitDefault(this);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McDateDataType;
	}

	@Override
	public int hashCode() {
		return MeType.DATE.name().hashCode();
	}

	/**
	 * Keeps the single instance after deserialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}
}
