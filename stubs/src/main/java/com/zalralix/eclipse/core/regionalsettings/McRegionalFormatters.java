// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.eclipse.core.regionalsettings;

import java.text.DateFormat;
import java.text.NumberFormat;

/**
 * Formats for the locale of regional settings. Each call returns a new format.
 */
public final class McRegionalFormatters {

	/** Enough fraction digits to show every digit of a real. */
	private static final int ALL_FRACTION_DIGITS = 340;

	private McRegionalFormatters() {}

	/**
	 * Numbers with grouping and exactly two decimals.
	 */
	public static NumberFormat createAmountFormat(final MiRegionalSettings settings) {
		final NumberFormat format = NumberFormat.getNumberInstance(settings.getLocale());
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format;
	}

	/**
	 * Whole numbers with grouping.
	 */
	public static NumberFormat createIntegerFormat(final MiRegionalSettings settings) {
		return NumberFormat.getIntegerInstance(settings.getLocale());
	}

	/**
	 * Numbers with grouping and as many decimals as the value has.
	 */
	public static NumberFormat createRealFormat(final MiRegionalSettings settings) {
		final NumberFormat format = NumberFormat.getNumberInstance(settings.getLocale());
		format.setMaximumFractionDigits(ALL_FRACTION_DIGITS);
		return format;
	}

	/**
	 * Dates in the locale's medium style, e.g. "Mar 7, 2024".
	 */
	public static DateFormat createDateFormat(final MiRegionalSettings settings) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM, settings.getLocale());
	}

	/**
	 * Times of day in the locale's medium style, with seconds, e.g. "1:02:03 PM".
	 */
	public static DateFormat createTimeFormat(final MiRegionalSettings settings) {
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, settings.getLocale());
	}
}
