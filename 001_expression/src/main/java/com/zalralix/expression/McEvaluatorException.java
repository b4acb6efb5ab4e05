/*
 * Checked exception that McExpression uses to wrap any failure while evaluating, partially
 * evaluating or type-checking an expression.
 */
package com.zalralix.expression;

public class McEvaluatorException extends Exception {

	private static final long serialVersionUID = 3322925021104210112L;

	public McEvaluatorException(String msg) {
		super(msg);
	}

	public McEvaluatorException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
