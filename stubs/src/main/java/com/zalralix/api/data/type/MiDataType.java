// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

import java.io.Serializable;

import com.zalralix.util.MiOpt;

/**
 * The type of a data value. Types are immutable and compared by value; toString() gives the
 * lower-case kind name.
 */
public interface MiDataType extends Serializable {

	/**
	 * The kinds of data types.
	 */
	enum MeType {
		AMOUNT, BOOLEAN, DATA_MAP, DATE, INTEGER, POPUP, REAL, STRING, TIME
	}

	/**
	 * The kind of this type.
	 */
	MeType getType();

	/**
	 * True when this type is of the given kind.
	 */
	boolean isType(MeType type);

	/**
	 * This type wrapped in a defined optional.
	 */
	MiOpt<? extends MiDataType> asPtr();

	/**
	 * Calls the visitor method for the kind of this type.
	 */
	<R, E extends Exception> R accept(McDefaultDataTypeVisitor<R, E> visitor) throws E;
}
