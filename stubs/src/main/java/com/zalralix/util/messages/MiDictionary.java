// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.messages;

import com.zalralix.util.MiOpt;

/**
 * Translates terms.
 */
public interface MiDictionary {

	/**
	 * The translation of the term, or none if the dictionary has no entry for it.
	 */
	MiOpt<String> translate(String term);
}
