package com.zalralix.expression;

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
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.util.MiKey;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

/**
 * Fluent construction of boolean constraints. A step from MiSimpleExpr picks the field and the
 * comparison, and the returned MiValueExpr or MiRangeExpr takes the value and finishes the
 * expression as T. The TRUE and FALSE here are the same instances as McExpressionUtil's.
 */
public interface MiSimpleExpressionBuilder {

	/**
	 * Any boolean expression of kind field - BINOP - literal
	 */
	public interface MiValueExpr<T> {

		// TODO: missing derivations could be added when necessary

		/**
		 * Value.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T val(McDataValue value);

		/**
		 * Str.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T str(String value); // convenience

		/**
		 * Str.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T str(McStringDataValue value);

		/**
		 * Integer.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T integer(int value); // convenience

		/**
		 * Integer.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T integer(McIntegerDataValue value);

		/**
		 * Real.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T real(BigDecimal value); // convenience

		/**
		 * Real.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T real(McRealDataValue value);

		/**
		 * Amount.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T amount(BigDecimal value); // convenience

		/**
		 * Amount.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T amount(McAmountDataValue value);

		/**
		 * Bool.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T bool(boolean value); // convenience

		/**
		 * Bool.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T bool(McBooleanDataValue value);

		/**
		 * Date.
		 *
		 * @param year the year
		 * @param month the month
		 * @param day the day
		 * @return the t
		 */
		public T date(int year, int month, int day); // convenience

		/**
		 * Date.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T date(GregorianCalendar value); // convenience

		/**
		 * Date.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T date(McDateDataValue value);

		/**
		 * Null date.
		 *
		 * @return the t
		 */
		public T nullDate();

		/**
		 * Time.
		 *
		 * @param hour the hour
		 * @param minute the minute
		 * @param second the second
		 * @return the t
		 */
		public T time(int hour, int minute, int second); // convenience

		/**
		 * Time.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T time(GregorianCalendar value); // convenience

		/**
		 * Time.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T time(McTimeDataValue value);

		/**
		 * Null time.
		 *
		 * @return the t
		 */
		public T nullTime();

		/**
		 * Popup.
		 *
		 * @param popupView the popup view
		 * @param value the value
		 * @param index the index
		 * @return the t
		 */
		public T popup(MiKey popupView, String value, int index); // convenience

		/**
		 * Popup.
		 *
		 * @param popupView the popup view
		 * @param value the value
		 * @param index the index
		 * @return the t
		 */
		public T popup(String popupView, String value, int index); // convenience

		/**
		 * Popup.
		 *
		 * @param popupView the popup view
		 * @param literal the literal
		 * @param index the index
		 * @return the t
		 */
		public T popup(MiKey popupView, MiLiteralName literal, int index); // convenience

		/**
		 * Popup.
		 *
		 * @param popupView the popup view
		 * @param literal the literal
		 * @param index the index
		 * @return the t
		 */
		public T popup(String popupView, MiLiteralName literal, int index); // convenience

		/**
		 * Popup.
		 *
		 * @param value the value
		 * @return the t
		 */
		public T popup(McPopupDataValue value);

		/**
		 * Nil.
		 *
		 * @param table the table
		 * @return the t
		 */
		public T nil(MiKey table); // convenience

		/**
		 * Nil.
		 *
		 * @param table the table
		 * @return the t
		 */
		public T nil(String table); // convenience

		/**
		 * Field.
		 *
		 * @param key the key
		 * @return the t
		 */
		public T field(MiKey key);

		/**
		 * Field.
		 *
		 * @param fieldName the field name
		 * @return the t
		 */
		public T field(String fieldName); // convenience
	}

	/**
	 * The range step. Both bounds of each method share one value type. Unlike MiValueExpr it
	 * offers no popup, nil, field or null-value forms.
	 */
	public interface MiRangeExpr<T> {
		/**
		 * The generic form, for value types without a typed overload.
		 */
		public T val(McDataValue rangeStart, McDataValue rangeEnd);

		public T str(String rangeStart, String rangeEnd);

		public T str(McStringDataValue rangeStart, McStringDataValue rangeEnd);

		public T integer(int rangeStart, int rangeEnd);

		public T integer(McIntegerDataValue rangeStart, McIntegerDataValue rangeEnd);

		public T real(BigDecimal rangeStart, BigDecimal rangeEnd);

		public T real(McRealDataValue rangeStart, McRealDataValue rangeEnd);

		public T amount(BigDecimal rangeStart, BigDecimal rangeEnd);

		public T amount(McAmountDataValue rangeStart, McAmountDataValue rangeEnd);

		public T date(McDateDataValue rangeStart, McDateDataValue rangeEnd);

		public T time(McTimeDataValue rangeStart, McTimeDataValue rangeEnd);

	}

