package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;

/**
 * Exposes a real <code>MiProvidedFunction</code>, so that an enum class can
 * represent a function.
 */

public interface MiFunctionWrapper {
	/**
	 * Implementing enums return the function built for each constant.
	 */
	public MiProvidedFunction<? extends McDataValue> getFunction();
}
