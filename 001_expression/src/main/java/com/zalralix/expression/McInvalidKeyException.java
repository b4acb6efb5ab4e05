/*
 * Unchecked exception whose message is "Invalid key: " followed by the key's canonical form.
 */
package com.zalralix.expression;

import com.zalralix.util.MiKey;

public class McInvalidKeyException extends RuntimeException {

	private static final long serialVersionUID = -2221232399695977685L;

	public McInvalidKeyException(final MiKey key) {
		super("Invalid key: " + key.asCanonical());
	}

}
