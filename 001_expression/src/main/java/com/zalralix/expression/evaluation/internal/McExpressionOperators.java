/*
 * Implements the expression language's comparison, arithmetic, string and logical operators on
 * McDataValue operands. Each binary operator dispatches twice: an McOperatorVisitor on the left
 * operand picks its concrete type, then a nested visitor on the right operand picks the matching
 * case. Any type pair left unhandled falls to visitDefault, which throws an McError naming the
 * operator and the operands. The equality and ordering operators share compare, which yields an
 * McOrderingRelation. Amounts are handled as long cent counts and converted through decimalVal and
 * decimalToAmount, while real results are computed with BigDecimal under the shared mathContext.
 * like turns a wildcard pattern into a case-insensitive regular expression, and concatenation
 * renders non-string operands with McCanonicalFormatter.
 */
package com.zalralix.expression.evaluation.internal;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The operators of the expression language.
 */
@SuppressWarnings("TS_CONST_NAMING_INCORRECT")
public final class McExpressionOperators {

    /**
     * Equality test. Every left type without an override here (integer, real, amount, string,
     * date, time and others) goes through compare, so such operands are equal only when compare
     * returns EQUAL; popups and booleans are compared here instead. Mismatched types do not yield
     * false: integer 1 = string "1" makes compare's inner visitor throw, and the catch rethrows an
     * McError naming '=' with both operands.
     */
    public static final McBooleanDataValue eq(final McDataValue a, final McDataValue b) {
        final String operator = "=";
        try {
            return a.accept(new McOperatorVisitor<McBooleanDataValue>(operator, a, b) {
                @Override
                public McBooleanDataValue visitDefault(final McDataValue a) {
                    final McOrderingRelation orderingRelation = compare(a, b);
                    final boolean result = orderingRelation == McOrderingRelation.EQUAL;
                    return McBooleanDataValue.create(result);
                }

                @Override
                public McBooleanDataValue visitPopup(final McPopupDataValue a) {
                    // Popups are equal only to popups with the same popup type and the same
                    // literal name, both tested with equalsTS; a popup against any other type
                    // throws through visitDefault.
                    return b.accept(new McOperatorVisitor<McBooleanDataValue>(operator, a, b) {
                        @Override
                        public McBooleanDataValue visitPopup(final McPopupDataValue b) {
                            final boolean result =
                                    a.getPopupType().equalsTS(b.getPopupType()) && a.getLiteralName().equalsTS(b.getLiteralName());
                            return McBooleanDataValue.create(result);
                        }
                    });
                }

                @Override
                public McBooleanDataValue visitBoolean(final McBooleanDataValue a) {
                    // Booleans compare by value and only with booleans.
                    return b.accept(new McOperatorVisitor<McBooleanDataValue>(operator, a, b) {
                        @Override
                        public McBooleanDataValue visitBoolean(final McBooleanDataValue b) {
                            final boolean result = a.booleanValue() == b.booleanValue();
                            return McBooleanDataValue.create(result);
                        }
                    });
                }
            });
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    /**
     * Negation of eq; a failure inside eq is reported again under '!=' so the message names the
     * operator the expression used.
     */
    public static final McBooleanDataValue neq(final McDataValue a, final McDataValue b) {
        final String operator = "!=";
        try {
            final McBooleanDataValue isEqual = eq(a, b);
            final boolean notEqual = !isEqual.booleanValue();
            return McBooleanDataValue.create(notEqual);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    /**
     * Three-way ordering for numeric, string, date and time values, with no try block of its own:
     * an unsupported pair throws an McError naming 'compare', which eq, lt, gt, le and ge catch
     * and re-report under their own symbol. Integer, real and amount can each be compared with any
     * of the three numeric types.
     */
    static final McOrderingRelation compare(final McDataValue a, final McDataValue b) {
        final String operator = "compare";
        return a.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {

            @Override
            public McOrderingRelation visitInteger(final McIntegerDataValue a) {
                // The outer visitor has fixed a as an integer; this nested one picks b's type, and
                // right operands without a case fall to visitDefault and throw.
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitInteger(final McIntegerDataValue b) {
                        return ordering(a.compareTo(b));
                    }

                    @Override
                    public McOrderingRelation visitReal(final McRealDataValue b) {
                        // The integer is widened exactly to BigDecimal; BigDecimal.compareTo
                        // ignores scale, so 2 and 2.00 compare EQUAL.
                        return ordering(decimalVal(a).compareTo(b.decimalValue()));
                    }

                    @Override
                    public McOrderingRelation visitAmount(final McAmountDataValue b) {
                        // Amounts hold cents, so the integer is scaled by 100; the cast to long
                        // happens before the multiplication so the product is computed in long,
                        // not int. Example: integer 3 against amount 299 cents gives 300 > 299, so
                        // GREATER_THAN.
                        final long aCents = (long)a.intValue() * 100L;
                        final long bCents = b.longValue();
                        final int result = aCents < bCents ? -1 : aCents == bCents ? 0 : 1;
                        return ordering(result);
                    }

                });
            }

            @Override
            public McOrderingRelation visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitInteger(final McIntegerDataValue b) {
                        return ordering(a.decimalValue().compareTo(decimalVal(b)));
                    }

                    @Override
                    public McOrderingRelation visitReal(final McRealDataValue b) {
                        return ordering(a.decimalValue().compareTo(b.decimalValue()));
                    }

                    @Override
                    public McOrderingRelation visitAmount(final McAmountDataValue b) {
                        // decimalVal gives the amount in units with scale 2, e.g. 250 cents
                        // becomes 2.50, which compares EQUAL to real 2.5.
                        return ordering(a.decimalValue().compareTo(decimalVal(b)));
                    }
                });
            }

            @Override
            public McOrderingRelation visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitInteger(final McIntegerDataValue b) {
                        // Mirror of the integer-versus-amount case: the integer is scaled to cents
                        // in long arithmetic before comparing.
                        final long aCents = a.longValue();
                        final long bCents = (long)b.intValue() * 100L;
                        final int result = aCents < bCents ? -1 : aCents == bCents ? 0 : 1;
                        return ordering(result);
                    }

                    @Override
                    public McOrderingRelation visitReal(final McRealDataValue b) {
                        return ordering(decimalVal(a).compareTo(b.decimalValue()));
                    }

                    @Override
                    public McOrderingRelation visitAmount(final McAmountDataValue b) {
                        // Same type on both sides, so the amount's own compareTo decides.
                        return ordering(a.compareTo(b));
                    }

                });
            }

            @Override
            public McOrderingRelation visitString(final McStringDataValue a) {
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitString(final McStringDataValue b) {
                        // String.compareTo orders by UTF-16 code units and is case-sensitive, so
                        // "B" sorts before "a"; like, by contrast, ignores case.
                        return ordering(a.stringValue().compareTo(b.stringValue()));
                    }
                });
            }

            @Override
            public McOrderingRelation visitDate(final McDateDataValue a) {
                // Dates only compare with dates, and times only with times; any other right
                // operand fails.
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitDate(final McDateDataValue b) {
                        return ordering(a.compareTo(b));
                    }
                });
            }

            @Override
            public McOrderingRelation visitTime(final McTimeDataValue a) {
                return b.accept(new McOperatorVisitor<McOrderingRelation>(operator, a, b) {
                    @Override
                    public McOrderingRelation visitTime(final McTimeDataValue b) {
                        return ordering(a.compareTo(b));
                    }
                });
            }

        });
    }

    /**
     * Each of the four ordering operators maps compare's result to a boolean and rewraps any
     * failure under its own symbol; le and ge accept two of the three relations.
     */
    public static final McBooleanDataValue lt(final McDataValue a, final McDataValue b) {
        final String operator = "<";
        try {
            final McOrderingRelation orderingRelation = compare(a, b);
            final boolean result = orderingRelation == McOrderingRelation.LESS_THAN;
            return McBooleanDataValue.create(result);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    public static final McBooleanDataValue gt(final McDataValue a, final McDataValue b) {
        final String operator = ">";
        try {
            final McOrderingRelation orderingRelation = compare(a, b);
            final boolean result = orderingRelation == McOrderingRelation.GREATER_THAN;
            return McBooleanDataValue.create(result);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    public static final McBooleanDataValue le(final McDataValue a, final McDataValue b) {
        final String operator = "<=";
        try {
            final McOrderingRelation orderingRelation = compare(a, b);
            final boolean result = orderingRelation == McOrderingRelation.LESS_THAN || orderingRelation == McOrderingRelation.EQUAL;
            return McBooleanDataValue.create(result);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    public static final McBooleanDataValue ge(final McDataValue a, final McDataValue b) {
        final String operator = ">=";
        try {
            final McOrderingRelation orderingRelation = compare(a, b);
            final boolean result = orderingRelation == McOrderingRelation.GREATER_THAN || orderingRelation == McOrderingRelation.EQUAL;
            return McBooleanDataValue.create(result);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    /**
     * Addition, or string concatenation whenever either operand is a string. The outer
     * visitDefault covers left types with no override here, such as boolean, date, time or popup:
     * they can only be added to a string. Integer and amount never mix, so integer + amount and
     * real + amount fail.
     */
    public static final McDataValue plus(final McDataValue a, final McDataValue b) {
        final String operator = "+";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
            @Override
            public McDataValue visitDefault(final McDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitString(final McStringDataValue b) {
                        return concat(a, b);
                    }
                });
            }

            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final int result = a.intValue() + b.intValue();
                        return McIntegerDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        // Mixing integer and real widens the integer exactly and yields a real;
                        // BigDecimal.add without a MathContext does not round the sum.
                        final BigDecimal result = decimalVal(a).add(b.decimalValue());
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitString(final McStringDataValue b) {
                        return concat(a, b);
                    }
                });
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = a.decimalValue().add(decimalVal(b));
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = a.decimalValue().add(b.decimalValue());
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitString(final McStringDataValue b) {
                        return concat(a, b);
                    }
                });
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        // Both amounts are cent counts, so the sum is taken in cents: 150 + 275
                        // gives 425, i.e. 4.25.
                        final long result = a.longValue() + b.longValue();
                        return McAmountDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitString(final McStringDataValue b) {
                        return concat(a, b);
                    }
                });
            }

            // A string on the left concatenates with any right operand, which concat renders
            // through McCanonicalFormatter.
            @Override
            public McDataValue visitString(final McStringDataValue a) {
                return concat(a, b);
            }
        });
    }

    /**
     * Subtraction on numbers only. Unlike plus there is no string case, and amounts subtract only
     * from amounts, so amount - integer and integer - amount both fail.
     */
    public static final McDataValue minus(final McDataValue a, final McDataValue b) {
        final String operator = "-";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final int result = a.intValue() - b.intValue();
                        return McIntegerDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).subtract(b.decimalValue());
                        return McRealDataValue.create(result);
                    }
                });
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = a.decimalValue().subtract(decimalVal(b));
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = a.decimalValue().subtract(b.decimalValue());
                        return McRealDataValue.create(result);
                    }
                });
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        final long result = a.longValue() - b.longValue();
                        return McAmountDataValue.create(result);
                    }
                });
            }
        });
    }

    /**
     * Multiplication. An amount may be scaled by an integer or a real on either side, but amount *
     * amount is not defined; integer and real products follow the same widening as plus.
     */
    public static final McDataValue mult(final McDataValue a, final McDataValue b) {
        final String operator = "*";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {

            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {

                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final int result = a.intValue() * b.intValue();
                        return McIntegerDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).multiply(b.decimalValue());
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        // The int is widened to long before it multiplies the cent count: 3 × 150
                        // cents gives 450 cents, i.e. 4.50, with no rounding needed.
                        final long result = a.intValue() * b.longValue();
                        return McAmountDataValue.create(result);
                    }

                });
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {

                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = a.decimalValue().multiply(decimalVal(b));
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = a.decimalValue().multiply(b.decimalValue());
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        // A real factor can produce fractions of a cent, so the product goes
                        // through decimalToAmount, which rounds half up: 1.5 × 0.01 is 0.015, i.e.
                        // 1.5 cents, stored as 2 cents.
                        final BigDecimal result = a.decimalValue().multiply(decimalVal(b));
                        return decimalToAmount(result);
                    }

                });
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {

                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final long result = a.longValue() * b.intValue();
                        return McAmountDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).multiply(b.decimalValue());
                        return decimalToAmount(result);
                    }

                });
            }
        });
    }

    /**
     * Division always goes through BigDecimal under mathContext, so integer / integer yields a
     * real: 7 / 2 is 3.5 and 1 / 3 is 0.3333333333333333, cut to 16 significant digits with
     * half-up rounding. A zero divisor makes BigDecimal.divide throw ArithmeticException, which is
     * not converted to an McError here. Integers and reals cannot be divided by an amount.
     */
    public static final McDataValue div(final McDataValue a, final McDataValue b) {
        final String operator = "/";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = decimalVal(a).divide(decimalVal(b), mathContext);
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).divide(b.decimalValue(), mathContext);
                        return McRealDataValue.create(result);
                    }

                });
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = a.decimalValue().divide(decimalVal(b), mathContext);
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = a.decimalValue().divide(b.decimalValue(), mathContext);
                        return McRealDataValue.create(result);
                    }
                });
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        // An amount divided by a number stays an amount, rounded to whole cents:
                        // 10.00 / 3 is 3.333333333333333, i.e. 333.33 cents, stored as 333.
                        final BigDecimal result = decimalVal(a).divide(decimalVal(b), mathContext);
                        return decimalToAmount(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).divide(b.decimalValue(), mathContext);
                        return decimalToAmount(result);
                    }

                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        // Amount over amount is a pure ratio, so the result is a real: 5.00 / 2.00
                        // gives the value 2.5.
                        final BigDecimal result = decimalVal(a).divide(decimalVal(b), mathContext);
                        return McRealDataValue.create(result);
                    }
                });
            }
        });
    }

    /**
     * Remainder with the same type table as div. Integer pairs use Java's %, whose result takes
     * the dividend's sign (-7 % 3 is -1) and which throws ArithmeticException on a zero divisor;
     * the other cases use BigDecimal.remainder under mathContext, whose result also takes the
     * dividend's sign.
     */
    public static final McDataValue mod(final McDataValue a, final McDataValue b) {
        final String operator = "%";

        return a.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final int result = a.intValue() % b.intValue();
                        return McIntegerDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).remainder(b.decimalValue(), mathContext);
                        return McRealDataValue.create(result);
                    }
                });
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        final BigDecimal result = a.decimalValue().remainder(decimalVal(b), mathContext);
                        return McRealDataValue.create(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = a.decimalValue().remainder(b.decimalValue(), mathContext);
                        return McRealDataValue.create(result);
                    }
                });
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return b.accept(new McOperatorVisitor<McDataValue>(operator, a, b) {
                    @Override
                    public McDataValue visitInteger(final McIntegerDataValue b) {
                        // The remainder of an amount by a number is still money: 10.00 % 3 is
                        // 1.00, returned as 100 cents.
                        final BigDecimal result = decimalVal(a).remainder(decimalVal(b), mathContext);
                        return decimalToAmount(result);
                    }

                    @Override
                    public McDataValue visitReal(final McRealDataValue b) {
                        final BigDecimal result = decimalVal(a).remainder(b.decimalValue(), mathContext);
                        return decimalToAmount(result);
                    }

                    @Override
                    public McDataValue visitAmount(final McAmountDataValue b) {
                        // Amount % amount is returned as a real in currency units, matching the
                        // result type of amount / amount: 10.00 % 3.00 gives 1.00.
                        final BigDecimal result = decimalVal(a).remainder(decimalVal(b), mathContext);
                        return McRealDataValue.create(result);
                    }
                });
            }
        });
    }

    /**
     * Pattern match. Both operands are first turned into strings (non-strings through the
     * canonical formatter), the right one is translated into a regular expression, and the whole
     * left string must match it, ignoring case. Any Exception on the way is rethrown as an McError
     * naming 'like' with both operands.
     */
    public static final McBooleanDataValue like(final McDataValue a, final McDataValue b) {
        final String operator = "like";
        try {
            final McStringDataValue stringDataValue = toStringDataValue(a);
            final McStringDataValue pattern = toStringDataValue(b);
            final Pattern regExPattern = createRegExPatternFromLikePattern(pattern);
            final Matcher matcher = regExPattern.matcher(stringDataValue.stringValue());
            final boolean isLike = matcher.matches();
            return McBooleanDataValue.create(isLike);
        } catch (final Exception e) {
            throw fail(operator, a, b);
        }
    }

    /**
     * Translates like syntax: '*' matches any run of characters, '?' exactly one, and a backslash
     * before '*' or '?' makes that character literal. Example: a*b?\* becomes ^a.*b.\*$. The ^ and
     * $ anchors, together with Matcher.matches in like, require the whole string to match.
     */
    private static Pattern createRegExPatternFromLikePattern(final McStringDataValue likePattern) {
        final CharacterIterator chars = new StringCharacterIterator(likePattern.stringValue());
        final StringBuilder sb = new StringBuilder();
        sb.append('^');
        for (char c = chars.first(); c != CharacterIterator.DONE; c = chars.next()) {
            switch(c) {
            // Regular expression metacharacters are matched literally
            case '^':
            case '$':
            case '[':
            case ']':
            case '(':
            case ')':
            case '{':
            case '}':
            case '|':
            case '.':
            case '+':
                // The backslash prefix makes the regex treat the character as itself: a.b becomes
                // a\.b, which matches only a literal dot.
                sb.append('\\').append(c);
                break;
            case '*':
                // Without the DOTALL flag '.' does not match line terminators, so neither '*' nor
                // '?' can span a newline.
                sb.append('.').append('*');
                break;
            case '?':
                sb.append('.');
                break;
            case '\\':
                // Look ahead one character. For \* or \? the pair is copied unchanged, which in
                // the regex escapes the wildcard.
                final char next = chars.next();
                if(next != CharacterIterator.DONE && (next == '*' || next == '?')) {
                    sb.append(c).append(next);
                } else {
                    // Any other backslash becomes \\ so it matches a literal backslash; previous()
                    // steps back so the loop's next() hands the following character to the switch.
                    // For a trailing backslash next() returned DONE, previous() returns to the
                    // backslash, and the loop then ends normally.
                    sb.append(c).append(c);
                    chars.previous();
                }
                break;
            default:
                sb.append(c);
                break;
            }
        }
        sb.append('$');
        // CASE_INSENSITIVE is why "ABC" like "a*" is true.
        return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE);
    }

    /**
     * Negation for integer, real and amount; any other type fails with the single-operand message,
     * which names no second operand.
     */
    public static final McDataValue unaryMinus(final McDataValue a) {
        final String operator = "unary minus";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a) {
            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return McIntegerDataValue.create(-a.intValue());
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return McRealDataValue.create(a.decimalValue().negate());
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                // Amounts negate their cent count: 450 becomes -450, i.e. -4.50.
                return McAmountDataValue.create(-a.longValue());
            }
        });
    }

    /**
     * Returns the operand itself for numeric types; its only effect is to reject non-numeric
     * operands, so unary plus on a string or boolean throws.
     */
    public static McDataValue unaryPlus(final McDataValue a) {
        final String operator = "unary plus";
        return a.accept(new McOperatorVisitor<McDataValue>(operator, a) {
            @Override
            public McDataValue visitInteger(final McIntegerDataValue a) {
                return a;
            }

            @Override
            public McDataValue visitReal(final McRealDataValue a) {
                return a;
            }

            @Override
            public McDataValue visitAmount(final McAmountDataValue a) {
                return a;
            }
        });
    }

    /**
     * Logical not, defined only for booleans.
     */
    public static final McBooleanDataValue unaryNot(final McDataValue a) {
        final String operator = "not";
        return a.accept(new McOperatorVisitor<McBooleanDataValue>(operator, a) {
            @Override
            public McBooleanDataValue visitBoolean(final McBooleanDataValue a) {
                return McBooleanDataValue.create(!a.booleanValue());
            }
        });
    }

    /**
     * Joins the string forms of both operands, so integer 1 + "a" yields the integer's
     * McCanonicalFormatter text followed by a; plus reaches this from every string case, whichever
     * side the string is on.
     */
    static final McDataValue concat(final McDataValue a, final McDataValue b) {
        final McStringDataValue aStringValue = toStringDataValue(a);
        final McStringDataValue bStringValue = toStringDataValue(b);
        return McStringDataValue.createUnlimited(aStringValue.stringValue().concat(bStringValue.stringValue()));
    }

    /**
     * Strings pass through unchanged; every other type is formatted by McCanonicalFormatter, so
     * like and concat see the same text for a given value.
     */
    private static McStringDataValue toStringDataValue(final McDataValue value) {
        return value.accept(new McDefaultDataValueVisitor<McStringDataValue>() {

            @Override
            public McStringDataValue visitDefault(final McDataValue value) {
                return McCanonicalFormatter.INSTANCE.format(value);
            }

            @Override
            public McStringDataValue visitString(final McStringDataValue value) {
                return value;
            }
        });
    }

    /**
     * Exact conversion; BigDecimal.valueOf(long) gives scale 0, so no digits are lost.
     */
    private static BigDecimal decimalVal(final McIntegerDataValue value) {
        return BigDecimal.valueOf(value.intValue());
    }

    /**
     * Amounts are stored as cents, so the long is read with scale 2: 1234 becomes 12.34 and -5
     * becomes -0.05.
     */
    private static BigDecimal decimalVal(final McAmountDataValue value) {
        return BigDecimal.valueOf(value.longValue(), 2);
    }

    /**
     * Builds but does not throw the error; callers write throw fail(...). Each operand appears in
     * the message through its toString.
     */
    private static McError fail(final String operator, final McDataValue a) {
        return McError.create("Operand " + a + " does not define a " + operator + " operator.");
    }

    /**
     * Two-operand form, used by the binary operators and by any visitor that stored a second
     * operand.
     */
    private static McError fail(final String operator, final McDataValue a, final McDataValue b) {
        return McError.create("Operand " + a + " does not define a " + operator + " operator for operand " + b + ".");

    }

    /**
     * Converts a decimal in currency units to whole cents: multiply by 100, round to scale 0 half
     * up, and return the long. Half up rounds ties away from zero, so 2.345 becomes 234.5 cents
     * and then 235, and -0.005 becomes -1 cent. longValueExact throws ArithmeticException if the
     * cent count does not fit in a long.
     */
    static McAmountDataValue decimalToAmount(final BigDecimal decimalValue) {
        final BigDecimal centsExact = decimalValue.multiply(BigDecimal.valueOf(100));
        final BigDecimal centsRounded = centsExact.setScale(0, roundingMode);
        return McAmountDataValue.create(centsRounded.longValueExact());
    }

    /**
     * Shared by mathContext and decimalToAmount. It must stay declared above mathContext: static
     * fields initialize in textual order, and a null rounding mode there would make the
     * MathContext constructor throw during class initialization.
     */
    private static final RoundingMode roundingMode = RoundingMode.HALF_UP;

    /**
     * DECIMAL64 precision, 16 significant digits, with half-up rounding; used by every BigDecimal
     * divide and remainder in this class.
     */
    static final MathContext mathContext = new MathContext(MathContext.DECIMAL64.getPrecision(), roundingMode);

    /**
     * Collapses any comparator result to its sign, since only the sign is meaningful:
     * String.compareTo may return 7 or -32.
     */
    static McOrderingRelation ordering(final int i) {
        if(i == 0) {
            return McOrderingRelation.EQUAL;
        }
        if(i < 0) {
            return McOrderingRelation.LESS_THAN;
        }
        return McOrderingRelation.GREATER_THAN;
    }

    /**
     * Result of compare; eq, lt, gt, le and ge each test it against one or two of these values.
     */
    enum McOrderingRelation {
        LESS_THAN, EQUAL, GREATER_THAN
    }

    /**
     * Base for every operator visitor: any visit method a subclass does not override falls to
     * visitDefault, which throws. Each operator therefore lists only the type pairs it supports,
     * and everything else fails with a message built from the operands stored here.
     */
    static class McOperatorVisitor<T> extends McDefaultDataValueVisitor<T> {
        private final String operator;
        private final McDataValue operand1;
        /**
         * Empty for unary operators, so visitDefault can choose between the one-operand and the
         * two-operand message.
         */
        private final MiOpt<McDataValue> operand2;

        public McOperatorVisitor(final String operator, final McDataValue operand1) {
            this.operator = operator;
            this.operand1 = operand1;
            operand2 = McOpt.none();
        }

        public McOperatorVisitor(final String operator, final McDataValue operand1, final McDataValue operand2) {
            this.operator = operator;
            this.operand1 = operand1;
            this.operand2 = McOpt.opt(operand2);
        }

        /**
         * Never returns normally; it always throws. Nested visitors are built with both a and b,
         * so the message shows both operands whichever side had the unsupported type.
         */
        @Override
        public T visitDefault(final McDataValue value) {
            if(operand2.isDefined()) {
                throw fail(operator, operand1, operand2.get());
            } else {
                throw fail(operator, operand1);
            }
        }

    }

}
