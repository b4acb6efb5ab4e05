// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.io.Serializable;

import com.zalralix.util.MiKey;

/**
 * The literal name of a popup value. Names that differ only in letter case are the same name.
 */
public interface MiLiteralName extends Serializable {

	/**
	 * The literal as written.
	 */
	String asString();

	/**
	 * The literal for display: underscores are shown as spaces.
	 */
	String asUserString();

	/**
	 * The literal as a key.
	 */
	MiKey asKey();

	/**
	 * True when the text names this literal, ignoring case.
	 */
	boolean isLike(String text);

	/**
	 * True when the other name is the same literal, ignoring case.
	 */
	boolean equalsTS(MiLiteralName other);
}
