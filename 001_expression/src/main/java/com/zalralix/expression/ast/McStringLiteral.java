/*
 * Wraps a literal node together with an optional localization modifier, taking its result type
 * from the wrapped literal. getStringValue unwraps the literal's data value with a visitor: the
 * string case returns the value, and every other kind falls to visitDefault. Both accept methods
 * dispatch to visitStringLiteral. Equality and hashing compare the modifier and the wrapped
 * literal, so the same text with and without a modifier gives two different nodes.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;

/**
 * An expression AST node for a string literal that may carry a localization modifier.
 */
public final class McStringLiteral extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * Modifies the text.
	 */
	private final MiOpt<MeLocalizationModifier> modifier;

	/**
	 * The string literal
	 */
	private final McLiteral string;

	/**
	 * Package-private; whether the wrapped literal holds a string is not checked when the node is
	 * built, only later when getStringValue is called.
	 */
	McStringLiteral(final MiOpt<MeLocalizationModifier> modifier, final McLiteral string) {
		// The result type is that of the wrapped literal.
		super(string.getResultType());
		this.modifier = modifier;
		this.string = string;
	}

	public MiOpt<MeLocalizationModifier> getModifier() {
		return modifier;
	}

	public McLiteral getString() {
		return string;
	}

	/**
	 * Throws McError when the wrapped literal holds anything other than a string value.
	 */
	public McStringDataValue getStringValue() {
		// A visitor is used so that only a McStringDataValue reaches visitString; an integer
		// literal, for example, lands in visitDefault and throws.
		return string.getValue().accept(new McDefaultDataValueVisitor<McStringDataValue>() {

			@Override
			public McStringDataValue visitDefault(final McDataValue value) {
				throw McError.create("Unexpected type: " + value.getType().getType());
			}

			@Override
			public McStringDataValue visitString(final McStringDataValue value) {
				return value;
			}
		});
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitStringLiteral(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitStringLiteral(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((modifier == null) ? 0 : modifier.hashCode());
		result = prime * result + ((string == null) ? 0 : string.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		final McStringLiteral other = (McStringLiteral) obj;
		if(modifier == null) {
			if(other.modifier != null) {
				return false;
			}
		} else if(!modifier.equals(other.modifier)) {
			return false;
		}
		if(string == null) {
			if(other.string != null) {
				return false;
			}
		} else if(!string.equals(other.string)) {
			return false;
		}
		return true;
	}
}
