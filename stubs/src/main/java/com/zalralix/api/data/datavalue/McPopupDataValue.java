// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import com.zalralix.api.data.type.McPopupDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.McKey;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiText;
import com.zalralix.util.errorhandling.McError;

/**
 * An enumerated value: a popup type, a literal name and, when known, the ordinal of the literal. A
 * "raw" popup has no known ordinal. Popups are equal when type and literal are (ignoring case and
 * ordinal). The popup with an empty literal is the null popup.
 */
public final class McPopupDataValue extends McDataValue {

	private static final long serialVersionUID = 1L;

	private static final char PLING = '\'';

	private static final char ESCAPE = '\\';

	private final MiKey popupType;

	private final McLiteralName literalName;

	/** Null for a raw popup. */
	private final Integer ordinal;

	private McPopupDataValue(final MiKey popupType, final MiKey literalName, final Integer ordinal) {
		this.popupType = popupType;
		this.literalName = new McLiteralName(literalName);
		this.ordinal = ordinal;
	}

	/**
	 * The popup value of the given type and literal with a known ordinal.
	 */
	public static McPopupDataValue create(final MiKey popupType, final MiKey literalName, final int ordinal) {
		return new McPopupDataValue(popupType, literalName, Integer.valueOf(ordinal));
	}

	/**
	 * The popup value of the given type and literal, without ordinal.
	 */
	public static McPopupDataValue createRawPopup(final MiKey popupType, final MiKey literalName) {
		return new McPopupDataValue(popupType, literalName, null);
	}

	/**
	 * The popup value written as in an expression, without ordinal: "Type'Literal" or
	 * "Type'\any text\", the type optionally qualified by namespaces ("ns:Type'Literal").
	 *
	 * @throws McError when the text has no apostrophe or no type
	 */
	public static McPopupDataValue createRawPopup(final String exprText) {
		final int pling = exprText.indexOf(PLING);
		if(pling <= 0) {
			throw McError.create("Not a popup value: " + exprText);
		}
		String literal = exprText.substring(pling + 1);
		if(literal.length() >= 2 && literal.charAt(0) == ESCAPE && literal.charAt(literal.length() - 1) == ESCAPE) {
			literal = literal.substring(1, literal.length() - 1);
		}
		return createRawPopup(McKey.key(exprText.substring(0, pling)), McKey.key(literal));
	}

	/**
	 * The popup type.
	 */
	public MiKey getPopupType() {
		return popupType;
	}

	/**
	 * The literal name.
	 */
	public MiLiteralName getLiteralName() {
		return literalName;
	}

	/**
	 * The ordinal of the literal.
	 *
	 * @throws McError for a raw popup, whose ordinal is not known
	 */
	public int getValue() {
		if(ordinal == null) {
			throw McError.create("The popup value " + asExprString() + " has no known ordinal");
		}
		return ordinal.intValue();
	}

	/**
	 * The display text: the literal with underscores shown as spaces.
	 */
	public MiText getTitle() {
		return McKey.key(literalName.asUserString());
	}

	/**
	 * The popup as expression text that parses back to an equal popup: "Type'Literal", or
	 * "Type'\literal\" when the literal is not an identifier.
	 */
	public String asExprString() {
		final String literal = literalName.asString();
		final StringBuilder sb = new StringBuilder(popupType.asString()).append(PLING);
		if(isIdentifier(literal)) {
			sb.append(literal);
		} else {
			sb.append(ESCAPE).append(literal).append(ESCAPE);
		}
		return sb.toString();
	}

	/**
	 * True for text the lexer reads as one identifier: [$A-Za-z_][$0-9A-Za-z_]*.
	 */
	private static boolean isIdentifier(final String text) {
		if(text.isEmpty()) {
			return false;
		}
		for(int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			final boolean letter = c == '$' || c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
			if(!letter && (i == 0 || c < '0' || c > '9')) {
				return false;
			}
		}
		return true;
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitPopup(this);
	}

	/**
	 * The popup type of this value's popup type.
	 */
	@Override
	public MiDataType getType() {
		return McPopupDataType.get(popupType);
	}

	/**
	 * True for the popup with an empty literal.
	 */
	@Override
	public boolean isNull() {
		return literalName.asString().isEmpty();
	}

	/**
	 * The literal name.
	 */
	@Override
	public String getAsString() {
		return literalName.asString();
	}

	@Override
	public boolean equals(final Object other) {
		if(!(other instanceof McPopupDataValue)) {
			return false;
		}
		final McPopupDataValue that = (McPopupDataValue)other;
		return that.popupType.equals(popupType) && that.literalName.equals(literalName);
	}

	@Override
	public int hashCode() {
		return popupType.hashCode() * 31 + literalName.hashCode();
	}

	/**
	 * The expression text.
	 */
	@Override
	public String toString() {
		return asExprString();
	}
}
