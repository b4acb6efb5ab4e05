/*
 * Maps a key to a data type, answering none when no type is known.
 */
package com.zalralix.expression.contexts;

import com.zalralix.api.data.type.MiDataType;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;

public interface MiTypeResolver {
	MiOpt<MiDataType> resolveDataType(MiKey name);
}
