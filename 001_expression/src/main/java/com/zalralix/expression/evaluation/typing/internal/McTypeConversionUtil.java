/*
 * Decides the types involved when expression operators meet operands of the kinds integer, real,
 * amount, string, boolean, date, time, data map and popup, and converts literal values to a chosen
 * type. getBinaryOperationTypeMapping picks one of six stateless singleton lookups for a binary
 * operator. Each lookup's findResultType returns the result type plus any operand or result
 * promotions, or an empty option when the pair is not allowed. The find…Promotion methods give a
 * single common type for two or three operands. The checkType methods and the message builders
 * report mismatches through McError.
 */
package com.zalralix.expression.evaluation.typing.internal;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.api.data.type.McDataMapDataType;
import com.zalralix.api.data.type.McDateDataType;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.McRealDataType;
import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.api.data.type.McTimeDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.evaluation.internal.McEvaluatorUtil;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;

import java.math.BigDecimal;

/**
 * All members are static and hold no mutable state, so calls may come in any order.
 */
public final class McTypeConversionUtil {

	private McTypeConversionUtil() {}
	/**
	 * Promotion options are built once and shared; P_NONE is the empty option that every lookup
	 * uses to mean "no change" or "no common type".
	 */
	private static final MiOpt<MiDataType> P_INTEGER = McOpt.opt(McIntegerDataType.get());
	private static final MiOpt<MiDataType> P_DECIMAL = McOpt.opt(McRealDataType.get());
	private static final MiOpt<MiDataType> P_AMOUNT = McOpt.opt(McAmountDataType.get());
	private static final MiOpt<MiDataType> P_BOOLEAN = McOpt.opt(McBooleanDataType.get());
	private static final MiOpt<MiDataType> P_STRING = McOpt.opt(McStringDataType.getUnlimited());
	private static final MiOpt<MiDataType> P_DATA_MAP = McOpt.opt(McDataMapDataType.get());
	private static final MiOpt<MiDataType> P_DATE = McOpt.opt(McDateDataType.get());
	private static final MiOpt<MiDataType> P_TIME = McOpt.opt(McTimeDataType.get());
	private static final MiOpt<MiDataType> P_NONE = McOpt.none();
	/**
	 * Bare types used as the result type of an OperationPromotion, as opposed to the P_ options
	 * used as promotions.
	 */
	private static final MiDataType T_INTEGER = McIntegerDataType.get();
	private static final MiDataType T_DECIMAL = McRealDataType.get();
	private static final MiDataType T_AMOUNT = McAmountDataType.get();
	private static final MiDataType T_BOOLEAN = McBooleanDataType.get();
	private static final MiDataType T_STRING = McStringDataType.getUnlimited();

	/** Returns the promotion option matching the kind of the given type */
	@SuppressWarnings("incomplete-switch")
	private static MiOpt<MiDataType> getOption(final MiDataType dataType) {
		// Maps a type's kind to its canonical option, so two types of the same kind promote to one
		// shared type, such as the unlimited string.
		switch (dataType.getType()) {
		case AMOUNT:
			return P_AMOUNT;
		case DATE:
			return P_DATE;
		case DATA_MAP:
			return P_DATA_MAP;
		case INTEGER:
			return P_INTEGER;
		case BOOLEAN:
			return P_BOOLEAN;
		case REAL:
			return P_DECIMAL;
		case POPUP:
			// Popup types keep their own instance rather than a shared canonical one, so the
			// returned option carries that exact type.
			return McOpt.<MiDataType>opt(dataType);
		case STRING:
			return P_STRING;
		case TIME:
			return P_TIME;
		}
		// Kinds not listed in the switch get the empty option.
		return P_NONE;
	}

	/**
	 * Only a result type is given, so neither operand is promoted.
	 */
	private static MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> getOperationPromotion(final MiDataType resultType) {
		return McOpt.<MiBinaryOperationTypeMapping.OperationPromotion>opt(new MiBinaryOperationTypeMapping.OperationPromotion(resultType));
	}

