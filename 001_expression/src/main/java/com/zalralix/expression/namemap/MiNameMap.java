/*
 * Declares paired lookups, get and getInverse, over single keys, key sequences, value maps and
 * expressions, plus stripping of namespaces from text and an emptiness test. McNameMap implements
 * it with a forward map and an inverse map.
 */
package com.zalralix.expression.namemap;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiExpression;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.MiMap;

public interface MiNameMap {

	public String stripNamespace(final String src);

	public MiKey get(final MiKey key);

	public MiKey getInverse(final MiKey key);

	public Iterable<MiKey> get(final Iterable<MiKey> columns);

	public Iterable<MiKey> getInverse(final Iterable<MiKey> columns);

	public MiMap<MiKey, McDataValue> get(final MiMap<MiKey, McDataValue> valueMap);

	public MiMap<MiKey, McDataValue> getInverse(MiMap<MiKey, McDataValue> valueMap);

	public <T extends McDataValue> MiExpression<T> get(final MiExpression<T> expr);

	public <T extends McDataValue> MiExpression<T> getInverse(final MiExpression<T> expr);

	boolean isEmpty();

}
