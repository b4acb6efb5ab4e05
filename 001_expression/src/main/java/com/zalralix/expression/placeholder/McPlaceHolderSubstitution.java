package com.zalralix.expression.placeholder;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.McParserException;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.contexts.McFunctionResolver;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.contexts.MiFunctionResolver;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.formatters.MiDataValueToStringFormatter;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.text.internal.MiTemplate;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Substitutes placeholders in a template string with argument values or expressions. The template is translated into an
 * expression in which all parts are concatenated with '+'.
 * <br/>
 * The supported forms are
 * <table cellspacing="10%">
 * <tr>
 * <th>input</th>
 * <th>placeholder expression</th>
 * </tr>
 * <tr>
 * <td style="padding: 0 50px 0 0">literal text</td>
 * <td style="padding: 0 50px 0 0">The text as a single quoted string literal, with quotes in it escaped</td>
 * </tr>
 * <tr>
 * <td style="padding: 0 50px 0 0">^{expression}</td>
 * <td style="padding: 0 50px 0 0">The 'expression', enclosed in parentheses</td>
 * </tr>
 * <tr>
 * <td style="padding: 0 50px 0 0">^^</td>
 * <td style="padding: 0 50px 0 0">The '^' literal character</td>
 * </tr>
 * <tr>
 * <td style="padding: 0 50px 0 0">^integer</td>
 * <td style="padding: 0 50px 0 0">The n'th argument (1-based) of the substitution, where n is the value of the integer</td>
 * </tr>
 * </table>
 * <br/>
 * Arguments referred to by the '^integer' form are converted to strings using the formatter of the substitution
 * (canonical formatting by default), escaped, and inserted as single quoted string literals.
 * <br/>
 * Quoted strings inside a '^{expression}' form are copied verbatim, so a '}' inside them does not end the expression.
 */
public final class McPlaceHolderSubstitution {
	/**
	 * Start character
	 */
	private static final char PLACEHOLDER_CHAR = '^';
	/**
	 * The quote character used when serializing arguments in a form that can be used in an expression
	 */
	private static final char EXPR_QUOTE_CHAR = '\'';
	/**
	 * The same as EXPR_QUOTE_CHAR but represented in a string context as a 2 character (escaped) string
	 */
	private static final String EXPR_ESC_QUOTE_STR = "\\'";
	/**
	 * The double quote character delimiting strings inside placeholder expressions
	 */
	private static final char EXPR_DQUOTE_CHAR = '\"';
	/**
	 * Double quote character
	 */
	private static final char EXPR_ESC_QUOTE_CHAR = '"';
	/**
	 * The escape character used in expression strings
	 */
	private static final char EXPR_ESC_CHAR = '\\';
	/**
	 * The same as EXPR_ESC_CHAR but represented in a string context as a 2 character (escaped) string
	 */
	private static final String EXPR_ESC_ESC_STR = "\\\\";
	/**
	 * Left parenthesis character
	 */
	private static final char LP_CHAR = '(';
	/**
	 * Right parenthesis character
	 */
	private static final char RP_CHAR = ')';
	/**
	 * Curly brackets left character
	 */
	private static final char CBL_CHAR = '{';
	/**
	 * Curly brackets right character
	 */
	private static final char CBR_CHAR = '}';

	/**
	 *
	 * Typical usage:
	 *
	 * <pre>
	 * McStringDataValue result = McPlaceHolderSubstitution.substitute(placeholderString).withArguments(argumentList).toStringDataValue();
	 * </pre>
	 *
	 * <pre>
	 * MiExpression&lt;McStringDataValue&gt; result = McPlaceHolderSubstitution.substitute(template).withArguments(argumentList).toExpression(McStringDataValue.class);
	 * </pre>
	 *
	 * @return objectbuilder
	 */
	public final static McSubstitution substitute(final String template) {
		return new McSubstitution(template);
	}

	public final static McSubstitution substitute(final MiTemplate template) {
		return new McSubstitution(template.asString());
	}

	public static final class McSubstitution {
		// INSTANCE VALUES
		private final String templateString;
		private MiList<? extends McDataValue> argumentValues = McTypeSafe.emptyList();
		private MiList<? extends MiExpression<? extends McDataValue>> argumentExpressions = McTypeSafe.emptyList();
		MiDataValueToStringFormatter _formatter = McCanonicalFormatter.INSTANCE;
		// Default value handed to the expression parser; only allowed when a string result is expected.
		private MiOpt<? extends McDataValue> _defaultValue = McOpt.none();
		// The context used when the arguments are expressions, and when evaluating the resulting expression.
		private MiEvaluationContext _evaluationContext = McEvaluationContext.outermostContext();


