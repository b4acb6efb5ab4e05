/*
 * Static helpers for the expression evaluator that hold no state. They name a type for error
 * messages, decide whether AND/OR may skip its right operand, check that a value is boolean, look
 * up a node's literal value through the McGetLiteralExpressionValue visitor, and bind function
 * parameters to argument values by position.
 */
package com.zalralix.expression.evaluation.internal;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

import java.util.HashMap;

public final class McEvaluatorUtil {

	private McEvaluatorUtil() {}

	public static String typename(MiDataType type) {
		// Lowercased name of the type's kind, used in the mismatch message of expectBooleanValue.
		return type.getType().name().toLowerCase();
	}

	/**
	 * Assuming that we are evaluating <tt>EXPR AND/OR EXPR</tt> AND that EXPR is evaluated to <tt>value</tt>
	 * then should we short circuit without evaluating the second <tt>EXPR</tt>.
	 */
	//@formatter:off
	public static boolean shortcircuit(McBooleanDataValue value, MeBooleanOperator operator) {
		// Only true OR x and false AND x have a result fixed by the left operand, so only those
		// two cases return true; for example, true with AND returns false and the right side must
		// be evaluated.
		if( value.booleanValue() ) {
			if( operator == MeBooleanOperator.OR ){
				return true;
			} else {
				return false;
			}
		}
		else {
			if( operator == MeBooleanOperator.AND ) {
				return true;
			} else {
				return false;
			}
		}
	}
	//@formatter:on

	public static McBooleanDataValue expectBooleanValue(McDataValue value, String site) {
		// Any non-boolean value throws; site names the calling context so the message tells where
		// a boolean was required.
		if( value instanceof McBooleanDataValue ) {
			return (McBooleanDataValue)value;
		}
		else {
			throw McError.create("Type mismatch: " + site + " expected value of type boolean, but was " + typename(value.getType()));
		}
	}

	public static MiOpt<McDataValue> getConstantValue(McExpressionAstNode node) {
		// The result is empty unless the visitor finds a literal value for this node, which is
		// what hasConstantValue tests.
		return node.accept(McGetLiteralExpressionValue.getInstance());
	}

	public static boolean hasConstantValue(McExpressionAstNode node) {
		return getConstantValue(node).isDefined();
	}

	/* Function utilities */
	public static MiMap<MiKey, McDataValue> bind(MiList<MiKey> parameters, MiList<McDataValue> arguments) {
		// Binding is positional: parameter i gets argument i. If a parameter key repeats, the
		// later put overwrites the earlier, so the last argument wins.
		McAssert.assertTrue(parameters.size() == arguments.size(),
				"Illegal argument: The number of supplied arguments should match the number of declared parameters");
		if( parameters.isEmpty() ) {
			return McTypeSafe.emptyMap();
		}
		HashMap<MiKey, McDataValue> parameterBindings = new HashMap<>();
		int parameterCount = parameters.size();
		for( int i = 0; i < parameterCount; i++ ) {
			parameterBindings.put(parameters.get(i), arguments.get(i));
		}
		// The map is wrapped as unmodifiable, so callers cannot change the bindings.
		return McTypeSafe.unmodifiableMap(parameterBindings);
	}

}