	/**
	 * The second and third arguments are the promotions for the left and right operand; P_NONE
	 * leaves that side as it is.
	 */
	private static MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> getOperationPromotion(final MiDataType resultType, final MiOpt<MiDataType> leftOperandTypePromotion, final MiOpt<MiDataType> rightOperandTypePromotion) {
		return McOpt.<MiBinaryOperationTypeMapping.OperationPromotion>opt(new MiBinaryOperationTypeMapping.OperationPromotion(resultType, leftOperandTypePromotion, rightOperandTypePromotion));
	}

	/**
	 * The fourth argument is a promotion applied to the result type.
	 */
	private static MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> getOperationPromotion(final MiDataType resultType, final MiOpt<MiDataType> leftOperandTypePromotion, final MiOpt<MiDataType> rightOperandTypePromotion,
			final MiOpt<MiDataType> resultTypePromotion) {
		return McOpt.<MiBinaryOperationTypeMapping.OperationPromotion>opt(new MiBinaryOperationTypeMapping.OperationPromotion(resultType, leftOperandTypePromotion, rightOperandTypePromotion, resultTypePromotion));
	}
	
	/** Calculates the type to which both operands of a numeric binary operation can be promoted.
	 * NB: commutative.
	 */
	public final static MiOpt<MiDataType> findGenerallyApplicablePromotion(final MiDataType leftOperandType,
			final MiDataType rightOperandType) {
		// Only the kinds are compared, not the full types.
		final MiDataType.MeType aType = leftOperandType.getType();
		final MiDataType.MeType bType = rightOperandType.getType();
		// Same kind gives that kind's canonical option, e.g. two strings of any limit give the
		// unlimited string.
		if (aType == bType) {
			return getOption(leftOperandType); // If same type, result has the same type
		}

		// We assume commutativity
		switch (aType) {
		// Only mixing integer with real or amount is defined, and each pair is listed in both
		// orders, which keeps the method commutative. Real with amount falls through to the empty
		// option here.
		case INTEGER:
			switch (bType) {
			case REAL:
				return P_DECIMAL;
			case AMOUNT:
				return P_AMOUNT;
			}
			break;

		case REAL:
			switch (bType) {
			case INTEGER:
				return P_DECIMAL;
			}
			break;

		case AMOUNT:
			switch (bType) {
			case INTEGER:
				return P_AMOUNT;
			}
			break;
		}
		// Reached for mixed kinds without a rule, e.g. date with time, or real with amount.
		return P_NONE; // no promotion defined by this operation
	}

	/** Special case of adding where a comparison is sought.
	 * We let the numbers be comparable rather than insisting on both being real
	 * or both being amounts.
	 */
	public final static MiOpt<MiDataType> findComparisonApplicablePromotion(final MiDataType leftOperandType, final MiDataType rightOperandType) {
		final MiDataType.MeType aType = leftOperandType.getType();
		final MiDataType.MeType bType = rightOperandType.getType();

		// amount and real are compared as decimals
		if (aType == MiDataType.MeType.AMOUNT && bType == MiDataType.MeType.REAL || aType == MiDataType.MeType.REAL && bType == MiDataType.MeType.AMOUNT) {
			// Real with amount meets on decimal only here; findGenerallyApplicablePromotion alone
			// gives no common type for this pair.
			return P_DECIMAL;
		}

		// Just use the classical promotion for the rest
		return findGenerallyApplicablePromotion(leftOperandType, rightOperandType);
	}

	/** Finds a type to which all of the three given types can be promoted to
	 *  allow comparison of the parts.
	 *  <code>quantityType</code> must be promotable to both <code> lowerEndpointType</code>
	 *  , <code> upperEndpointType</code>
	 */
	public final static MiOpt<MiDataType> findPromotionTargetType(final MiDataType quantityType, final MiDataType lowerEndpointType, final MiDataType upperEndpointType) {
		// The quantity is first unified with each endpoint on its own, then the two results are
		// unified. For an integer quantity, an integer lower end and a real upper end:
		// integer/integer gives integer, integer/real gives decimal, and integer/decimal gives
		// decimal.
		final MiOpt<MiDataType> lowerEndpointPromotion = findComparisonApplicablePromotion(quantityType, lowerEndpointType);
		final MiOpt<MiDataType> upperEndpointPromotion = findComparisonApplicablePromotion(quantityType, upperEndpointType);
		// MiOpt is iterated as an optional, so the inner return runs at most once, and only when
		// both endpoint promotions exist.
		for (final MiDataType lowerEndpointPromotedType : lowerEndpointPromotion) {
			for (final MiDataType upperEndpointPromotedType : upperEndpointPromotion) {
				return findComparisonApplicablePromotion(lowerEndpointPromotedType, upperEndpointPromotedType);
			}
		}

		// Either endpoint had no common type with the quantity.
		return P_NONE; // we could not find a suitable promotion
	}

