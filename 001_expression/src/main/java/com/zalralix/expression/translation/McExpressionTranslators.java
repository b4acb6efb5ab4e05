/*
 * Gathers static factory methods that hand out each kind of expression translator, so callers can
 * pick one here without naming its class. Each method only delegates to that class's own factory.
 */
package com.zalralix.expression.translation;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.namemap.McNameMap;
import com.zalralix.expression.namemap.MiNameMap;
import com.zalralix.util.messages.MiDictionary;

public final class McExpressionTranslators {

	private McExpressionTranslators() {
		// utility class
	}

	public static MiExpressionTranslator<String> zalralixSql() {
		return McZalralixSqlTranslator.getInstance();
	}

	/**
	 * The way into the namespace stripper from outside this package, because its own factory is
	 * package-private.
	 */
	public static <T extends McDataValue> MiExpressionTransformer<T> exprNamespaceStripper(MiNameMap nameMap) {
		return McExprNamespaceStripper.getInstance(nameMap);
	}

	public static MiExpressionTranslator<String> mql(MiNameMap nameMap) {
		return McMqlTranslator.getInstance(nameMap);
	}

	/**
	 * Uses a newly created name map from McNameMap.create instead of one supplied by the caller.
	 */
	public static MiExpressionTranslator<String> mql() {
		return McMqlTranslator.getInstance(McNameMap.create());
	}

	public static MiExpressionTranslator<String> expressionLanguage() {
		return McExpressionDumper.getInstance();
	}

	/**
	 * Creates a new localizer for every call, since each holds its own pair of dictionaries.
	 */
	public static MiExpressionTranslator<String> localizer(MiDictionary enterpriseDictionary, MiDictionary userDictionary) {
		return McExpressionLocalizer.create(enterpriseDictionary, userDictionary);
	}

}
