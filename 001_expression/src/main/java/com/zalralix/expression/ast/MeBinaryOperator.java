package com.zalralix.expression.ast;

/**
 * Each operator carries the symbol it is written with; for example, LESS_THAN has "<" and LIKE
 * has the keyword "like".
 */
public enum MeBinaryOperator {
	EQUAL("="),
	NOT_EQUAL("!="),
	LESS_THAN("<"),
	GREATER_THAN(">"),
	LESS_THAN_OR_EQUAL("<="),
	GREATER_THAN_OR_EQUAL(">="),
	LIKE("like"),
	ADD("+"),
	SUBTRACT("-"),
	MULTIPLY("*"),
	DIVIDE("/"),
	MODULUS("%");

	private final String symbol;

	MeBinaryOperator(final String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
