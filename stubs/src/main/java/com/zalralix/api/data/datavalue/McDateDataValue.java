// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.util.Locale;

import com.zalralix.api.data.type.McDateDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.errorhandling.McError;

/**
 * A calendar date without time zone. The null date ("nulldate") equals itself and orders before
 * every date.
 */
public final class McDateDataValue extends McDataValue implements Comparable<McDateDataValue> {

	private static final long serialVersionUID = 1L;

	private static final McDateDataValue NULL = new McDateDataValue(0, 0, 0, true);

	private final int year;

	private final int month;

	private final int day;

	private final boolean isNull;

	private McDateDataValue(final int year, final int month, final int day, final boolean isNull) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.isNull = isNull;
	}

	/**
	 * The date of the given year, month (1..12) and day of month (1..31).
	 *
	 * @throws McError when the month or day is out of range
	 */
	public static McDateDataValue create(final int year, final int month, final int day) {
		if(month < 1 || month > 12 || day < 1 || day > 31) {
			throw McError.create("Not a valid date: " + year + "-" + month + "-" + day);
		}
		return new McDateDataValue(year, month, day, false);
	}

	/**
	 * The null date.
	 */
	public static McDateDataValue getNull() {
		return NULL;
	}

	/**
	 * The year; 0 for the null date.
	 */
	public int getYear() {
		return year;
	}

	/**
	 * The month, 1..12; 0 for the null date.
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * The day of the month, 1..31; 0 for the null date.
	 */
	public int getDay() {
		return day;
	}

	@Override
	public int compareTo(final McDateDataValue other) {
		if(isNull || other.isNull) {
			return Boolean.compare(!isNull, !other.isNull);
		}
		if(year != other.year) {
			return Integer.compare(year, other.year);
		}
		if(month != other.month) {
			return Integer.compare(month, other.month);
		}
		return Integer.compare(day, other.day);
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitDate(this);
	}

	@Override
	public MiDataType getType() {
		return McDateDataType.get();
	}

	@Override
	public boolean isNull() {
		return isNull;
	}

	/**
	 * The date as year-month-day, e.g. "2024-03-07"; "" for the null date.
	 */
	@Override
	public String getAsString() {
		return isNull ? "" : String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McDateDataValue && compareTo((McDateDataValue)other) == 0;
	}

	@Override
	public int hashCode() {
		return isNull ? -1 : (year * 12 + month) * 31 + day;
	}
}
