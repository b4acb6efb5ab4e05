/*
 * Expression node for a literal popup value with an optional localization modifier. Its result
 * type is always the unlimited string type, whatever the popup holds. The value sits inside an
 * McLiteral, and getPopupValue recovers it with a data value visitor. Equality and hashing cover
 * the modifier and the literal.
 */
package com.zalralix.expression.ast;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;

public final class McPopupLiteral extends McExpressionAstNode {
	private static final long serialVersionUID = 1L;

	/**
	 * Modifies the text.
	 */
	private final MiOpt<MeLocalizationModifier> modifier;

	/**
	 * The popup literal
	 */
	private final McLiteral popup;

	McPopupLiteral(final MiOpt<MeLocalizationModifier> modifier, final McLiteral popup) {
		super(McOpt.opt(McStringDataType.getUnlimited()));
		this.modifier = modifier;
		this.popup = popup;
	}

	public MiOpt<MeLocalizationModifier> getModifier() {
		return modifier;
	}

	public McLiteral getPopup() {
		return popup;
	}

	/**
	 * Any value other than a popup goes to visitDefault and throws McError naming its type. The
	 * node must therefore have been built with a popup value, as popupLiteral in the factory does.
	 */
	public McPopupDataValue getPopupValue() {
		return popup.getValue().accept(new McDefaultDataValueVisitor<McPopupDataValue>() {

			@Override
			public McPopupDataValue visitDefault(final McDataValue value) {
				throw McError.create("Unexpected type: " + value.getType().getType());
			}

			@Override
			public McPopupDataValue visitPopup(final McPopupDataValue value) {
				return value;
			}
		});
	}

	@Override
	public <T> T accept(final MiExpressionAstVisitor<T> operation) {
		return operation.visitPopupLiteral(this);
	}

	@Override
	public void accept(final MiExpressionAstVoidVisitor operation) {
		operation.visitPopupLiteral(this);
	}

	/**
	 * Uses the usual 31-based mix of modifier and popup, the same two fields equals compares, so
	 * equal nodes get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((modifier == null) ? 0 : modifier.hashCode());
		result = prime * result + ((popup == null) ? 0 : popup.hashCode());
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
		// Requires an exact class match rather than instanceof.
		if(getClass() != obj.getClass()) {
			return false;
		}
		final McPopupLiteral other = (McPopupLiteral) obj;
		if(modifier == null ? other.modifier != null : !modifier.equals(other.modifier)) {
			return false;
		}
		if(popup == null) {
			if(other.popup != null) {
				return false;
			}
		} else if(!popup.equals(other.popup)) {
			return false;
		}
		return true;
	}
}
