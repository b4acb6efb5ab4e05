// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.text.internal;

/**
 * A text template.
 */
public interface MiTemplate {

	/**
	 * The template text.
	 */
	String asString();
}
