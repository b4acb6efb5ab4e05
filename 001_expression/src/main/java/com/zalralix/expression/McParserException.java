package com.zalralix.expression;

/**
 * Checked, so code that parses must handle or declare it. The two-argument form keeps the
 * underlying exception as the cause.
 */
public class McParserException extends Exception {

	private static final long serialVersionUID = 2142596198452021561L;

	/**
	 * Instantiates a new mc parser exception.
	 *
	 * @param message the message
	 */
	public McParserException(final String message) {
		super(message);
	}

	/**
	 * Instantiates a new mc parser exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public McParserException(final String message, final Exception cause) {
		super(message, cause);
	}

}
