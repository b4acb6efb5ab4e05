/*
 * Registers string functions for the expression evaluator, one per enum constant, each built once
 * through functionBuilder from a name, a result class, an evaluation strategy, parameter names and
 * an argument checker. At evaluation time the strategy receives the already evaluated arguments as
 * a list, casts them to the data value types declared to the checker, calls the matching
 * java.lang.String or regex operation and wraps the outcome in a new integer, boolean, real or
 * string data value. Optional trailing arguments are detected by list size. The only shared state
 * is the immutable function held by each constant and the alphabet constants used by randomString.
 */
package com.zalralix.expression.standardfunctions.local;

import static com.zalralix.api.data.toolkit.McStr.text;
import static com.zalralix.expression.McExpressionUtil.params;
import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.functionBuilder;
import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.nMandatoryArgumentsChecker;
import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.nMandatoryButLastOptionalArgumentsChecker;
import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.nMandatoryButThreeLastOptionalArgumentsChecker;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.MiDataType.MeType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction.MiEvaluationStrategy;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Each constant hands its prebuilt function to the constructor, and callers reach it through
 * getFunction from MiFunctionWrapper.
 */
public enum McStringManipulationFunctions implements MiFunctionWrapper {
	LENGTH(
			functionBuilder("length", McIntegerDataValue.class, new MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					// The cast depends on the argument matching the STRING type given to the
					// checker; any other value class would throw ClassCastException here.
					McStringDataValue value = (McStringDataValue) arguments.get(0);
					// Counts UTF-16 code units, so a character outside the Basic Multilingual
					// Plane adds 2 to the length.
					int length = value.stringValue().length();
					return McIntegerDataValue.create(length);
				}
			})
					.parameters(params("value"))
					.argChecker(nMandatoryArgumentsChecker("length", MeType.STRING))
					.build()),
	STARTS_WITH(
			functionBuilder("startsWith", McBooleanDataValue.class, new MiEvaluationStrategy<McBooleanDataValue>() {
				@Override
				public McBooleanDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// fromIndex is optional; without it the prefix is tested at position 0.
					// String.startsWith returns false rather than throwing for a negative or too
					// large offset, e.g. startsWith("abcdef", "cd", 2) is true but
					// startsWith("abcdef", "cd", 9) is false.
					int offset = arguments.size() == 3 ? ((McIntegerDataValue) arguments.get(2)).intValue() : 0;
					boolean startsWith = first.stringValue().startsWith(second.stringValue(), offset);
					return McBooleanDataValue.create(startsWith);
				}
			})
					.parameters(params("first", "second", "fromIndex"))
					.argChecker(nMandatoryButLastOptionalArgumentsChecker("startsWith", MeType.STRING, MeType.STRING, MeType.INTEGER))
					.build()),
	ENDS_WITH(
			functionBuilder("endsWith", McBooleanDataValue.class, new MiEvaluationStrategy<McBooleanDataValue>() {
				@Override
				public McBooleanDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// An empty suffix always yields true, since every string ends with the empty
					// string.
					boolean endsWith = first.stringValue().endsWith(second.stringValue());
					return McBooleanDataValue.create(endsWith);
				}
			})
					.parameters(params("first", "second"))
					.argChecker(nMandatoryArgumentsChecker("endsWith", MeType.STRING, MeType.STRING))
					.build()),
	FIRST_INDEX_OF(
			functionBuilder("firstIndexOf", McIntegerDataValue.class, new MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// Yields -1 when the needle is absent and 0 for an empty needle.
					int result = first.stringValue().indexOf(second.stringValue());
					return McIntegerDataValue.create(result);
				}
			})
					.parameters(params("haystack", "needle"))
					.argChecker(nMandatoryArgumentsChecker("firstIndexOf", MeType.STRING, MeType.STRING))
					.build()),
	LAST_INDEX_OF(
			functionBuilder("lastIndexOf", McIntegerDataValue.class, new MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// Searches from the end, so lastIndexOf("banana", "an") gives 3; an empty
					// needle gives the haystack length.
					int result = first.stringValue().lastIndexOf(second.stringValue());
					return McIntegerDataValue.create(result);
				}
			})
					.parameters(params("haystack", "needle"))
					.argChecker(nMandatoryArgumentsChecker("lastIndexOf", MeType.STRING, MeType.STRING))
					.build()),
	INDEX_OF(
			functionBuilder("indexOf", McIntegerDataValue.class, new MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// Without fromIndex the search starts at 0; a negative fromIndex acts as 0,
					// and one past the end gives -1 for a non-empty needle. Example:
					// indexOf("banana", "a", 2) skips the 'a' at 1 and returns 3.
					int offset = arguments.size() == 3 ? ((McIntegerDataValue) arguments.get(2)).intValue() : 0;
					int result = first.stringValue().indexOf(second.stringValue(), offset);
					return McIntegerDataValue.create(result);
				}
			})
					.parameters(params("haystack", "needle", "fromIndex"))
					.argChecker(nMandatoryButLastOptionalArgumentsChecker("indexOf", MeType.STRING, MeType.STRING, MeType.INTEGER))
					.build()),
	CONTAINS(
			functionBuilder("contains", McBooleanDataValue.class, new MiEvaluationStrategy<McBooleanDataValue>() {
				@Override
				public McBooleanDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// An empty needle makes contains true for every haystack.
					boolean contains = first.stringValue().contains(second.stringValue());
					return McBooleanDataValue.create(contains);
				}
			})
					.parameters(params("haystack", "needle"))
					.argChecker(nMandatoryArgumentsChecker("contains", MeType.STRING, MeType.STRING))
					.build()),
	SUBSTRING(
			functionBuilder("substring", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue stringValue = (McStringDataValue) arguments.get(0);
					McIntegerDataValue fromIndex = (McIntegerDataValue) arguments.get(1);
					// Three arguments select the end-exclusive range form, so substring("hello",
					// 1, 3) gives "el"; indices outside 0..length or from greater than to throw
					// StringIndexOutOfBoundsException rather than clamping.
					if(arguments.size() == 3) {
						McIntegerDataValue toIndex = (McIntegerDataValue) arguments.get(2);
						String result = stringValue.stringValue().substring(fromIndex.intValue(), toIndex.intValue());
						return McStringDataValue.createUnlimited(result);
					}
					// Two arguments keep everything from fromIndex to the end, e.g.
					// substring("hello", 2) gives "llo".
					String result = stringValue.stringValue().substring(fromIndex.intValue());
					return McStringDataValue.createUnlimited(result);
				}
			})
					.parameters(params("value", "fromIndex", "toIndex"))
					.argChecker(nMandatoryButLastOptionalArgumentsChecker("substring", MeType.STRING, MeType.INTEGER, MeType.INTEGER))
					.build()),
	TRIM(
			functionBuilder("trim", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue stringValue = (McStringDataValue) arguments.get(0);
					// String.trim removes only leading and trailing characters up to U+0020; inner
					// spaces stay.
					return McStringDataValue.createUnlimited(stringValue.stringValue().trim());
				}
			})
					.parameters(params("value"))
					.argChecker(nMandatoryArgumentsChecker("trim", MeType.STRING))
					.build()),
	UPPERCASE(
			functionBuilder("upperCase", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue stringValue = (McStringDataValue) arguments.get(0);
					// Locale.US keeps the result independent of the JVM default locale, so for
					// example a lowercase 'i' never becomes a dotted capital under a Turkish
					// default.
					return McStringDataValue.createUnlimited(stringValue.stringValue().toUpperCase(Locale.US));
				}
			})
					.parameters(params("value"))
					.argChecker(nMandatoryArgumentsChecker("upperCase", MeType.STRING))
					.build()),
	LOWERCASE(
			functionBuilder("lowerCase", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue stringValue = (McStringDataValue) arguments.get(0);
					// The fixed Locale.US has the same purpose as in upperCase, so the lowercase
					// result is the same on every machine.
					return McStringDataValue.createUnlimited(stringValue.stringValue().toLowerCase(Locale.US));
				}
			})
					.parameters(params("value"))
					.argChecker(nMandatoryArgumentsChecker("lowerCase", MeType.STRING))
					.build()),
	REPLACE_FIRST(
			functionBuilder("replaceFirst", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue haystack = (McStringDataValue) arguments.get(0);
					McStringDataValue needle = (McStringDataValue) arguments.get(1);
					McStringDataValue replacement = (McStringDataValue) arguments.get(2);
					// Pattern.quote makes the needle match literally, so replaceFirst("a.b.c",
					// ".", "-") gives "a-b.c". The replacement still goes through Matcher
					// replacement syntax, where '$' and '\' refer to groups and escapes. An empty
					// needle matches at position 0 and inserts the replacement at the front.
					String result = haystack.stringValue().replaceFirst(Pattern.quote(needle.stringValue()), replacement.stringValue());
					return McStringDataValue.createUnlimited(result);
				}
			})
					.parameters(params("haystack", "needle", "replacement"))
					.argChecker(nMandatoryArgumentsChecker("replaceFirst", MeType.STRING, MeType.STRING, MeType.STRING))
					.build()),
	REPLACE_ALL(
			functionBuilder("replaceAll", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue haystack = (McStringDataValue) arguments.get(0);
					McStringDataValue needle = (McStringDataValue) arguments.get(1);
					McStringDataValue replacement = (McStringDataValue) arguments.get(2);
					// With the quoted needle, replaceAll("a.b", ".", "-") gives "a-b", whereas
					// replaceAllRegEx with the same arguments gives "---" because the bare '.'
					// matches every character.
					String result = haystack.stringValue().replaceAll(Pattern.quote(needle.stringValue()), replacement.stringValue());
					return McStringDataValue.createUnlimited(result);
				}
			})
					.parameters(params("haystack", "needle", "replacement"))
					.argChecker(nMandatoryArgumentsChecker("replaceAll", MeType.STRING, MeType.STRING, MeType.STRING))
					.build()),
	REPLACE_FIRST_REG_EX(
			functionBuilder("replaceFirstRegEx", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue haystack = (McStringDataValue) arguments.get(0);
					McStringDataValue needle = (McStringDataValue) arguments.get(1);
					McStringDataValue replacement = (McStringDataValue) arguments.get(2);
					// The needle is used as a regular expression unchanged; an invalid pattern
					// throws PatternSyntaxException during evaluation.
					String result = haystack.stringValue().replaceFirst(needle.stringValue(), replacement.stringValue());
					return McStringDataValue.createUnlimited(result);
				}
			})
					.parameters(params("haystack", "needlePattern", "replacement"))
					.argChecker(nMandatoryArgumentsChecker("replaceFirstRegEx", MeType.STRING, MeType.STRING, MeType.STRING))
					.build()),
	REPLACE_ALL_REGEX(
			functionBuilder("replaceAllRegEx", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue haystack = (McStringDataValue) arguments.get(0);
					McStringDataValue needle = (McStringDataValue) arguments.get(1);
					McStringDataValue replacement = (McStringDataValue) arguments.get(2);
					// Every non-overlapping match of the pattern is replaced, scanning left to
					// right, and the replacement may use group references such as "$1".
					String result = haystack.stringValue().replaceAll(needle.stringValue(), replacement.stringValue());
					return McStringDataValue.createUnlimited(result);
				}
			})
					.parameters(params("haystack", "needlePattern", "replacement"))
					.argChecker(nMandatoryArgumentsChecker("replaceAllRegEx", MeType.STRING, MeType.STRING, MeType.STRING))
					.build()),
	MATCH_REG_EX(
			functionBuilder("matchRegEx", McBooleanDataValue.class, new MiEvaluationStrategy<McBooleanDataValue>() {
				@Override
				public McBooleanDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					McStringDataValue first = (McStringDataValue) arguments.get(0);
					McStringDataValue second = (McStringDataValue) arguments.get(1);
					// String.matches needs the pattern to cover the whole string, so
					// matchRegEx("abc", "b") is false while matchRegEx("abc", "a.c") is true.
					boolean matches = first.stringValue().matches(second.stringValue());
					return McBooleanDataValue.create(matches);
				}
			})
					.parameters(params("haystack", "needlePattern"))
					.argChecker(nMandatoryArgumentsChecker("matchRegEx", MeType.STRING, MeType.STRING))
					.build()),
	STRING_TO_INTEGER(
			functionBuilder("stringToInteger", McIntegerDataValue.class, new MiEvaluationStrategy<McIntegerDataValue>() {
				@Override
				public McIntegerDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					// Only the first argument is converted; no arguments yields the null value
					for(final McDataValue argument : arguments) {
						// The visitor dispatches on the runtime value class: only a string value
						// is converted, and any other class reaches visitDefault and fails.
						return argument.accept(new McDefaultDataValueVisitor<McIntegerDataValue>() {
							@Override
							public McIntegerDataValue visitDefault(McDataValue value) {
								throw McError.createNotSupported("Unexpected value: " + value);
							}

							@Override
							public McIntegerDataValue visitString(McStringDataValue value) {
								// Integer.parseInt throws NumberFormatException for text that is
								// not a signed decimal integer or lies outside the int range, e.g.
								// "2147483648" or " 5" with a leading space.
								int result = Integer.parseInt(value.stringValue());
								return McIntegerDataValue.create(result);
							}
						});
					}
					return McIntegerDataValue.getNull();
				}
			})
					.argChecker(nMandatoryArgumentsChecker("stringToInteger", MeType.STRING))
					.parameters(params("string"))
					.build()),
	/**
	 * asReal and stringToReal share EvaluationStrategies.STRING_TO_REAL, so both convert in the
	 * same way and differ only in the name they are registered under.
	 */
	AS_REAL(
			functionBuilder("asReal", McRealDataValue.class, EvaluationStrategies.STRING_TO_REAL)
					.argChecker(nMandatoryArgumentsChecker("asReal", MeType.STRING))
					.parameters(params("string"))
					.build()),
	STRING_TO_REAL(
			functionBuilder("stringToReal", McRealDataValue.class, EvaluationStrategies.STRING_TO_REAL)
					.argChecker(nMandatoryArgumentsChecker("stringToReal", MeType.STRING))
					.parameters(params("string"))
					.build()),
	CHAR_AT(functionBuilder("charAt", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
		@Override
		public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			McStringDataValue value = (McStringDataValue) arguments.get(0);
			int length = value.stringValue().length();
			int index = ((McIntegerDataValue) arguments.get(1)).intValue();
			// An index outside 0..length-1 gives an empty string instead of an exception, e.g.
			// charAt("abc", 1) gives "b" and charAt("abc", 5) gives "".
			if(index >= 0 && index < length) {
				// charAt returns one UTF-16 code unit, so an index inside a surrogate pair gives
				// only half of that character.
				String stringCharAt = String.valueOf(value.stringValue().charAt(index));
				return McStringDataValue.createUnlimited(stringCharAt);
			}
			return McStringDataValue.createUnlimited("");
		}
	})
			.parameters(params("string", "index"))
			.argChecker(nMandatoryArgumentsChecker("charAt", MeType.STRING, MeType.INTEGER))
			.build()),
	RANDOMSTRING(
			functionBuilder("randomString", McStringDataValue.class, new MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
					// With no arguments the length defaults to DEFAULT_RANDOMSTR_LEN (8).
					int length = (arguments.size() == 0 ? DEFAULT_RANDOMSTR_LEN : ((McIntegerDataValue) arguments.get(0)).intValue());
					// Clamps the length to 0..250, so -3 produces an empty string and 400 produces
					// 250 characters.
					final int clampedLength = Math.min(250, Math.max(0, length));

					boolean useUppercase = true;
					boolean useLowercase = false;
					boolean useDigits = false;
					StringBuilder alphabetBuilder = new StringBuilder();
					// Each flag adds its character set only when that argument is present and
					// true; the initial values of the flags add nothing on their own.
					if(arguments.size() >= 2) {
						useUppercase = ((McBooleanDataValue) arguments.get(1)).booleanValue();
						if(useUppercase) {
							alphabetBuilder.append(UPPER_ABCDEFGHIJKLMNOPQRSTUVWXYZ);
						}
					}
					if(arguments.size() >= 3) {
						useLowercase = ((McBooleanDataValue) arguments.get(2)).booleanValue();
						if(useLowercase) {
							alphabetBuilder.append(LOWER_ABCDEFGHIJKLMNOPQRSTUVWXYZ);
						}
					}
					if(arguments.size() >= 4) {
						useDigits = ((McBooleanDataValue) arguments.get(3)).booleanValue();
						if(useDigits) {
							alphabetBuilder.append(STR_0123456789);
						}
					}
					// When no set was added, because only the length was given or every flag was
					// false, uppercase letters are used so that nextInt below always gets a
					// positive bound. Example: randomString(10, false, true, true) draws from 36
					// characters (26 lowercase plus 10 digits), while randomString(10) draws from
					// the 26 uppercase letters.
					if(alphabetBuilder.length() == 0) {
						alphabetBuilder.append(UPPER_ABCDEFGHIJKLMNOPQRSTUVWXYZ);
					}

					String alphabet = alphabetBuilder.toString();
					int alphabetLength = alphabet.length();
					StringBuilder randomStr = new StringBuilder();
					// A new unseeded Random is created on each call, so repeated calls with the
					// same arguments give different strings.
					Random random = new Random();
					for(int i = 0; i < clampedLength; i++) {
						// Each position is an independent uniform pick from the alphabet, so
						// characters may repeat.
						randomStr.append(alphabet.charAt(random.nextInt(alphabetLength)));
					}
					return text(randomStr.toString());
				}
			})
					.parameters(params("length", "upperCase", "lowerCase", "digits"))
					.argChecker(nMandatoryButThreeLastOptionalArgumentsChecker("randomString",
							MeType.INTEGER, MeType.BOOLEAN, MeType.BOOLEAN, MeType.BOOLEAN))
					.build());

	/**
	 * Built once when the enum class initializes and never reassigned; every call to getFunction
	 * returns this same instance.
	 */
	private final MiProvidedFunction<? extends McDataValue> function;

	private McStringManipulationFunctions(MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}

	/**
	 * These constants are read only inside evaluate bodies, which run after the enum class has
	 * finished initializing, so declaring them after the enum constants is fine.
	 */
	private static final int DEFAULT_RANDOMSTR_LEN = 8;
	private static final String STR_0123456789 = "0123456789";
	private static final String LOWER_ABCDEFGHIJKLMNOPQRSTUVWXYZ = "abcdefghijklmnopqrstuvwxyz";
	private static final String UPPER_ABCDEFGHIJKLMNOPQRSTUVWXYZ = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

}
