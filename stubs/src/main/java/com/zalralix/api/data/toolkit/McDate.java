// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.toolkit;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.util.errorhandling.McError;

/**
 * Conversions of date values.
 */
public final class McDate {

	private McDate() {}

	/**
	 * A calendar in the default time zone at midnight of the date.
	 *
	 * @throws McError for the null date
	 */
	public static Calendar of(final McDateDataValue date) {
		if(date.isNull()) {
			throw McError.create("The null date has no calendar");
		}
		final Calendar calendar = new GregorianCalendar();
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
		return calendar;
	}
}
