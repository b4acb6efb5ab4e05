// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.eclipse.core.regionalsettings;

import java.util.Locale;

/**
 * Gives the regional settings of the Java runtime: the JVM default locale.
 */
public final class McJavaRegionalSettingsFactory {

	private static final McJavaRegionalSettingsFactory INSTANCE = new McJavaRegionalSettingsFactory();

	/** Reads the default locale on every call, so a changed default applies at once. */
	private static final MiRegionalSettings SETTINGS = Locale::getDefault;

	private McJavaRegionalSettingsFactory() {}

	/**
	 * The single instance.
	 */
	public static McJavaRegionalSettingsFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * The regional settings, whose locale is the JVM default locale.
	 */
	public MiRegionalSettings getRegionalSettings() {
		return SETTINGS;
	}
}
