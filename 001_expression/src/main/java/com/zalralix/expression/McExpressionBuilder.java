/*
 * Builds boolean filter expressions through a fluent chain. The enum singleton hands out a
 * comparison builder (rel and the shortcuts eq, neq, ge, le, gt, lt) or a range builder (inrange)
 * bound to one field, and a value method on that builder produces the finished expression.
 * McValueExpr and McRangeExpr turn each typed argument into a data value, place it as a literal
 * node beside a variable node for the field, and wrap the tree with booleanExpression. No state is
 * shared: each builder keeps only its field and operator. String names become keys through key(),
 * and and, or and not on whole expressions go to McExpressionUtil.
 */
package com.zalralix.expression;

import static com.zalralix.util.McKey.key;
import static com.zalralix.util.McOpt.none;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiLiteralName;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The stateless MiExpressionBuilder. Every finished comparison is a parameterless boolean
 * expression whose field is an untyped variable.
 */
public enum McExpressionBuilder implements MiExpressionBuilder {

	/**
	 * The single instance; it has no fields, so it can be shared freely, and getInstance returns
	 * it typed as the interface.
	 */
	INSTANCE;

	public static MiExpressionBuilder getInstance() {
		return INSTANCE;
	}

	/**
	 * Wraps a tree the way McExpressionUtil does: no parameters, no default, boolean result.
	 */
	private static MiExpression<McBooleanDataValue> booleanExpression(final McExpressionAstNode tree) {
		// Every comparison, range test and variable negation built in this class passes through
		// here, so the parameter list, default and result class set here apply to all of them.
		return McExpression.create(tree, McTypeSafe.<MiKey> emptyList(), none(), McBooleanDataValue.class);
	}

	@Override
	public MiExpression<McBooleanDataValue> and(final MiExpression<McBooleanDataValue> leftOperand, final MiExpression<McBooleanDataValue> rightOperand) {
		// and, or and the expression form of not hand their operands to McExpressionUtil
		// unchanged, so the rules for combining whole expressions are decided there, not in this
		// builder.
		return McExpressionUtil.and(leftOperand, rightOperand);
	}

	@Override
	public MiExpression<McBooleanDataValue> or(final MiExpression<McBooleanDataValue> leftOperand, final MiExpression<McBooleanDataValue> rightOperand) {
		return McExpressionUtil.or(leftOperand, rightOperand);
	}

	@Override
	public MiExpression<McBooleanDataValue> not(final MiKey booleanVariable) {
		// A variable is never constant, so McExpressionUtil.not builds the NOT node over it.
		return McExpressionUtil.not(booleanExpression(McExpressionAstNodeFactory.getInstance().variable(booleanVariable)));
	}

	@Override
	public MiExpression<McBooleanDataValue> not(final String booleanVariable) {
		// Each String overload in this class turns the name into a key with key() and calls the
		// MiKey form, so both forms build the same tree for the same name.
		return not(key(booleanVariable));
	}

