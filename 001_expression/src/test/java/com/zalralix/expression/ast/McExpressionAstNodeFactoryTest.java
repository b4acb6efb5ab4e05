/*
 * Builds a tree by hand with the node factory and checks its printed form and the order in which a
 * default traversing visitor reaches its nodes. It also checks literal extraction through a type
 * conversion and how a data-map literal prints.
 */
package com.zalralix.expression.ast;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.McRealDataType;
import com.zalralix.expression.McExpression;
import com.zalralix.expression.ast.operations.McDefaultTraversingExpressionAstVoidVisitor;
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.expression.translation.McExpressionTranslators;
import com.zalralix.util.McOpt;
import com.zalralix.util.tuples.McPair;
import com.zalralix.util.typesafe.McTypeSafe;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class McExpressionAstNodeFactoryTest {

	@Test
	void buildsWrapsAndWalksTrees() {
		final McExpressionAstNodeFactory f = McExpressionAstNodeFactory.getInstance();
		// Wraps the integer literal 1 in an integer-to-real conversion, which still prints as 1.
		final McExpressionAstNode one = f.typeConversion(f.literal(McIntegerDataValue.create(1)), McIntegerDataType.get(), McRealDataType.get());
		final McExpressionAstNode tree = f.booleanOperation(MeBooleanOperator.AND, f.variable(key("a")),
				f.inRange(f.binaryOperation(MeBinaryOperator.ADD, f.variable(key("b")), one), f.variable(key("c")), McExpressionAstNodeFactory.TRUE));
		assertEquals("(a AND (b + 1) inRange [c .. true])",
				McExpressionTranslators.expressionLanguage().translate(McExpression.create(tree, McTypeSafe.emptyList(), McOpt.none(), McBooleanDataValue.class)));
		final List<String> seen = new ArrayList<>();
		final List<String> variables = new ArrayList<>();
		// The overridden visitVariable replaces the default handling, so variables go only to the
		// variables list and never reach seen.
		tree.accept(new McDefaultTraversingExpressionAstVoidVisitor() {
			@Override
			public void visitDefault(final McExpressionAstNode node) {
				seen.add(node.toString());
			}

			@Override
			public void visitVariable(final McVariable variable) {
				variables.add(variable.getVariableName().asString());
			}
		});
		assertEquals(List.of("a", "b", "c"), variables);
		// Children are reported before their parent, left to right: literal 1, its conversion
		// (also printed 1), the sum, the TRUE bound, the range test, and finally the AND at the
		// root.
		assertEquals(List.of("1", "1", "(b + 1)", "true", "(b + 1) inRange [c .. true]", "(a AND (b + 1) inRange [c .. true])"), seen);
		// The literal-value visitor looks through the conversion and returns the integer 1, not a
		// real.
		assertEquals(McIntegerDataValue.create(1), one.accept(McGetLiteralExpressionValue.getInstance()).get());
		// A tree that contains variables has no literal value, so the result is undefined.
		assertEquals(false, tree.accept(McGetLiteralExpressionValue.getInstance()).isDefined());
		assertEquals("<data-map: {a : 1}>", f.literal(new McDataMapDataValue(List.of(McPair.create(key("a"), (McDataValue)McIntegerDataValue.create(1))))).toString());
	}
}
