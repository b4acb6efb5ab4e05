// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * The string type: unlimited, or limited to the server's field length. Equal by limit.
 */
public final class McStringDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	/** Marks the unlimited flavour. */
	private static final int NO_LIMIT = -1;

	/** The field length of a server-limited string. */
	private static final int SERVER_LIMIT = 255;

	private static final McStringDataType UNLIMITED = new McStringDataType(NO_LIMIT);

	private static final McStringDataType SERVER_LIMITED = new McStringDataType(SERVER_LIMIT);

	private final int maxLength;

	private McStringDataType(final int maxLength) {
		super(MeType.STRING);
		this.maxLength = maxLength;
	}

	/**
	 * The string type without a length limit; always the same instance.
	 */
	public static McStringDataType getUnlimited() {
		return UNLIMITED;
	}

	/**
	 * The string type limited to the server's field length; always the same instance.
	 */
	public static McStringDataType getServerLimited() {
		return SERVER_LIMITED;
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitString(this);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McStringDataType && ((McStringDataType)other).maxLength == maxLength;
	}

	@Override
	public int hashCode() {
		return MeType.STRING.name().hashCode() * 31 + maxLength;
	}

	/**
	 * Keeps the shared instances after deserialization.
	 */
	private Object readResolve() {
		return maxLength == NO_LIMIT ? UNLIMITED : SERVER_LIMITED;
	}
}
