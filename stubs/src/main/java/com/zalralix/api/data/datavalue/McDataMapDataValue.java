// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.data.datavalue;

import java.util.ArrayList;
import java.util.Collections;

import com.zalralix.api.data.type.McDataMapDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.MiKey;
import com.zalralix.util.tuples.McPair;
import com.zalralix.util.tuples.MiPair;

/**
 * An ordered structure of label/value pairs, compared by its pairs in order.
 */
public final class McDataMapDataValue extends McDataValue {

	private static final long serialVersionUID = 1L;

	private final ArrayList<MiPair<MiKey, McDataValue>> pairs = new ArrayList<>();

	/**
	 * A data map of the given label/value pairs, in their order. The pairs are copied; create one
	 * with McPair.create(McKey.key(label), value).
	 */
	public McDataMapDataValue(final Iterable<MiPair<MiKey, McDataValue>> labelValuePairs) {
		for(final MiPair<MiKey, McDataValue> pair : labelValuePairs) {
			pairs.add(McPair.create(pair.getKey(), pair.getSecond()));
		}
	}

	/**
	 * The label/value pairs in their order; read-only.
	 */
	public Iterable<MiPair<MiKey, McDataValue>> labelValuePairs() {
		return Collections.unmodifiableList(pairs);
	}

	@Override
	public <T> T accept(final MiDataValueVisitor<T> visitor) {
		return visitor.visitDataMap(this);
	}

	@Override
	public MiDataType getType() {
		return McDataMapDataType.get();
	}

	/**
	 * Data maps have no null value.
	 */
	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * The pairs as "{label : value, ...}", each value as its plain text.
	 */
	@Override
	public String getAsString() {
		final StringBuilder sb = new StringBuilder("{");
		for(final MiPair<MiKey, McDataValue> pair : pairs) {
			if(sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(pair.getKey().asString()).append(" : ").append(pair.getSecond().getAsString());
		}
		return sb.append('}').toString();
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof McDataMapDataValue && ((McDataMapDataValue)other).pairs.equals(pairs);
	}

	@Override
	public int hashCode() {
		return pairs.hashCode();
	}
}
