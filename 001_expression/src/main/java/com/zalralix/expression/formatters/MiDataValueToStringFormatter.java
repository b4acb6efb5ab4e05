package com.zalralix.expression.formatters;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;

/**
 * Turns any data value subtype into a string data value.
 */
public interface MiDataValueToStringFormatter {
	/** Formats a data value of any type as a string data value. */
	<T extends McDataValue> McStringDataValue format(T dataValue);
}
