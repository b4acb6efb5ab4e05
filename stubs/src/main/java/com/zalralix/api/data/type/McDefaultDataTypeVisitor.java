// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

/**
 * Visitor over data types: every kind that is not overridden goes to visitDefault.
 *
 * @param <R> the result type
 * @param <E> the exception the visitor may throw
 */
public abstract class McDefaultDataTypeVisitor<R, E extends Exception> {

	/**
	 * Handles every kind that has no overriding visit method.
	 */
	public abstract R visitDefault(MiDataType type) throws E;

	/**
	 * Handles the amount type.
	 */
	public R visitAmount(final McAmountDataType type) throws E {
		return visitDefault(type);
	}

	/**
	 * Handles the integer type.
	 */
	public R visitInteger(final McIntegerDataType type) throws E {
		return visitDefault(type);
	}

	/**
	 * Handles the real type.
	 */
	public R visitReal(final McRealDataType type) throws E {
		return visitDefault(type);
	}

	/**
	 * Handles a string type, limited or not.
	 */
	public R visitString(final McStringDataType type) throws E {
		return visitDefault(type);
	}

	/**
	 * Handles a popup type.
	 */
	public R visitPopup(final McPopupDataType type) throws E {
		return visitDefault(type);
	}
}
