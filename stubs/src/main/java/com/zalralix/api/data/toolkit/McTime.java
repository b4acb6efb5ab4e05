// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.toolkit;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.util.errorhandling.McError;

/**
 * Conversions of time values.
 */
public final class McTime {

	private McTime() {}

	/**
	 * A calendar in the default time zone at the time of day, on 1 January 1970.
	 *
	 * @throws McError for the null time
	 */
	public static Calendar of(final McTimeDataValue time) {
		if(time.isNull()) {
			throw McError.create("The null time has no calendar");
		}
		final Calendar calendar = new GregorianCalendar();
		calendar.clear();
		calendar.set(Calendar.HOUR_OF_DAY, time.getHours());
		calendar.set(Calendar.MINUTE, time.getMinutes());
		calendar.set(Calendar.SECOND, time.getSeconds());
		return calendar;
	}
}
