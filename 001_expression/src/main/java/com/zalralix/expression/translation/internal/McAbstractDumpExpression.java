/*
 * Prints an expression tree as text by walking it as a void visitor and appending to one
 * StringBuilder, which getExpressionString reads once the walk is done. Operators map to fixed
 * symbols, and literals are rendered by the supplied value formatter. With inlining on, a resolved
 * call whose evaluable is an expression is replaced by that expression's tree. The tree is walked
 * by a child visitor that shares the buffer and swaps parameter variables for the call's argument
 * nodes. The top-level visitor has an empty mapping, so its null argument visitor is never
 * reached.
 */
package com.zalralix.expression.translation.internal;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.MiDataValueVisitor;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McFunctionCall;
import com.zalralix.expression.ast.McInRange;
import com.zalralix.expression.ast.McLiteral;
import com.zalralix.expression.ast.McPopupLiteral;
import com.zalralix.expression.ast.McResolvedFunctionCall;
import com.zalralix.expression.ast.McStringLiteral;
import com.zalralix.expression.ast.McTypeConversion;
import com.zalralix.expression.ast.McUnaryOperation;
import com.zalralix.expression.ast.McVariable;
import com.zalralix.expression.ast.McWithFallback;
import com.zalralix.expression.ast.MeBinaryOperator;
import com.zalralix.expression.ast.MeBooleanOperator;
import com.zalralix.expression.ast.MeUnaryOperator;
import com.zalralix.expression.ast.operations.MiExpressionAstVoidVisitor;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class McAbstractDumpExpression implements MiExpressionAstVoidVisitor {

	/**
	 * Shared by every nested inlining visitor, so inlined bodies land in the output at the
	 * position of the call they replace.
	 */
	private final StringBuilder buffer;
	/**
	 * Maps each parameter of the function being inlined to the caller's argument node; empty for
	 * the top-level visitor.
	 */
	private final MiMap<MiKey, McExpressionAstNode> parameterMapping;
	private final MiDataValueVisitor<String> valueFormatter;
	private final boolean inlineEnabled;
	/**
	 * The visitor that created this one for inlining, used to print substituted arguments in the
	 * caller's context; null at top level, where no lookup can succeed.
	 */
	private final MiExpressionAstVoidVisitor argumentVisitor;

	private McAbstractDumpExpression(StringBuilder buffer, MiMap<MiKey, McExpressionAstNode> parameterMapping, MiDataValueVisitor<String> valueFormatter, boolean inlineEnabled, MiExpressionAstVoidVisitor argumentVisitor) {
		this.buffer = buffer;
		this.argumentVisitor = argumentVisitor;
		this.parameterMapping = parameterMapping;
		this.valueFormatter = valueFormatter;
		this.inlineEnabled = inlineEnabled;
	}

	protected McAbstractDumpExpression(MiDataValueVisitor<String> valueFormatter, boolean inlineEnabled) {
		this(new StringBuilder(), McTypeSafe.<MiKey, McExpressionAstNode> emptyMap(), valueFormatter, inlineEnabled, null);
	}

	protected void append(String text) {
		this.buffer.append(text);
	}

	/**
	 * The buffer is never cleared, so walking a second tree with the same instance appends to the
	 * first result.
	 */
	public String getExpressionString() {
		return this.buffer.toString();
	}

	/**
	 * The anonymous subclass shares the buffer, formatter and inline flag but uses only the
	 * callee's mapping, which replaces the current one; the arguments it substitutes are printed
	 * by this visitor. Subclass overrides are not used inside an inlined body.
	 */
	private MiExpressionAstVoidVisitor thisWithParameterMapping(MiMap<MiKey, McExpressionAstNode> functionBodyParameterMapping) {
		return new McAbstractDumpExpression(this.buffer, functionBodyParameterMapping, this.valueFormatter, this.inlineEnabled, this) {
		};
	}

	@Override
	public void visitLiteral(McLiteral literalNode) {
		McDataValue value = literalNode.getValue();
		String valueAsExpressionLiteral = value.accept(this.valueFormatter);
		this.buffer.append(valueAsExpressionLiteral);
	}

	@Override
	public void visitPopupLiteral(McPopupLiteral popupliteral) {
		this.visitLiteral(popupliteral.getPopup());
		if(popupliteral.getModifier().isDefined()) {
			// The modifier follows the popup value after an apostrophe, whereas a string literal's
			// modifier character precedes its value.
			this.buffer.append("'" + popupliteral.getModifier().get().asChar());
		}
	}

	@Override
	public void visitStringLiteral(McStringLiteral stringliteral) {
		if(stringliteral.getModifier().isDefined()) {
			this.buffer.append(stringliteral.getModifier().get().asChar());
		}
		this.visitLiteral(stringliteral.getString());
	}

	@Override
	public void visitVariable(McVariable variableNode) {
		MiKey variableIdentifier = variableNode.getVariableName();
		// A variable that names a parameter of the inlined function is replaced by the argument
		// node. That node belongs to the caller, so it is dumped by the caller's visitor and its
		// own variables are looked up in the caller's mapping.
		MiOpt<McExpressionAstNode> substitution = this.parameterMapping.getOptTS(variableIdentifier);
		if(substitution.isDefined()) {
			substitution.get().accept(this.argumentVisitor);
		} else {
			String variableIdentifierString = variableIdentifier.asString();
			this.buffer.append(variableIdentifierString);
		}
	}

	@Override
	public void visitUnaryOperation(McUnaryOperation unaryOperation) {
		String operatorSymbol = this.getSymbol(unaryOperation.getOperator());
		// The operand is always wrapped, so MINUS applied to x prints as "- (x)".
		this.buffer.append(operatorSymbol);
		this.buffer.append(" (");
		unaryOperation.getOperand().accept(this);
		this.buffer.append(')');
	}

	@Override
	public void visitBinaryOperation(McBinaryOperation binaryOperation) {
		String operatorSymbol = this.getSymbol(binaryOperation.getOperator());
		// Each binary node wraps itself, so (a + b) * c prints as "((a + b) * c)" and the original
		// grouping is kept without precedence rules.
		this.buffer.append('(');
		binaryOperation.getLeftOperand().accept(this);
		this.buffer.append(' ');
		this.buffer.append(operatorSymbol);
		this.buffer.append(' ');
		binaryOperation.getRightOperand().accept(this);
		this.buffer.append(')');
	}

	@Override
	public void visitBooleanOperation(McBooleanOperation booleanOperation) {
		String operatorSymbol = this.getSymbol(booleanOperation.getOperator());
		this.buffer.append('(');
		booleanOperation.getLeftOperand().accept(this);
		this.buffer.append(' ');
		this.buffer.append(operatorSymbol);
		this.buffer.append(' ');
		booleanOperation.getRightOperand().accept(this);
		this.buffer.append(')');
	}

	@Override
	public void visitConditional(McConditional conditionalNode) {
		// Printed as "(if c then a else b)", with each part walked in order.
		this.buffer.append('(');
		this.buffer.append("if ");
		conditionalNode.getCondition().accept(this);
		this.buffer.append(" then ");
		conditionalNode.getConsequence().accept(this);
		this.buffer.append(" else ");
		conditionalNode.getAlternative().accept(this);
		this.buffer.append(')');
	}

	@Override
	public void visitInRange(McInRange inRangeNode) {
		// Prints as "q inRange [lo .. hi]" with no outer parentheses.
		inRangeNode.getQuantity().accept(this);
		this.buffer.append(" inRange [");
		inRangeNode.getLowerEndpoint().accept(this);
		this.buffer.append(" .. ");
		inRangeNode.getUpperEndpoint().accept(this);
		this.buffer.append("]");
	}

	@Override
	public void visitTypeConversion(McTypeConversion typeConversion) {
		// Only the operand is printed, so a conversion leaves no trace in the text.
		typeConversion.getOperand().accept(this);

	}

	@Override
	public void visitWithFallback(McWithFallback withFallback) {
		// Prints as "body defaultTo fallback" with no surrounding parentheses.
		withFallback.getBody().accept(this);
		this.buffer.append(" defaultTo ");
		withFallback.getFallback().accept(this);
	}

	@Override
	public void visitFunctionCall(McFunctionCall functionCallNode) {
		this.appendFunctionCall(functionCallNode.getFunctionName().asString(), functionCallNode.getArguments());
	}

	@Override
	public void visitResolvedFunctionCall(McResolvedFunctionCall resolvedFunctionCall) {
		// Both the flag and an expression-backed evaluable are needed; otherwise the call prints
		// by name like an unresolved one.
		if(this.inlineEnabled && this.canInline(resolvedFunctionCall)) {
			this.appendFunctionBody(resolvedFunctionCall);
		} else {
			this.appendFunctionCall(resolvedFunctionCall.getFunctionName().asString(), resolvedFunctionCall.getArguments());
		}
	}

	private void appendFunctionCall(String functionName, Iterable<McExpressionAstNode> arguments) {
		this.buffer.append(functionName);
		this.buffer.append('(');
		Iterator<McExpressionAstNode> argumentsIter = arguments.iterator();
		// The first argument is printed without a separator and each later one is preceded by ",
		// "; with no arguments the result is "f()".
		if(argumentsIter.hasNext()) {
			argumentsIter.next().accept(this);
			while (argumentsIter.hasNext()) {
				this.buffer.append(", ");
				argumentsIter.next().accept(this);
			}
		}
		this.buffer.append(')');
	}

	private boolean canInline(McResolvedFunctionCall resolvedFunctionCall) {
		// Only an expression-backed evaluable has a tree and parameter list to inline.
		return resolvedFunctionCall.getEvaluable() instanceof MiExpression<?>;
	}

	private void appendFunctionBody(McResolvedFunctionCall resolvedFunctionCall) {
		MiExpression<?> functionBody = (MiExpression<?>)resolvedFunctionCall.getEvaluable();
		MiMap<MiKey, McExpressionAstNode> functionBodyParameterMapping = this.parameterMapping(functionBody.getParameters(), resolvedFunctionCall.getArguments());
		// The body is walked by a child visitor holding only this call's mapping, so an inner
		// variable that shares a name with an outer parameter is not substituted.
		functionBody.getTree().accept(this.thisWithParameterMapping(functionBodyParameterMapping));
	}

	private MiMap<MiKey, McExpressionAstNode> parameterMapping(MiList<MiKey> parameters, MiList<McExpressionAstNode> arguments) {
		// The parameter and argument lists are paired by position, so their sizes must match.
		McAssert.assertEquals(parameters.size(), arguments.size(), "Illegal argument: The number of supplied arguments should match the number of declared parameters");
		// With no parameters the shared empty map is used. Otherwise parameters (x, y) with
		// arguments (a + 1, b) give x to a + 1 and y to b; a repeated parameter key keeps the
		// later argument.
		if(parameters.size() > 0) {
			Map<MiKey, McExpressionAstNode> mapping = new HashMap<MiKey, McExpressionAstNode>();
			for (int i = 0, n = parameters.size(); i < n; i++) {
				mapping.put(parameters.get(i), arguments.get(i));
			}
			return McTypeSafe.<MiKey, McExpressionAstNode> unmodifiableMap(mapping);
		} else {
			return McTypeSafe.<MiKey, McExpressionAstNode> emptyMap();
		}
	}

	/**
	 * NOT prints as a word; a constant outside the listed cases raises an error naming its own
	 * symbol.
	 */
	private String getSymbol(MeUnaryOperator operator) {
		switch(operator) {
		case NOT: return "NOT";
		case PLUS: return "+";
		case MINUS: return "-";
		default: throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}
	}

	/**
	 * Maps each binary operator to its printed symbol, with LIKE printed as the word "like"; an
	 * unlisted constant raises an error.
	 */
	private String getSymbol(MeBinaryOperator operator) {
		switch (operator) {
		case EQUAL: return "=";
		case NOT_EQUAL: return "!=";
		case LESS_THAN: return "<";
		case GREATER_THAN: return ">";
		case LESS_THAN_OR_EQUAL: return "<=";
		case GREATER_THAN_OR_EQUAL: return ">=";
		case LIKE: return "like";
		case ADD: return "+";
		case SUBTRACT: return "-";
		case MULTIPLY: return "*";
		case DIVIDE: return "/";
		case MODULUS: return "%";
		default: throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}
	}

	/**
	 * Boolean operators print as the uppercase words OR and AND.
	 */
	private String getSymbol(MeBooleanOperator operator) {
		switch(operator) {
		case OR: return "OR";
		case AND: return "AND";
		default: throw McError.create("Illegal state: unknown operator " + operator.getSymbol());
		}
	}

}
