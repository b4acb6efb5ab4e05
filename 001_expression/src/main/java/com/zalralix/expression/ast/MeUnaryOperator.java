/*
 * Unary operators of the expression language, each holding the symbol text it is written with.
 */
package com.zalralix.expression.ast;

public enum MeUnaryOperator {
	NOT("not"), PLUS("+"), MINUS("-");

	private final String symbol;

	MeUnaryOperator(final String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return this.symbol;
	}
}
