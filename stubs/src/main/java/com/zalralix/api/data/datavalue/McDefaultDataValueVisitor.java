// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

/**
 * Visitor over data values: every kind that is not overridden goes to visitDefault.
 *
 * @param <T> the result type
 */
public abstract class McDefaultDataValueVisitor<T> implements MiDataValueVisitor<T> {

	/**
	 * Handles every kind that has no overriding visit method.
	 */
	public abstract T visitDefault(McDataValue value);

	@Override
	public T visitAmount(final McAmountDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitBoolean(final McBooleanDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitDataMap(final McDataMapDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitDate(final McDateDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitInteger(final McIntegerDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitPopup(final McPopupDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitReal(final McRealDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitString(final McStringDataValue value) {
		return visitDefault(value);
	}

	@Override
	public T visitTime(final McTimeDataValue value) {
		return visitDefault(value);
	}
}
