/*
 * Implements the expression function urlEncode, which turns its first argument into its canonical
 * string form and URL-encodes that text as UTF-8. The evaluator reaches the encoding through a
 * type visitor that overrides only visitDefault, and an unsupported encoding is logged and
 * rethrown as an McEvaluatorException. The function has one parameter, input, and an empty string
 * as its default value, and no argument checker is set on it.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.type.McDefaultDataTypeVisitor;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.net.McUrlUtil;
import com.zalralix.util.typesafe.MiList;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum McUrlEncodeFunction implements MiFunctionWrapper {
	INSTANCE;

	static class McUrlEncodeEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McStringDataValue> {

		/**
		 * The private constructor leaves McUrlEncodeFunction, the enclosing type, as the only
		 * place that creates this evaluator.
		 */
		private McUrlEncodeEvaluator() {}

		@Override
		public McStringDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			final McDataValue argument = arguments.get(0);
			return argument.getType().accept(
					new McDefaultDataTypeVisitor<McStringDataValue, McEvaluatorException>() {
						@Override
						public McStringDataValue visitDefault(final MiDataType type) throws McEvaluatorException {
							// Formatting first lets a value of any type be encoded from its
							// canonical text rather than from its raw form.
							final McStringDataValue canonicalValue = McCanonicalFormatter.INSTANCE.format(argument);
							try {
								final String encoded = McUrlUtil.urlEncode(canonicalValue.stringValue(), ENCODING);
								return McStringDataValue.createUnlimited(encoded);
							} catch(final UnsupportedEncodingException e) {
								// The error is logged with the unencoded text and the cause, then
								// wrapped so the failure still reaches the caller as an evaluation
								// error.
								if(logger.isErrorEnabled()) {
									logger.error("Unable to URL encode {}", canonicalValue.stringValue(), e);
								}
								throw new McEvaluatorException(e.getMessage(), e);
							}
						}
					});
		}
	}

	static final Logger logger = LoggerFactory.getLogger(McUrlEncodeFunction.class);

	private static final String FUNCTION_NAME = "urlEncode";

	/**
	 * The charset name handed to McUrlUtil.urlEncode, whose UnsupportedEncodingException is caught
	 * in visitDefault.
	 */
	private static final String ENCODING = "UTF-8";

	private final MiProvidedFunction<? extends McDataValue> function = McBaseProvidedFunction.functionBuilder(FUNCTION_NAME, McStringDataValue.class, new McUrlEncodeEvaluator())
			.parameters(McExpressionUtil.params("input"))
			.defaultValue(McStringDataValue.createUnlimited(""))
			.build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return this.function;
	}
}
