/*
 * Turns data values into expression text without failing on data maps. Each scalar method fetches
 * the shared expression formatter on every call and forwards the same value to it. Output for
 * those types therefore follows that formatter exactly.
 */
package com.zalralix.expression.internal;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.expression.formatters.McExpressionValueFormatter;

// Delegates to McExpressionValueFormatter, except that data maps are formatted here.
public enum McLenientExpressionValueFormatter implements MiDataValueVisitor<String> {
	/**
	 * The single constant holds no fields of its own, so one shared instance serves all callers.
	 */
	INSTANCE;

	/**
	 * Returns the same constant every time, typed as the visitor interface so that callers do not
	 * depend on the enum.
	 */
	public static MiDataValueVisitor<String> getInstance() { return INSTANCE; }

	@Override
	public String visitAmount(final McAmountDataValue value) { return McExpressionValueFormatter.getInstance().visitAmount(value); }

	@Override
	public String visitBoolean(final McBooleanDataValue value) { return McExpressionValueFormatter.getInstance().visitBoolean(value); }

	@Override
	public String visitDate(final McDateDataValue value) { return McExpressionValueFormatter.getInstance().visitDate(value); }

	@Override
	public String visitInteger(final McIntegerDataValue value) { return McExpressionValueFormatter.getInstance().visitInteger(value); }

	@Override
	public String visitString(final McStringDataValue value) { return McExpressionValueFormatter.getInstance().visitString(value); }

	@Override
	public String visitTime(final McTimeDataValue value) { return McExpressionValueFormatter.getInstance().visitTime(value); }

	@Override
	public String visitPopup(final McPopupDataValue value) { return McExpressionValueFormatter.getInstance().visitPopup(value); }

	@Override
	public String visitReal(final McRealDataValue value) { return McExpressionValueFormatter.getInstance().visitReal(value); }

	/**
	 * Wraps the map's getAsString result in a marker, so a result X prints as <data-map: X>.
	 */
	@Override
	public String visitDataMap(final McDataMapDataValue dataMapValue) { return new StringBuilder("<data-map: ").append(dataMapValue.getAsString()).append(">").toString(); }

}
