// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.type;

import com.zalralix.util.MiKey;

/**
 * The type of the popup values of one popup type; equal by popup type.
 */
public final class McPopupDataType extends McBaseDataType {

	private static final long serialVersionUID = 1L;

	private final MiKey popupType;

	private McPopupDataType(final MiKey popupType) {
		super(MeType.POPUP);
		this.popupType = popupType;
	}

	/**
	 * The type of the popup values of the given popup type.
	 */
	public static McPopupDataType get(final MiKey popupType) {
		return new McPopupDataType(popupType);
	}

	@Override
	public <R, E extends Exception> R accept(final McDefaultDataTypeVisitor<R, E> visitor) throws E {
		return visitor.visitPopup(this);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McPopupDataType && ((McPopupDataType)other).popupType.equals(popupType);
	}

	@Override
	public int hashCode() {
		return popupType.hashCode();
	}
}
