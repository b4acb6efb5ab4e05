package com.zalralix.expression.ast;

import com.zalralix.util.errorhandling.McError;

public enum MeLocalizationModifier {
	CORE('n'),
	USER('t'),
	ENTERPRISE('e');

	private final char modifier;

	MeLocalizationModifier(final char modifier) {
		this.modifier = modifier;
	}

	public char asChar() {
		return modifier;
	}

	/**
	 * This is the inverse of asChar, so create('t') returns USER. Case is ignored, as for the
	 * language's keywords. Any character other than 'n', 't' or 'e' throws McError.
	 */
	public static MeLocalizationModifier create(final char c) {
		switch(Character.toLowerCase(c)) {
		case 'n':
			return CORE;
		case 't':
			return USER;
		case 'e':
			return ENTERPRISE;
		default:
			throw McError.create("Illegal localization modifier: " + c);
		}
	}
}
