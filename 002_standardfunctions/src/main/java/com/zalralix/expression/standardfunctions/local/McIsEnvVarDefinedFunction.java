/*
 * Provides isEnvVarDefined, which takes one mandatory string path, looks it up through the shared
 * environment-variable base evaluator and returns whether the entry there is defined.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.api.environment.MiEnvironment;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;

public enum McIsEnvVarDefinedFunction implements MiFunctionWrapper{
	INSTANCE;

	private static final String FUNCTION_NAME = "isEnvVarDefined";

	private final MiProvidedFunction<McBooleanDataValue> function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McBooleanDataValue.class,
	new McEnvironmentFunctionUtil.McEnvVarBaseEvaluator<McBooleanDataValue>(FUNCTION_NAME) {
		@Override
		protected McBooleanDataValue doEvaluate(String path) throws McEvaluatorException {
			MiEnvironment environment = obtainEnvironment(path);
			boolean result = environment.isDefined();
			return McBooleanDataValue.create(result);
		}
	}).parameters(McExpressionUtil.params("path")).argChecker( McBaseProvidedFunction.nMandatoryArgumentsChecker(FUNCTION_NAME, MiDataType.MeType.STRING) ).defaultValue(McBooleanDataValue.FALSE).build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}
}
