/*
 * Builder that turns expression text into an MiExpression. The text is lexed and parsed with the
 * ANTLR runtime, and the resulting tree is paired with the parameter keys, default value and
 * expected result class collected on the builder. The parameters and defaultValue setters are
 * optional and only take effect if called before parse. Without them the expression has no
 * parameters and no default value.
 */
package com.zalralix.expression;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.internal.parsing.McAntlrExpressionLexer;
import com.zalralix.expression.internal.parsing.McAntlrExpressionParser;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

public final class McExpressionParser<ResultType extends McDataValue> {

	private final String expression;
	private final Class<ResultType> expectedResultType;
	/**
	 * Not final, so the fluent setters can replace it; starts as an empty list.
	 */
	private MiList<MiKey> parameters;
	private MiOpt<ResultType> defaultValuePtr;

	public static <ResultType extends McDataValue> McExpressionParser<ResultType> parser(String expression, Class<ResultType> expectedResultType) {
		return new McExpressionParser<ResultType>(expression, expectedResultType);
	}

	/**
	 * Shortcut for expressions whose result must be a McBooleanDataValue.
	 */
	public static McExpressionParser<McBooleanDataValue> parser(String expression) {
		return parser(expression, McBooleanDataValue.class);
	}

	private McExpressionParser(String expression, Class<ResultType> expectedResultType) {
		this.expression = expression;
		this.expectedResultType = expectedResultType;
		this.defaultValuePtr = McOpt.none();
		parameters = McTypeSafe.emptyList();
	}

	/**
	 * Keeps the list reference as given; it goes through McTypeSafe.unmodifiableListCopy only when
	 * parse builds the expression.
	 */
	public McExpressionParser<ResultType> parameters(MiList<MiKey> parameterList) {
		this.parameters = parameterList;
		return this;
	}

	public McExpressionParser<ResultType> defaultValue(ResultType defaultValue) {
		this.defaultValuePtr = McOpt.opt(defaultValue);
		return this;
	}

	public MiExpression<ResultType> parse() throws McParserException {
		try {
			final ANTLRStringStream stream = new ANTLRStringStream(this.expression);
			final McAntlrExpressionLexer lexer = new McAntlrExpressionLexer(stream);
			final CommonTokenStream tokens = new CommonTokenStream(lexer);
			final McAntlrExpressionParser parser = new McAntlrExpressionParser(tokens);
			// expr is the parser entry point, and it returns the AST node directly.
			final McExpressionAstNode tree = parser.expr();
			return McExpression.<ResultType> create(tree, this.parameters, this.defaultValuePtr, this.expectedResultType);
		} catch (final Exception e) {
			throw new McParserException("Parse error", e);
		}
	}
}
