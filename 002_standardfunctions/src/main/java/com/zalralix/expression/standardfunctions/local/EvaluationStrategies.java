/*
 * Holds a shared evaluation strategy that parses a formatted number string into a real value. It
 * reads only the first argument and decides from the positions of '.' and ',' which one is the
 * decimal separator. It then strips grouping characters and whitespace, turns enclosing
 * parentheses into a minus sign and parses the result with Double.parseDouble.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

class EvaluationStrategies {

	/**
	 * An empty argument list yields the null real value; a first argument that is not a string is
	 * rejected as not supported.
	 */
	public static final McBaseProvidedFunction.MiEvaluationStrategy<McRealDataValue>	STRING_TO_REAL	= new McBaseProvidedFunction.MiEvaluationStrategy<McRealDataValue>() {
		@Override
		public McRealDataValue evaluate(MiEvaluationContext context, MiList<McDataValue> arguments) throws McEvaluatorException {
			Iterator<McDataValue> iterator = arguments.iterator();
			if (iterator.hasNext()) {
				McDataValue argument = iterator.next();
				return argument.accept(new McDefaultDataValueVisitor<McRealDataValue>() {
					@Override
					public McRealDataValue visitDefault(McDataValue value) {
						throw McError.createNotSupported("Unexpected value: " + value);
					}

					@Override
					public McRealDataValue visitString(McStringDataValue value) {
						String rawString = StringUtils.deleteWhitespace(value.stringValue());

						int lastDecimalPoint = rawString.lastIndexOf('.');
						int firstDecimalPoint = rawString.indexOf('.');
						int lastComma = rawString.lastIndexOf(',');
						int firstComma = rawString.indexOf(',');

						// An apostrophe after the last '.' or ',' would fall inside the fraction,
						// so "1.234'5" is rejected while "1'234.5" becomes "1234.5".
						int lastApostrophe = rawString.lastIndexOf('\'');

						if ((lastDecimalPoint != -1 && lastApostrophe > lastDecimalPoint) || (lastComma != -1 && lastApostrophe > lastComma)) {
							throw new NumberFormatException("Illegal decimal number format: " + value.stringValue());
						}

						// The indices were taken before this removal; dropping apostrophes shifts
						// positions but keeps the relative order of '.' and ',' that the tests
						// below compare.
						rawString = StringUtils.remove(rawString, '\'');

						// Without a dot, several commas group thousands ("1,234,567" becomes
						// "1234567") but a lone comma is the decimal point, so "1,234" becomes
						// "1.234".
						if (firstDecimalPoint == -1) {
							if (lastComma > firstComma) {
								rawString = StringUtils.remove(rawString, ',');
							} else {
								rawString = StringUtils.replaceChars(rawString, ',', '.');
							}
						} else {
							// Several dots, or a comma after the dot, make ',' the decimal point:
							// "1.234.567,89" becomes "1234567.89", while two commas, or a comma
							// before the last of several dots as in "1,234.567.8", are rejected.
							if (lastDecimalPoint > firstDecimalPoint || lastComma > lastDecimalPoint) {
								if (lastComma > firstComma) {
									throw new NumberFormatException("Illegal decimal number format: " + value.stringValue());
								}
								if (lastComma > -1 && lastComma < lastDecimalPoint && lastDecimalPoint > firstDecimalPoint) {
									throw new NumberFormatException("Illegal decimal number format: " + value.stringValue());
								}
								rawString = StringUtils.remove(rawString, '.');
								rawString = StringUtils.replaceChars(rawString, ',', '.');
							} else {
								// A single dot with no comma after it is the decimal point:
								// "1,234.5" becomes "1234.5".
								rawString = StringUtils.remove(rawString, ',');
							}
						}

						// Accounting-style negatives: "(12.5)" becomes "-12.5". Text that
						// parseDouble cannot read throws NumberFormatException out of this
						// strategy.
						if (rawString.startsWith("(") && rawString.endsWith(")")) {
							rawString = StringUtils.remove(StringUtils.replaceChars(rawString, '(', '-'), ')');
						}
						final double real = Double.parseDouble(rawString);
						return McRealDataValue.create(real);
					}
				});
			}
			return McRealDataValue.getNull();
		}

	};

}
