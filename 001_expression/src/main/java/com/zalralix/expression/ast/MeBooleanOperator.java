/*
 * Boolean operators, each with the keyword it is written as.
 */
package com.zalralix.expression.ast;

public enum MeBooleanOperator {
	OR("or"),
	AND("and");

	private final String symbol;

	MeBooleanOperator(final String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
