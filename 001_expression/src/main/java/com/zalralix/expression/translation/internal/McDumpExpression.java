/*
 * Concrete dumper with no overrides, printing exactly as the base visitor does; the two factories
 * differ only in whether resolved, expression-backed function calls are inlined.
 */
package com.zalralix.expression.translation.internal;

import com.zalralix.api.data.datavalue.MiDataValueVisitor;

public final class McDumpExpression extends McAbstractDumpExpression {

	public static McDumpExpression create(MiDataValueVisitor<String> valueFormatter) {
		return new McDumpExpression(valueFormatter, true);
	}
	
	public static McDumpExpression createNonInlining(MiDataValueVisitor<String> valueFormatter) {
		return new McDumpExpression(valueFormatter, false);
	}
	
	private McDumpExpression(MiDataValueVisitor<String> valueFormatter, boolean inlineEnabled) {
		super(valueFormatter, inlineEnabled);
	}

}