	/**
	 * The entry points of a builder. T is what a finished comparison yields, which for
	 * MiExpressionBuilder is MiExpression<McBooleanDataValue>. Each comparison has a MiKey and a
	 * String overload. rel takes the operator as a string alias or as an MeRelOp.
	 */
	public interface MiSimpleExpr<T> {

		/**
		 * Not.
		 *
		 * @param booleanVariable the boolean variable
		 * @return the t
		 */
		public T not(MiKey booleanVariable);

		/**
		 * Not.
		 *
		 * @param booleanVariable the boolean variable
		 * @return the t
		 */
		public T not(String booleanVariable);

		/**
		 * Not.
		 *
		 * @param operand the operand
		 * @return the t
		 */
		public T not(MiExpression<McBooleanDataValue> operand);

		/**
		 * Eq.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> eq(MiKey field);

		/**
		 * Eq.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> eq(String fieldName);

		/**
		 * Neq.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> neq(MiKey field);

		/**
		 * Neq.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> neq(String fieldName);

		/**
		 * Ge.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> ge(MiKey field);

		/**
		 * Ge.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> ge(String fieldName); // convenience

		/**
		 * Le.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> le(MiKey field);

		/**
		 * Le.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> le(String fieldName);

		/**
		 * Gt.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> gt(MiKey field);

		/**
		 * Gt.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> gt(String fieldName);

		/**
		 * Lt.
		 *
		 * @param field the field
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> lt(MiKey field);

		/**
		 * Lt.
		 *
		 * @param fieldName the field name
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> lt(String fieldName);

		/**
		 * Rel.
		 *
		 * @param field the field
		 * @param binopOperationAlias the binop operation alias
		 * @return the mi value expr< t>
		 * @throws IllegalArgumentException the illegal argument exception
		 */
		public MiValueExpr<T> rel(MiKey field, String binopOperationAlias) throws IllegalArgumentException; // convenience

		/**
		 * Rel.
		 *
		 * @param fieldName the field name
		 * @param binopOperationAlias the binop operation alias
		 * @return the mi value expr< t>
		 * @throws IllegalArgumentException the illegal argument exception
		 */
		public MiValueExpr<T> rel(String fieldName, String binopOperationAlias) throws IllegalArgumentException; // convenience

		/**
		 * Rel.
		 *
		 * @param field the field
		 * @param binop the binop
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> rel(MiKey field, MeRelOp binop);

		/**
		 * Rel.
		 *
		 * @param fieldName the field name
		 * @param binop the binop
		 * @return the mi value expr< t>
		 */
		public MiValueExpr<T> rel(String fieldName, MeRelOp binop);

		/**
		 * Inrange.
		 *
		 * @param field the field
		 * @return the mi range expr< t>
		 */
		public MiRangeExpr<T> inrange(MiKey field);

		/**
		 * Inrange.
		 * 
		 * @param fieldName the field name
		 * @return the mi range expr< t>
		 */
		public MiRangeExpr<T> inrange(String fieldName);

		/**
		 * The Enum MeRelOp.
		 */
		public enum MeRelOp {

			/** EQ. */
			EQ(MeBinaryOperator.EQUAL),

			/** NEQ. */
			NEQ(MeBinaryOperator.NOT_EQUAL),

			/** GE. */
			GE(MeBinaryOperator.GREATER_THAN_OR_EQUAL),

			/** LE. */
			LE(MeBinaryOperator.LESS_THAN_OR_EQUAL),

			/** GT. */
			GT(MeBinaryOperator.GREATER_THAN),

			/** LT. */
			LT(MeBinaryOperator.LESS_THAN);

			/**
			 * Each relational operator maps to exactly one binary operator, so rel(...) can only
			 * build these six comparisons.
			 */
			private final MeBinaryOperator binaryOp;

			MeRelOp(final MeBinaryOperator op) {
				this.binaryOp = op;
			}

			/**
			 * As binary operator.
			 *
			 * @return the me binary operator
			 */
			public MeBinaryOperator asBinaryOperator() {
				// The AST operator that nodes built for this relation use.
				return this.binaryOp;
			}
		}

	}

	/** the expression TRUE */
	public static final MiExpression<McBooleanDataValue> TRUE = McExpressionUtil.TRUE;

	/** the expression FALSE */
	public static final MiExpression<McBooleanDataValue> FALSE = McExpressionUtil.FALSE;

	/**
	 * And.
	 *
	 * @param leftOperand the left operand
	 * @param rightOperand the right operand
	 * @return the mi expression< mc boolean data value>
	 */
	public MiExpression<McBooleanDataValue> and(MiExpression<McBooleanDataValue> leftOperand, MiExpression<McBooleanDataValue> rightOperand);

	/**
	 * Or.
	 *
	 * @param leftOperand the left operand
	 * @param rightOperand the right operand
	 * @return the mi expression< mc boolean data value>
	 */
	public MiExpression<McBooleanDataValue> or(MiExpression<McBooleanDataValue> leftOperand, MiExpression<McBooleanDataValue> rightOperand);
}
