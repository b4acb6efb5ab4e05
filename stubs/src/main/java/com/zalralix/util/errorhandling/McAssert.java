// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.errorhandling;

import java.util.Objects;

/**
 * Assertions that throw {@link McError} on failure. In a message each {@code {}} is replaced, in
 * order, by the next argument; surplus arguments are ignored and surplus placeholders are kept.
 */
public final class McAssert {

	private static final String PLACEHOLDER = "{}";

	private McAssert() {
		// utility class
	}

	/**
	 * Fails unless the condition holds.
	 */
	public static void assertTrue(final boolean condition, final String message, final Object... args) {
		if(!condition) {
			throw McError.create(format(message, args));
		}
	}

	/**
	 * Fails if the condition holds.
	 */
	public static void assertFalse(final boolean condition, final String message, final Object... args) {
		if(condition) {
			throw McError.create(format(message, args));
		}
	}

	/**
	 * Fails if the object is null.
	 */
	public static void assertNotNull(final Object o, final String message, final Object... args) {
		if(o == null) {
			throw McError.create(format(message, args));
		}
	}

	/**
	 * Fails unless expected and actual are equal ({@link Objects#equals(Object, Object)}).
	 */
	public static void assertEquals(final Object expected, final Object actual, final String message, final Object... args) {
		if(!Objects.equals(expected, actual)) {
			throw McError.create(format(message, args) + " (expected: " + expected + ", actual: " + actual + ")");
		}
	}

	/**
	 * Fills the {@code {}} placeholders of the message from the arguments.
	 */
	private static String format(final String message, final Object... args) {
		if(message == null || args == null || args.length == 0) {
			return message;
		}
		final StringBuilder sb = new StringBuilder();
		int from = 0;
		int argIndex = 0;
		while(argIndex < args.length) {
			final int at = message.indexOf(PLACEHOLDER, from);
			if(at < 0) {
				break;
			}
			sb.append(message, from, at).append(args[argIndex++]);
			from = at + PLACEHOLDER.length();
		}
		sb.append(message, from, message.length());
		return sb.toString();
	}
}