	/** Returns the operation promotion type mapping for a given operator. */
	@SuppressWarnings("incomplete-switch")
	public static final MiBinaryOperationTypeMapping getBinaryOperationTypeMapping(final MeBinaryOperator operator) {
		// Each case returns a shared singleton, and several operators share one.
		switch (operator) {
		case ADD:
			return PlusPromotionLookup.INSTANCE;
		case DIVIDE:
			return DividePromotionLookup.INSTANCE;
		case EQUAL:
			return EqualityPromotionLookup.INSTANCE;
		case GREATER_THAN:
		case GREATER_THAN_OR_EQUAL:
		case LESS_THAN:
		case LESS_THAN_OR_EQUAL:
			return RelationalPromotionLookup.INSTANCE;
		case LIKE:
			return LikePromotionLookup.INSTANCE;
		// Modulus uses the division rules, so integer % integer is typed as decimal.
		case MODULUS:
			return DividePromotionLookup.INSTANCE;
		case MULTIPLY:
			return MultiplyPromotionLookup.INSTANCE;
		// Not-equal shares the equality rules.
		case NOT_EQUAL:
			return EqualityPromotionLookup.INSTANCE;
		case SUBTRACT:
			return MinusPromotionLookup.INSTANCE;
		}
		// Only reached for an operator absent from the switch.
		throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
	}

	/**
	 * Converts a literal value so that it matches the given type.
	 * If the target type is a String, then we assume StringFormatting is done
	 * in another way.
	 */
	public static final McDataValue convertLiteralValue(final McDataValue value, final MiDataType targetType) {
		// The source kind is taken from the value itself, so the casts below rely on value objects
		// matching their declared kind.
		final MiDataType sourceType = value.getType();

		switch (sourceType.getType()) {
		case INTEGER:
			switch (targetType.getType()) {
			case INTEGER:
				return value;
			case REAL:
				// The int is widened to a real with the same numeric value.
				return McRealDataValue.create(((McIntegerDataValue)value).intValue());
			case STRING:
				return value;
			case AMOUNT:
				// Amounts are stored in hundredths; multiplying by 100L works in long arithmetic,
				// so 3 becomes 300 without int overflow.
				return McAmountDataValue.create(((McIntegerDataValue)value).intValue() * 100L);
			default:
				break;
			}
			break;

		case REAL:
			switch (targetType.getType()) {
			case INTEGER:
				return value;
			case REAL:
				return value;
			case STRING:
				return value;
			case AMOUNT:
				// Scaled to hundredths before the rest of the fraction is dropped, so 2.75 becomes 275
				// hundredths (2.75).
				return McAmountDataValue.create(((McRealDataValue)value).decimalValue().movePointRight(2).longValue());
			default:
				break;
			}
			break;

		case AMOUNT:
			switch (targetType.getType()) {
			case AMOUNT:
				return value;
			case INTEGER:
			case REAL: {
				// For an amount of 1234 hundredths, BigDecimal.valueOf(1234, 2) gives 12.34 and
				// toPlainString yields "12.34" with no exponent, which is parsed into a real.
				// Integer and real targets both receive this real value.
				final long longValue = ((McAmountDataValue)value).longValue();
				// amounts are held in hundredths
				final String stringValue = BigDecimal.valueOf(longValue, 2).toPlainString();
				return McRealDataValue.create(stringValue);
			}
			case STRING:
				return value;
			default:
				break;
			}
			break;

		default:
			// Other kinds, such as date, time, boolean, data map and popup, convert only to an
			// equal type or to the unlimited string.
			if (sourceType.equals(targetType)) {
				return value;
			}
			else if (targetType.equals(T_STRING)) {
				return value;
			}
			break;
		}
		// Reached for every pair without a rule above, e.g. integer to date, or boolean to
		// integer.
		throw McError.create(noConversionMessage(sourceType, targetType)); // no conversion defined
	}

