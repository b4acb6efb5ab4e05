/*
 * Type resolver that knows no names: one shared enum constant whose resolveDataType answers none
 * for every key it is given.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

public enum McEmptyTypeResolver implements MiTypeResolver {
	INSTANCE;

	public static MiTypeResolver getInstance() {
		return McEmptyTypeResolver.INSTANCE;
	}

	@Override
	public MiOpt<MiDataType> resolveDataType(final MiKey name) {
		return McOpt.none();
	}
}