	@Override
	public MiExpression<McBooleanDataValue> not(final MiExpression<McBooleanDataValue> operand) {
		return McExpressionUtil.not(operand);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> eq(final MiKey field) {
		// The named comparisons only fix the operator and go through rel; no tree is built until a
		// value method is called on the returned builder.
		return rel(field, MeRelOp.EQ);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> eq(final String fieldName) {
		return rel(fieldName, MeRelOp.EQ);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> neq(final MiKey field) {
		return rel(field, MeRelOp.NEQ);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> neq(final String fieldName) {
		return rel(fieldName, MeRelOp.NEQ);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> ge(final MiKey field) {
		return rel(field, MeRelOp.GE);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> ge(final String fieldName) {
		return rel(fieldName, MeRelOp.GE);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> le(final MiKey field) {
		return rel(field, MeRelOp.LE);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> le(final String fieldName) {
		return rel(fieldName, MeRelOp.LE);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> gt(final MiKey field) {
		return rel(field, MeRelOp.GT);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> gt(final String fieldName) {
		return rel(fieldName, MeRelOp.GT);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> lt(final MiKey field) {
		return rel(field, MeRelOp.LT);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> lt(final String fieldName) {
		return rel(fieldName, MeRelOp.LT);
	}

	/**
	 * The alias is one of the operator symbols = != &lt; &gt; &lt;= &gt;=.
	 */
	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> rel(final MiKey field, final String binopOperationAlias) throws IllegalArgumentException {
		// Scans the MeRelOp constants in declaration order and takes the first whose binary
		// operator symbol equals the alias exactly; the match is space-sensitive, so an alias with
		// padding around the symbol is rejected. A null alias never matches, because equals(null)
		// is false, and ends in the exception with 'null' in its message.
		for (final MeRelOp relOp : MeRelOp.values()) {
			if(relOp.asBinaryOperator().getSymbol().equals(binopOperationAlias)) {
				return rel(field, relOp);
			}
		}
		throw new IllegalArgumentException("Not a relational operator: '" + binopOperationAlias + "'");
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> rel(final String fieldName, final String binopOperationAlias) throws IllegalArgumentException {
		return rel(key(fieldName), binopOperationAlias);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> rel(final MiKey field, final MeRelOp binop) {
		// Only stores the field and operator; the returned builder can be reused, and each value
		// call on it makes a new, independent expression.
		return new McValueExpr(field, binop);
	}

	@Override
	public MiValueExpr<MiExpression<McBooleanDataValue>> rel(final String fieldName, final MeRelOp binop) {
		return rel(key(fieldName), binop);
	}

	@Override
	public MiRangeExpr<MiExpression<McBooleanDataValue>> inrange(final MiKey field) {
		// Like rel, this records only the field; the bounds arrive later through a value method of
		// McRangeExpr.
		return new McRangeExpr(field);
	}

	@Override
	public MiRangeExpr<MiExpression<McBooleanDataValue>> inrange(final String fieldName) {
		return inrange(key(fieldName));
	}

	/**
	 * Field - operator - value. Every typed form makes its data value and goes through val, only
	 * field puts a second variable on the right.
	 */
	private static final class McValueExpr implements MiValueExpr<MiExpression<McBooleanDataValue>> {
		/**
		 * The field always ends up on the left of the comparison, as a variable node.
		 */
		private final MiKey field;
		/**
		 * Fixed per builder, so one builder yields only one kind of comparison.
		 */
		private final MeRelOp relOp;

		McValueExpr(final MiKey field, final MeRelOp relOp) {
			this.field = field;
			this.relOp = relOp;
		}

		private MiExpression<McBooleanDataValue> compareWith(final McExpressionAstNode rightOperand) {
			// Builds operator(variable(field), rightOperand) with the result type set to boolean
			// up front, then wraps it with booleanExpression. For eq on field "age" followed by
			// integer(18), the tree is a binary operation whose left is the variable age and whose
			// right is the literal 18.
			return booleanExpression(McExpressionAstNodeFactory.getInstance().binaryOperation(this.relOp.asBinaryOperator(),
					McExpressionAstNodeFactory.getInstance().variable(this.field), rightOperand, McBooleanDataType.get().asPtr()));
		}

		@Override
		public MiExpression<McBooleanDataValue> val(final McDataValue value) {
			// Every typed value method ends here; the value becomes a literal node, whose type is
			// taken from the value itself.
			return compareWith(McExpressionAstNodeFactory.getInstance().literal(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> str(final String value) {
			// Plain strings are wrapped with createUnlimited before becoming a literal, while the
			// McStringDataValue form is used as given.
			return val(McStringDataValue.createUnlimited(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> str(final McStringDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> integer(final int value) {
			return val(McIntegerDataValue.create(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> integer(final McIntegerDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> real(final BigDecimal value) {
			return val(McRealDataValue.create(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> real(final McRealDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> amount(final BigDecimal value) {
			// BigDecimal amounts go through amountOf, which cuts them to hundredths, before the
			// comparison is built.
			return val(amountOf(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> amount(final McAmountDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> bool(final boolean value) {
			return val(McBooleanDataValue.create(value));
		}

		@Override
		public MiExpression<McBooleanDataValue> bool(final McBooleanDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> date(final int year, final int month, final int day) {
			return val(McDateDataValue.create(year, month, day));
		}

		/**
		 * For a calendar set in March, Calendar.MONTH is 2, so month 3 is passed on; the
		 * calendar's hour fields play no part here.
		 */
		@Override
		public MiExpression<McBooleanDataValue> date(final GregorianCalendar value) {
			// Calendar months count from 0, date values from 1.
			return date(value.get(Calendar.YEAR), value.get(Calendar.MONTH) + 1, value.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public MiExpression<McBooleanDataValue> date(final McDateDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> nullDate() {
			// The null date is compared as an ordinary literal; no separate null-test node is
			// built.
			return val(McDateDataValue.getNull());
		}

		@Override
		public MiExpression<McBooleanDataValue> time(final int hour, final int minute, final int second) {
			return val(McTimeDataValue.create(hour, minute, second));
		}

		@Override
		public MiExpression<McBooleanDataValue> time(final GregorianCalendar value) {
			// Reads HOUR_OF_DAY, so 3 pm gives hour 15 rather than 3; milliseconds are dropped and
			// the calendar's own time zone decides the fields.
			return time(value.get(Calendar.HOUR_OF_DAY), value.get(Calendar.MINUTE), value.get(Calendar.SECOND));
		}

		@Override
		public MiExpression<McBooleanDataValue> time(final McTimeDataValue value) {
			return val(value);
		}

		@Override
		public MiExpression<McBooleanDataValue> nullTime() {
			return val(McTimeDataValue.getNull());
		}

		@Override
		public MiExpression<McBooleanDataValue> popup(final MiKey popupView, final String value, final int index) {
			// The popup literal given as text becomes a key, and popup view, key and index go to
			// McPopupDataValue.create together.
			return val(McPopupDataValue.create(popupView, key(value), index));
		}

		@Override
		public MiExpression<McBooleanDataValue> popup(final String popupView, final String value, final int index) {
			return popup(key(popupView), value, index);
		}

		@Override
		public MiExpression<McBooleanDataValue> popup(final MiKey popupView, final MiLiteralName literal, final int index) {
			// Same as the String form, except that the literal name supplies its key through
			// asKey.
			return val(McPopupDataValue.create(popupView, literal.asKey(), index));
		}

		@Override
		public MiExpression<McBooleanDataValue> popup(final String popupView, final MiLiteralName literal, final int index) {
			return popup(key(popupView), literal, index);
		}

		@Override
		public MiExpression<McBooleanDataValue> popup(final McPopupDataValue value) {
			return val(value);
		}

		/**
		 * The null popup of the popup type named by table: the one with an empty literal.
		 */
		@Override
		public MiExpression<McBooleanDataValue> nil(final MiKey table) {
			// Unlike the popup forms, createRawPopup takes no index.
			return val(McPopupDataValue.createRawPopup(table, key("")));
		}

		@Override
		public MiExpression<McBooleanDataValue> nil(final String table) {
			return nil(key(table));
		}

		@Override
		public MiExpression<McBooleanDataValue> field(final MiKey key) {
			// Compares two fields: the right side is a second variable node instead of a literal.
			return compareWith(McExpressionAstNodeFactory.getInstance().variable(key));
		}

		@Override
		public MiExpression<McBooleanDataValue> field(final String fieldName) {
			return field(key(fieldName));
		}
	}

	/**
	 * Field inRange [lo .. hi] with both bounds as literals.
	 */
	private static final class McRangeExpr implements MiRangeExpr<MiExpression<McBooleanDataValue>> {
		private final MiKey field;

		McRangeExpr(final MiKey field) {
			this.field = field;
		}

		@Override
		public MiExpression<McBooleanDataValue> val(final McDataValue rangeStart, final McDataValue rangeEnd) {
			// Fetches the factory once and builds inRange(variable, low, high) with the bounds in
			// the order given; they are not checked or swapped, so str("b", "a") still builds a
			// tree with "b" as the lower endpoint.
			final McExpressionAstNodeFactory factory = McExpressionAstNodeFactory.getInstance();
			return booleanExpression(factory.inRange(factory.variable(this.field), factory.literal(rangeStart), factory.literal(rangeEnd)));
		}

		@Override
		public MiExpression<McBooleanDataValue> str(final String rangeStart, final String rangeEnd) {
			// Both bounds go through createUnlimited, as in the single-value str.
			return val(McStringDataValue.createUnlimited(rangeStart), McStringDataValue.createUnlimited(rangeEnd));
		}

		@Override
		public MiExpression<McBooleanDataValue> str(final McStringDataValue rangeStart, final McStringDataValue rangeEnd) {
			return val(rangeStart, rangeEnd);
		}

		@Override
		public MiExpression<McBooleanDataValue> integer(final int rangeStart, final int rangeEnd) {
			return val(McIntegerDataValue.create(rangeStart), McIntegerDataValue.create(rangeEnd));
		}

		@Override
		public MiExpression<McBooleanDataValue> integer(final McIntegerDataValue rangeStart, final McIntegerDataValue rangeEnd) {
			return val(rangeStart, rangeEnd);
		}

		@Override
		public MiExpression<McBooleanDataValue> real(final BigDecimal rangeStart, final BigDecimal rangeEnd) {
			return val(McRealDataValue.create(rangeStart), McRealDataValue.create(rangeEnd));
		}

		@Override
		public MiExpression<McBooleanDataValue> real(final McRealDataValue rangeStart, final McRealDataValue rangeEnd) {
			return val(rangeStart, rangeEnd);
		}

		@Override
		public MiExpression<McBooleanDataValue> amount(final BigDecimal rangeStart, final BigDecimal rangeEnd) {
			// Each bound is cut to hundredths separately by amountOf.
			return val(amountOf(rangeStart), amountOf(rangeEnd));
		}

		@Override
		public MiExpression<McBooleanDataValue> amount(final McAmountDataValue rangeStart, final McAmountDataValue rangeEnd) {
			return val(rangeStart, rangeEnd);
		}

		@Override
		public MiExpression<McBooleanDataValue> date(final McDateDataValue rangeStart, final McDateDataValue rangeEnd) {
			// Dates and times can be given to a range only as data values; there are no int or
			// calendar forms here.
			return val(rangeStart, rangeEnd);
		}

		@Override
		public MiExpression<McBooleanDataValue> time(final McTimeDataValue rangeStart, final McTimeDataValue rangeEnd) {
			return val(rangeStart, rangeEnd);
		}
	}

	/**
	 * Amounts are held in hundredths; digits beyond them are dropped, as when amount text is read.
	 */
	private static McAmountDataValue amountOf(final BigDecimal value) {
		// movePointRight(2) scales to hundredths and longValue drops the rest toward zero: 12.345
		// becomes 1234.5 and then 1234, and -1.239 becomes -123. A value too large for a long
		// keeps only the low-order 64 bits, as BigDecimal.longValue does, and a null value throws
		// NullPointerException.
		return McAmountDataValue.create(value.movePointRight(2).longValue());
	}
}
