// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.errorhandling;

/**
 * The platform's unchecked error. The factories return the error so that callers can write
 * {@code throw McError.create(...)}.
 */
public class McError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private static final String NOT_SUPPORTED = "Operation not supported";

	private McError(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * An error with the message.
	 */
	public static McError create(final String message) {
		return new McError(message, null);
	}

	/**
	 * An error with the message and the cause.
	 */
	public static McError create(final String message, final Throwable cause) {
		return new McError(message, cause);
	}

	/**
	 * An error wrapping the cause; its message is the cause's {@code toString()}.
	 */
	public static McError create(final Throwable cause) {
		return new McError(cause == null ? null : cause.toString(), cause);
	}

	/**
	 * An error saying that an operation is not supported.
	 */
	public static McError createNotSupported() {
		return new McError(NOT_SUPPORTED, null);
	}

	/**
	 * An error saying that an operation is not supported; the message says which.
	 */
	public static McError createNotSupported(final String message) {
		return new McError(message, null);
	}
}
