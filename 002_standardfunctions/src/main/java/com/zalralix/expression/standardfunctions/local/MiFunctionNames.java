/*
 * Collects the string names of standard functions as constants in one interface. Interface fields
 * are implicitly public, static and final, so the explicit modifiers change nothing and any code
 * in scope can read them.
 */
package com.zalralix.expression.standardfunctions.local;

public interface MiFunctionNames {
	/**
	 * String functions; indexOf is a separate name from firstIndexOf and lastIndexOf, and the
	 * regular expression variants have their own names.
	 */
	static final String STRING_LENGTH_FUNCTION_NAME = "length";
	static final String STRING_CONTAINS_FUNCTION_NAME = "contains";
	static final String STRING_STARTS_WITH_FUNCTION_NAME = "startsWith";
	static final String STRING_ENDS_WITH_FUNCTION_NAME = "endsWith";
	static final String STRING_FIRST_INDEX_OF_FUNCTION_NAME = "firstIndexOf";
	static final String STRING_LAST_INDEX_OF_FUNCTION_NAME = "lastIndexOf";
	static final String STRING_INDEX_OF_FUNCTION_NAME = "indexOf";
	static final String STRING_SUBSTRING_FUNCTION_NAME = "substring";
	static final String STRING_TRIM_FUNCTION_NAME = "trim";
	static final String STRING_UPPERCASE_FUNCTION_NAME = "upperCase";
	static final String STRING_LOWERCASE_FUNCTION_NAME = "lowerCase";
	static final String STRING_REPLACE_FIRST_FUNCTION_NAME = "replaceFirst";
	static final String STRING_REPLACE_ALL_FUNCTION_NAME = "replaceAll";
	static final String STRING_REPLACE_FIRST_REG_EX_FUNCTION_NAME = "replaceFirstRegEx";
	static final String STRING_REPLACE_ALL_REG_EX_FUNCTION_NAME = "replaceAllRegEx";
	static final String STRING_MATCH_REG_EX_FUNCTION_NAME = "matchRegEx";
	/**
	 * Math functions, one constant per name.
	 */
	static final String MATH_MIN_FUNCTION_NAME = "min";
	static final String MATH_MAX_FUNCTION_NAME = "max";
	static final String MATH_ABS_FUNCTION_NAME = "abs";
	static final String MATH_SIGN_FUNCTION_NAME = "sign";
	static final String MATH_ROUND_FUNCTION_NAME = "round";
	static final String MATH_FLOOR_FUNCTION_NAME = "floor";
	static final String MATH_CEILING_FUNCTION_NAME = "ceiling";
	/**
	 * Conversion names drop the FUNCTION_NAME suffix of the others but hold the same kind of
	 * value.
	 */
	static final String CONVERSION_TO_INTEGER = "toInteger";
	static final String CONVERSION_TO_REAL = "toReal";
	static final String CONVERSION_TO_AMOUNT = "toAmount";
	static final String CHAR_AT_FUNCTION_NAME = "charAt";
	/**
	 * Parsing names from text are kept separate from the toInteger and toReal conversion names
	 * above.
	 */
	static final String STRING_TO_INTEGER_NAME = "stringToInteger";
	static final String STRING_TO_REAL_NAME = "stringToReal";
	static final String RANDOM_STRING_NAME = "randomString";
}
