// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

/**
 * Visitor over the nine kinds of data values.
 *
 * @param <T> the result type
 */
public interface MiDataValueVisitor<T> {

	T visitAmount(McAmountDataValue value);

	T visitBoolean(McBooleanDataValue value);

	T visitDataMap(McDataMapDataValue value);

	T visitDate(McDateDataValue value);

	T visitInteger(McIntegerDataValue value);

	T visitPopup(McPopupDataValue value);

	T visitReal(McRealDataValue value);

	T visitString(McStringDataValue value);

	T visitTime(McTimeDataValue value);
}
