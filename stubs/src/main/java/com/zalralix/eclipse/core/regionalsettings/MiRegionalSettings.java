// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.eclipse.core.regionalsettings;

import java.util.Locale;

/**
 * The user's regional settings.
 */
public interface MiRegionalSettings {

	/**
	 * The locale for names and formats.
	 */
	Locale getLocale();
}