	/**
	 * Verify that the operand is compatible with the operator in a unary expression.
	 *
	 * If the operand is invalid,
	 * throws an error with description explaining that the operator is not defined
	 * for the operand
	 * @param operator
	 * @param operandType
	 * @throws error in case operand is illegal
	 */
	@SuppressWarnings("incomplete-switch")
	public static void checkType(final MeUnaryOperator operator, final MiDataType operandType) {
		// Operators not listed in the switch pass without any check.
		switch (operator) {
		case NOT:
			expectBoolean(operator, operandType);
			break;
		case PLUS:
		case MINUS:
			expectNumeric(operator, operandType);
			break;
		}
	}

	/**
	 * Verify that the operands are compatible with the operator in a boolean expression.
	 *
	 * If either operand is not boolean, throws an error with description explaining
	 * that the operator is not defined for the operands
	 * @param operator
	 * @param leftOperandType
	 * @param rightOperandType
	 * @throws error in case an operand is illegal
	 */
	public static void checkType(final MeBooleanOperator operator, final MiDataType leftOperandType, final MiDataType rightOperandType) {
		// Both sides must be boolean; on failure the message lists both operand types even if only
		// one is wrong.
		if (leftOperandType.getType() == MiDataType.MeType.BOOLEAN && rightOperandType.getType() == MiDataType.MeType.BOOLEAN) {
			return;
		}
		throw McError.create(operatorNotDefinedMessage(operator.getSymbol(), leftOperandType, rightOperandType));
	}

	/**
	 * Returns normally for the three numeric kinds and throws for any other kind.
	 */
	private static void expectNumeric(final MeUnaryOperator operator, final MiDataType dataType) {
		switch (dataType.getType()) {
		case AMOUNT:
		case INTEGER:
		case REAL:
			return; // Allowed
		default:
			failOperatorNotDefinedForOperandType(operator, dataType);
			break;
		}
	}

	/**
	 * Returns normally only for boolean and throws for any other kind.
	 */
	private static void expectBoolean(final MeUnaryOperator operator, final MiDataType dataType) {
		switch (dataType.getType()) {
		case BOOLEAN:
			return; // Allowed
		default:
			failOperatorNotDefinedForOperandType(operator, dataType);
			break;
		}
	}

	/**
	 * Always throws; the message names the operator symbol and the one operand type.
	 */
	private static void failOperatorNotDefinedForOperandType(final MeUnaryOperator operator, final MiDataType dataType) {
		throw McError.create(operatorNotDefinedMessage(operator.getSymbol(), dataType));
	}

	/**
	 * Builds text such as "The operator + is undefined for arguments of types A, B", where A and B
	 * are the names from McEvaluatorUtil.typename. One type gives the singular "argument of type
	 * A", and no types end the text after "undefined".
	 */
	public static final String operatorNotDefinedMessage(final String symbol, final MiDataType... operandTypes) {
		final StringBuilder sb = new StringBuilder();
		sb.append("The operator ");
		sb.append(symbol);
		sb.append(" is undefined");
		if (operandTypes.length > 0) {
			sb.append(" for argument");
			if (operandTypes.length > 1) {
				sb.append("s");
			}
			sb.append(" of type");
			if (operandTypes.length > 1) {
				sb.append("s");
			}
			sb.append(" ");
			final MiDataType firstType = operandTypes[0];
			sb.append(McEvaluatorUtil.typename(firstType));
			for (int i = 1;i < operandTypes.length;i++) {
				final MiDataType subsequentType = operandTypes[i];
				sb.append(", ");
				sb.append(McEvaluatorUtil.typename(subsequentType));
			}
		}
		return sb.toString();
	}

