/*
 * Holds one list helper, butFirst, which the typed evaluators use to drop their leading argument.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.util.typesafe.MiList;

final class McStandardFunctionsUtil {

	private McStandardFunctionsUtil() {}

	public static <T> MiList<T> butFirst(final MiList<T> arguments) {
		// An empty list is returned unchanged instead of calling subListTS(1, 0).
		if(arguments.isEmpty()) {
			return arguments;
		}
		// Takes the elements from index 1 up to size. A one-element list gives an empty sublist.
		return arguments.subListTS(1, arguments.size());
	}
}
