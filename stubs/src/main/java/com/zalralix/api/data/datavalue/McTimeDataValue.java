// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.util.Locale;

import com.zalralix.api.data.type.McTimeDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.errorhandling.McError;

/**
 * A time of day in whole seconds. The null time ("nulltime") equals itself and orders before every
 * time.
 */
public final class McTimeDataValue extends McDataValue implements Comparable<McTimeDataValue> {

	private static final long serialVersionUID = 1L;

	private static final McTimeDataValue NULL = new McTimeDataValue(0, 0, 0, true);

	private final int hours;

	private final int minutes;

	private final int seconds;

	private final boolean isNull;

	private McTimeDataValue(final int hours, final int minutes, final int seconds, final boolean isNull) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.isNull = isNull;
	}

	/**
	 * The time of the given hours (0..23), minutes (0..59) and seconds (0..59).
	 *
	 * @throws McError when a field is out of range
	 */
	public static McTimeDataValue create(final int hours, final int minutes, final int seconds) {
		if(hours < 0 || hours > 23 || minutes < 0 || minutes > 59 || seconds < 0 || seconds > 59) {
			throw McError.create("Not a valid time: " + hours + ":" + minutes + ":" + seconds);
		}
		return new McTimeDataValue(hours, minutes, seconds, false);
	}

	/**
	 * The null time.
	 */
	public static McTimeDataValue getNull() {
		return NULL;
	}

	/**
	 * The hours, 0..23; 0 for the null time.
	 */
	public int getHours() {
		return hours;
	}

	/**
	 * The minutes, 0..59; 0 for the null time.
	 */
	public int getMinutes() {
		return minutes;
	}

	/**
	 * The seconds, 0..59; 0 for the null time.
	 */
	public int getSeconds() {
		return seconds;
	}

	@Override
	public int compareTo(final McTimeDataValue other) {
		if(isNull || other.isNull) {
			return Boolean.compare(!isNull, !other.isNull);
		}
		return Integer.compare(secondOfDay(), other.secondOfDay());
	}

	private int secondOfDay() {
		return (hours * 60 + minutes) * 60 + seconds;
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitTime(this);
	}

	@Override
	public MiDataType getType() {
		return McTimeDataType.get();
	}

	@Override
	public boolean isNull() {
		return isNull;
	}

	/**
	 * The time as hours:minutes:seconds, e.g. "09:05:00"; "" for the null time.
	 */
	@Override
	public String getAsString() {
		return isNull ? "" : String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McTimeDataValue && compareTo((McTimeDataValue)other) == 0;
	}

	@Override
	public int hashCode() {
		return isNull ? -1 : secondOfDay();
	}
}