		/**
		 * Function for template format. Knows how to format as string
		 */
		public static final String TEMPLATE_FORMAT_FUNCTION_NAME = "templateFormat";
		static final MiKey TEMPLATE_FORMAT_FUNCTION_QUALIFIED_NAME = McFunctionResolver.qualifyWithDefaultNamespace(TEMPLATE_FORMAT_FUNCTION_NAME);
		/**
		 * Reads _formatter when it is evaluated, not when built, so a later withFormatter also
		 * changes what templateFormat produces.
		 */
		final MiProvidedFunction<McStringDataValue> templateFormatFunction = McBaseProvidedFunction.functionBuilder(TEMPLATE_FORMAT_FUNCTION_NAME, McStringDataValue.class,
			new McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue>() {
				@Override
				public McStringDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
					// Only one parameter is declared ("value"), so the first argument is the whole
					// input.
					final McDataValue value = arguments.get(0);
					return _formatter.format(value);
				}
			}).parameters(McExpressionUtil.params("value")).build();

		private McSubstitution(final String templateString) {
			// A null template is treated as empty.
			this.templateString = templateString != null ? templateString : "";
		}

		/**
		 * Clears the expression arguments so that only one kind of argument is ever in effect.
		 */
		public McSubstitution withArguments(final MiList<? extends McDataValue> arguments) {
			argumentValues = arguments;
			argumentExpressions = McTypeSafe.emptyList();
			return this;
		}

		public McSubstitution withArguments(
			final MiList<? extends MiExpression<? extends McDataValue>> arguments,
			final MiEvaluationContext evaluationContext) {

			// Clears the value arguments for the same reason. The context is also used later to
			// evaluate the resulting expression.
			argumentExpressions = arguments;
			argumentValues = McTypeSafe.emptyList();
			_evaluationContext = evaluationContext;
			return this;
		}

		public McSubstitution withEvaluationContext(final MiEvaluationContext evaluationContext) {
			_evaluationContext = evaluationContext;
			return this;
		}

		public McSubstitution withFormatter(final MiDataValueToStringFormatter formatter) {
			_formatter = formatter;
			return this;
		}

		public McSubstitution withDefaultValue(final MiOpt<? extends McDataValue> defaultValue) {
			_defaultValue = defaultValue;
			return this;
		}

		public <T extends McDataValue> MiExpression<T> toExpression(final Class<T> expectedResultType) {
			try {
				final MiList<? extends McDataValue> arguments = getArguments();
				return performSubstitution(templateString, arguments, _defaultValue, _formatter, expectedResultType);
			} catch (final Exception e) {
				// Any failure, parser or evaluation, surfaces as an McError.
				throw McError.create(e);
			}
		}

		public McDataValue toDataValue() {
			try {
				return toExpression(McDataValue.class).eval(getEvaluationContext());
			} catch (final Exception e) {
				// Any failure, including a bad template or a missing argument, yields the empty
				// string rather than an exception.
				return EMPTY;
			}
		}

		private MiEvaluationContext getEvaluationContext() {
			// Only the qualified templateFormat name resolves here; every other name gets none
			// from this resolver.
			return _evaluationContext.bindFunctions(new MiFunctionResolver() {
				@Override
				public MiOpt<MiEvaluable<? extends McDataValue>> resolveFunction(final MiKey functionName) {
					if(functionName.equalsTS(TEMPLATE_FORMAT_FUNCTION_QUALIFIED_NAME)) {
						final MiEvaluable<McStringDataValue> functionEvaluable = templateFormatFunction.getFunctionEvaluable();
						return McOpt.opt(functionEvaluable);
					}
					return McOpt.none();
				}
			});
		}

		public McStringDataValue toStringDataValue() {
			try {
				final McDataValue value = toDataValue();
				return _formatter.format(value);
			} catch (final Exception e) {
				return EMPTY;
			}
		}