	/**
	 * The types are listed in the order given and separated by ", ".
	 */
	public static final String noPromotionTargetMessage(final MiDataType... operandTypes) {
		final StringBuilder sb = new StringBuilder();
		sb.append("Type mismatch: no type conversion can unify types ");
		// With no types the text ends after "types " with nothing appended.
		if (operandTypes.length > 0) {
			final MiDataType firstType = operandTypes[0];
			sb.append(McEvaluatorUtil.typename(firstType));
			for (int i = 1;i < operandTypes.length;i++) {
				final MiDataType subsequentType = operandTypes[i];
				sb.append(", ");
				sb.append(McEvaluatorUtil.typename(subsequentType));
			}
		}
		return sb.toString();
	}

	/**
	 * Used by convertLiteralValue when no conversion rule matches.
	 */
	public static final String noConversionMessage(final MiDataType sourceType, final MiDataType targetType) {
		return "Type mismatch: cannot convert from " + McEvaluatorUtil.typename(sourceType) + " to " + McEvaluatorUtil.typename(targetType);
	}

	// Type operation maps

	private static enum PlusPromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			// A string on either side makes this concatenation: both operands are promoted to the
			// unlimited string, e.g. integer + string gives string. All other pairs use the
			// subtraction rules.
			if (aType == MiDataType.MeType.STRING || bType == MiDataType.MeType.STRING) {
				return getOperationPromotion(T_STRING, P_STRING, P_STRING);
			}
			return MinusPromotionLookup.INSTANCE.findResultType(leftOperandType, rightOperandType);
		}
	};

	/**
	 * Any two values of the same kind may be compared for equality, including booleans, data maps
	 * and popups, which the relational rules reject.
	 */
	private static enum EqualityPromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			// Check if the types are equal
			if (aType == bType) {
				// Equal kinds need no operand promotion; the result is boolean.
				return getOperationPromotion(T_BOOLEAN);
			}

			// Accept any relational compatibility
			return RelationalPromotionLookup.INSTANCE.findResultType(leftOperandType, rightOperandType);
		}
	};

	/**
	 * Ordering comparisons all yield boolean, and at most one operand is promoted to match the
	 * other, so the pairs are not handled symmetrically in their promotions.
	 */
	private static enum RelationalPromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		@SuppressWarnings("incomplete-switch")
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			switch (aType) {
			case STRING:
				switch (bType) {
				case STRING:
					return getOperationPromotion(T_BOOLEAN);
				}
				break;

			case INTEGER:
				switch (bType) {
				case INTEGER:
					return getOperationPromotion(T_BOOLEAN);
				case AMOUNT:
					// Integer against amount promotes the left (integer) side to amount; amount
					// against integer, below, promotes the right side instead.
					return getOperationPromotion(T_BOOLEAN, P_AMOUNT, P_NONE);
				case REAL:
					return getOperationPromotion(T_BOOLEAN, P_DECIMAL, P_NONE);
				}
				break;

			case AMOUNT:
				switch (bType) {
				case AMOUNT:
					return getOperationPromotion(T_BOOLEAN);
				case INTEGER:
					return getOperationPromotion(T_BOOLEAN, P_NONE, P_AMOUNT);
				case REAL:
					// Amount against real promotes the left (amount) side to decimal, as in
					// findComparisonApplicablePromotion.
					return getOperationPromotion(T_BOOLEAN, P_DECIMAL, P_NONE);
				}
				break;

			case REAL:
				switch (bType) {
				case REAL:
					return getOperationPromotion(T_BOOLEAN);
				case INTEGER:
					// Integer on the right is promoted to decimal, and an explicit empty result
					// promotion is passed, which should match the three-argument form.
					return getOperationPromotion(T_BOOLEAN, P_NONE, P_DECIMAL, P_NONE);
				case AMOUNT:
					return getOperationPromotion(T_BOOLEAN, P_NONE, P_DECIMAL);
				}
				break;

			case DATE:
				switch (bType) {
				case DATE:
					return getOperationPromotion(T_BOOLEAN);
				}
				break;

			case TIME:
				switch (bType) {
				case TIME:
					return getOperationPromotion(T_BOOLEAN);
				}
				break;

			}

			// For any other combination then return fail
			return MiBinaryOperationTypeMapping.OperationPromotion.noPromotion();
		}
	};

	/**
	 * LIKE accepts only string against string, with no promotion.
	 */
	private static enum LikePromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;

		@Override
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();
			if (aType == MiDataType.MeType.STRING && bType == MiDataType.MeType.STRING) {
				return getOperationPromotion(T_BOOLEAN);
			}
			return MiBinaryOperationTypeMapping.OperationPromotion.noPromotion();
		}

	};

	/**
	 * Subtraction needs the same money kind on both sides: amount only with amount, while integer
	 * and real mix into decimal. Amount with integer or real has no result type. Addition reuses
	 * this table for every non-string pair.
	 */
	private static enum MinusPromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		@SuppressWarnings("incomplete-switch")
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			switch (aType) {
			case AMOUNT:
				switch (bType) {
				case AMOUNT:
					return getOperationPromotion(T_AMOUNT);
				}
				break;

			case INTEGER:
				switch (bType) {
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				case INTEGER:
					return getOperationPromotion(T_INTEGER);
				}
				break;

			case REAL:
				switch (bType) {
				case INTEGER:
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				}
				break;
			}
			// Covers every other pair, e.g. amount - integer or date - date.
			return MiBinaryOperationTypeMapping.OperationPromotion.noPromotion(); // no promotion defined by this operation
		}
	};

	/**
	 * Multiplication scales amounts: integer with amount stays amount. Real with amount is
	 * computed as decimal and then promoted back to amount, in either operand order. Amount times
	 * amount is not defined.
	 */
	private static enum MultiplyPromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		@SuppressWarnings("incomplete-switch")
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			switch (aType) {
			case INTEGER:
				switch (bType) {
				case AMOUNT:
					return getOperationPromotion(T_AMOUNT);
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				case INTEGER:
					return getOperationPromotion(T_INTEGER);
				}
				break;

			case REAL:
				switch (bType) {
				case AMOUNT:
					// Result type decimal plus a result promotion to amount; no operand is
					// promoted.
					return getOperationPromotion(T_DECIMAL, P_NONE, P_NONE, P_AMOUNT);
				case INTEGER:
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				}
				break;

			case AMOUNT:
				switch (bType) {
				case INTEGER:
					return getOperationPromotion(T_AMOUNT);
				case REAL:
					return getOperationPromotion(T_DECIMAL, P_NONE, P_NONE, P_AMOUNT);
				}
			}
			return MiBinaryOperationTypeMapping.OperationPromotion.noPromotion(); // no promotion defined by this operation
		}
	};

	/**
	 * Division, also used for modulus, always yields a decimal result type, so even integer /
	 * integer is typed decimal. An amount divided by integer or real is promoted back to amount.
	 * Amount / amount stays a decimal ratio, and integer or real divided by amount is not defined.
	 */
	private static enum DividePromotionLookup implements MiBinaryOperationTypeMapping {
		INSTANCE;


		@Override
		@SuppressWarnings("incomplete-switch")
		public MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> findResultType(final MiDataType leftOperandType, final MiDataType rightOperandType) {
			final MiDataType.MeType aType = leftOperandType.getType();
			final MiDataType.MeType bType = rightOperandType.getType();

			switch (aType) {
			case INTEGER:
				switch (bType) {
				case INTEGER:
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				}
				break;

			case REAL:
				switch (bType) {
				case INTEGER:
				case REAL:
					return getOperationPromotion(T_DECIMAL);
				}
				break;

			case AMOUNT:
				switch (bType) {
				case INTEGER:
				case REAL:
					// The amount dividend gives a decimal result, which is then promoted to
					// amount, e.g. amount / 4 stays an amount.
					return getOperationPromotion(T_DECIMAL, P_NONE, P_NONE, P_AMOUNT);
				case AMOUNT:
					return getOperationPromotion(T_DECIMAL);
				}

			}
			return MiBinaryOperationTypeMapping.OperationPromotion.noPromotion(); // no promotion defined by this operation
		}
	};

}
