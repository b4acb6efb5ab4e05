// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import com.zalralix.util.MiKey;

/**
 * The literal name implementation: a key.
 */
final class McLiteralName implements MiLiteralName {

	private static final long serialVersionUID = 1L;

	private final MiKey key;

	McLiteralName(final MiKey key) {
		this.key = key;
	}

	@Override
	public String asString() {
		return key.asString();
	}

	@Override
	public String asUserString() {
		return key.asString().replace('_', ' ');
	}

	@Override
	public MiKey asKey() {
		return key;
	}

	@Override
	public boolean isLike(final String text) {
		return key.isLike(text);
	}

	@Override
	public boolean equalsTS(final MiLiteralName other) {
		return other != null && key.equalsTS(other.asKey());
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McLiteralName && ((McLiteralName)other).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key.asString();
	}
}