		private MiList<? extends McDataValue> getArguments() throws McEvaluatorException {
			// An empty expression list falls back to the value list, which is then empty too
			// unless set afterwards.
			if(argumentExpressions.isEmpty()) {
				return argumentValues;
			} else {
				final MiList<McDataValue> result = McTypeSafe.createArrayList();
				for(final MiExpression<? extends McDataValue> expr : argumentExpressions) {
					// Arguments are evaluated in order, in the plain evaluation context without
					// the templateFormat binding, before the template is parsed.
					final McDataValue argumentValue = expr.eval(_evaluationContext);
					result.add(argumentValue);
				}
				return result;
			}
		}

		@Override
		public String toString() {
			return new StringBuilder().append("McSubsitution [")
				.append("templateString=").append(templateString)
				.append(", argumentValues=").append(argumentValues)
				.append(", argumentExpressions=").append(argumentExpressions)
				.append(", formatter=").append(_formatter)
				.append(", evaluationContext=").append(_evaluationContext)
				.append("]").toString();
		}
	}

	// PRIVATE STATIC HELPERS
	//
	private final static McStringDataValue EMPTY = McStringDataValue.createUnlimited("");

	private McPlaceHolderSubstitution() {}

	private static <T extends McDataValue> MiExpression<T> performSubstitution(
		final String templateString,
		final MiList<? extends McDataValue> arguments,
		final MiOpt<? extends McDataValue> defaultValue,
		final MiDataValueToStringFormatter formatter,
		final Class<T> expectedType) throws McParserException {
		// Special case of empty string...
		if(templateString.isEmpty()) {
			McAssert.assertTrue(expectedType.isAssignableFrom(McStringDataValue.class),
				"Type mismatch: The empty placeholder string has the type string, but the expected type was {}", expectedType);
			return McExpressionUtil.valueAsExpression(McStringDataValue.emptyServerLimited());
		}
		final CharacterIterator chars = new StringCharacterIterator(templateString);
		final StringBuilder sb = new StringBuilder();
			// Each pass emits one part, either a placeholder or a run of literal text, and each
			// helper leaves the iterator on its last consumed character. With argument "Bob", "Hi
			// ^1!" becomes 'Hi '+'Bob'+'!'.
			for (char c = chars.first(); c != CharacterIterator.DONE; c = chars.next()) {
				appendConcatenation(sb);
				switch (c) {
					case PLACEHOLDER_CHAR:
						placeholderSequence(chars, sb, arguments, formatter);
						break;
					default:
						sb.append(EXPR_QUOTE_CHAR);
						stringSequence(chars, sb);
						sb.append(EXPR_QUOTE_CHAR);
						break;
				}
			}
			final String expressionString = sb.toString();
			// And let expression parser do the rest...
			final McExpressionParser<T> parser = McExpressionParser.parser(expressionString, expectedType);
			// The parser's default value is only permitted for a string result, hence the same
			// type assertion.
			if(defaultValue.isDefined()) {
				McAssert.assertTrue(expectedType.isAssignableFrom(McStringDataValue.class),
					"Type mismatch: The default placeholder string has the type string, but the expected type was {}", expectedType);
				((McExpressionParser) parser).defaultValue(defaultValue.get());
			}
			return parser.parse();
		}

	/**
	 * Puts '+' between parts but never before the first, since the builder is empty only at the
	 * start.
	 */
	private static void appendConcatenation(final StringBuilder sb) {
		if(sb.length() > 0) {
			sb.append('+');
		}
	}

	private static void placeholderSequence(
		final CharacterIterator chars,
		final StringBuilder sb,
		final MiList<? extends McDataValue> arguments,
		final MiDataValueToStringFormatter formatter) {
		// A '^' at the end of the template yields DONE here, which is neither '^', '{' nor a
		// digit, so it fails below.
		final char next = chars.next();
		switch (next) {
			case PLACEHOLDER_CHAR:
				sb.append(EXPR_QUOTE_CHAR);
				sb.append(next);
				sb.append(EXPR_QUOTE_CHAR);
				break;
			case CBL_CHAR:
				sb.append(LP_CHAR);
				placeholderExpression(chars, sb);
				sb.append(RP_CHAR);
				break;
			default:
				if (Character.isDigit(next)) {
					final int placeholderIndex = placeholderIndex(chars);
					final McDataValue value = arguments.get(placeholderIndex);
					// Always convert to string using appropriate formatting
					final McStringDataValue formattedValue = formatter.format(value);
					// Argument text is escaped here, like literal template text in
					// stringSequence, so a backslash in a value cannot alter the quoted literal.
					sb.append(EXPR_QUOTE_CHAR).append(escapeString(formattedValue.stringValue())).append(EXPR_QUOTE_CHAR);
				} else {
					throw McError.create("Expected digit or '{', but found "+next+" at position "+chars.getIndex()+".");
				}
		}
	}

	/**
	 * Escape expression string according to the marks EXPR_QUOTE_CHAR and EXPR_ESC_CHAR
	 *
	 * @param value
	 * @return string with occurrences ' escaped as \' and \ as \\
	 */
	private static String escapeString(final String value) {
		final StringBuilder sb = new StringBuilder();
		final CharacterIterator chars = new StringCharacterIterator(value);
		for (char c = chars.first(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
				case EXPR_QUOTE_CHAR:
					sb.append(EXPR_ESC_QUOTE_STR);
					break;
				case EXPR_ESC_CHAR:
					sb.append(EXPR_ESC_ESC_STR);
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Expects the iterator on the first digit and leaves it on the last one, so the caller's
	 * next() continues after the number. "^12x" gives index 11; "^0" gives -1, and a digit run too
	 * long for an int makes parseInt throw.
	 */
	private static int placeholderIndex(final CharacterIterator chars) {
		final StringBuilder placeholderIndexBuilder = new StringBuilder();
		for (char c = chars.current(); c != CharacterIterator.DONE && Character.isDigit(c); c = chars.next()) {
			placeholderIndexBuilder.append(c);
		}
		// We are now beyond the last digit, so we need to back up by one
		chars.previous();
		return Integer.parseInt(placeholderIndexBuilder.toString()) - 1;
	}

	private static void stringSequence(final CharacterIterator chars, final StringBuilder sb) {
		// Copy literal text up to the next ^, escaping single quotes and backslashes.
		for (char c = chars.current(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
				case PLACEHOLDER_CHAR:
					// We are now at the next placeholder; push the ^ back so the caller sees it next.
					chars.previous();
					return;
				case EXPR_QUOTE_CHAR:
				case EXPR_ESC_CHAR:
					sb.append(EXPR_ESC_CHAR).append(c);
					break;
				default:
					sb.append(c);
					break;
			}
		}
	}

	/**
	 * Starts just after '{' and stops on the first '}' outside quotes, leaving the iterator on it.
	 * Braces are not counted, so an unquoted '}' inside the expression ends it early. Reaching the
	 * end without a '}' fails.
	 */
	private static void placeholderExpression(final CharacterIterator chars, final StringBuilder sb) {
		for (char c = chars.next(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
				case CBR_CHAR:
					return;
				case EXPR_QUOTE_CHAR:
					sb.append(c);
					singleQuotedExpressionString(chars, sb);
					break;
				case EXPR_DQUOTE_CHAR:
					sb.append(c);
					doubleQuotedExpressionString(chars, sb);
					break;
				default:
					sb.append(c);
					break;
			}
		}
		failUnfinishedPlaceholderExpr();
	}

	private static void singleQuotedExpressionString(final CharacterIterator chars, final StringBuilder sb) {
		for(char c = chars.next(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
				case EXPR_QUOTE_CHAR:
					sb.append(c);
					return;
				// The escape character and the character after it are copied together, so an
				// escaped quote does not end the string. A trailing escape makes the next read
				// return DONE, which ends the loop and fails.
				case EXPR_ESC_CHAR:
					sb.append(c);
					final char next = chars.next();
					if(next != CharacterIterator.DONE) {
						sb.append(next);
					}
					break;
				default:
					sb.append(c);
					break;
			}
		}
		failUnfinishedPlaceholderExpr();
	}

	private static void doubleQuotedExpressionString(final CharacterIterator chars, final StringBuilder sb) {
		for(char c = chars.next(); c != CharacterIterator.DONE; c = chars.next()) {
			switch (c) {
				case EXPR_DQUOTE_CHAR:
					sb.append(c);
					return;
				case EXPR_ESC_CHAR:
					sb.append(c);
					final char next = chars.next();
					if(next != CharacterIterator.DONE) {
						sb.append(next);
					}
					break;
				default:
					sb.append(c);
					break;
			}
		}
		failUnfinishedPlaceholderExpr();
	}

	private static void failUnfinishedPlaceholderExpr() {
		throw McError.create("Placeholder substitution not closed.");
	}
}
