/*
 * Type-checks an expression tree by walking it with a visitor and rebuilding each node with its
 * result type attached. Variables get their types from the supplied type resolver and function
 * calls from the provided-functions manager, and each composite node combines its children's
 * types. Where operand types differ, conversion nodes are inserted; literal operands are converted
 * in place instead. Two error paths coexist: an unresolved variable or function type appends a
 * message to a buffer that callers read afterwards through getErrorMessages, while an operator or
 * promotion mismatch throws McError at once.
 */
package com.zalralix.expression.evaluation.typing;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.ast.McBinaryOperation;
import com.zalralix.expression.ast.McBooleanOperation;
import com.zalralix.expression.ast.McConditional;
import com.zalralix.expression.ast.McExpressionAstNode;
import com.zalralix.expression.ast.McExpressionAstNodeFactory;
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
import com.zalralix.expression.ast.operations.McGetLiteralExpressionValue;
import com.zalralix.expression.ast.operations.MiExpressionAstVisitor;
import com.zalralix.expression.contexts.McEmptyTypeResolver;
import com.zalralix.expression.contexts.MiTypeResolver;
import com.zalralix.expression.evaluation.typing.internal.McTypeConversionUtil;
import com.zalralix.expression.evaluation.typing.internal.MiBinaryOperationTypeMapping;
import com.zalralix.expression.providedfunctions.internal.McProvidedFunctionsManager;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.util.ArrayList;
import java.util.List;

public final class McExpressionTyper implements MiExpressionAstVisitor<McExpressionAstNode> {
  /**
   * A single shared instance, so every caller of empty() appends to the same error buffer.
   */
  private static final MiExpressionAstVisitor<McExpressionAstNode> TYPER_WITH_EMPTY_ENVIRONMENT = McExpressionTyper.create(McEmptyTypeResolver.getInstance());

  public static McExpressionTyper create(final MiTypeResolver typeResolver) {
    return new McExpressionTyper(typeResolver);
  }

  public static MiExpressionAstVisitor<McExpressionAstNode> empty() {
    return TYPER_WITH_EMPTY_ENVIRONMENT;
  }

  /**
   * Collects soft errors, one per line; it only grows and is never cleared.
   */
  private final StringBuilder errorMessages = new StringBuilder();
  private final MiTypeResolver typeResolver;

  private McExpressionTyper(final MiTypeResolver typeResolver) {
    this.typeResolver = typeResolver;
  }

  @Override
  public McExpressionAstNode visitLiteral(final McLiteral literal) {
    return literal;
  }

  @Override
  public McExpressionAstNode visitPopupLiteral(final McPopupLiteral popupLiteral) {
    // The popup node is returned as it stands, without being visited by this typer.
    return popupLiteral.getPopup();
  }

  @Override
  public McExpressionAstNode visitStringLiteral(final McStringLiteral stringLiteral) {
    return stringLiteral;
  }

  @Override
  public McExpressionAstNode visitVariable(final McVariable variable) {
    // A failed lookup is not fatal: the message is recorded and the variable is rebuilt with the
    // empty type, which makes every enclosing node skip its own checks.
    final MiOpt<MiDataType> resolvedDataTypePtr = this.typeResolver.resolveDataType(variable.getVariableName());
    if(!resolvedDataTypePtr.isDefined()) {
      this.addErrorMessage("Could not resolve the type of variable '" + variable.getVariableName().asString() + "'");
    }
    return McExpressionAstNodeFactory.getInstance().variable(variable.getVariableName(), resolvedDataTypePtr);
  }

  @Override
  public McExpressionAstNode visitUnaryOperation(final McUnaryOperation unaryOperation) {
    final MeUnaryOperator operator = unaryOperation.getOperator();
    // The operand is typed before the operator check, because the check needs the operand's result
    // type.
    final McExpressionAstNode typedOperand = unaryOperation.getOperand().accept(this);
    final MiOpt<? extends MiDataType> operandTypePtr = typedOperand.getResultType();
    // The check runs only when the operand type is known; the rebuilt node carries the operand
    // type as its own result type.
    for (final MiDataType operandType : operandTypePtr) {
      McTypeConversionUtil.checkType(operator, operandType);
    }
    return McExpressionAstNodeFactory.getInstance().unaryOperation(operator, typedOperand, operandTypePtr);
  }

  @Override
  public McExpressionAstNode visitBinaryOperation(final McBinaryOperation binaryOperation) {
    final MeBinaryOperator operator = binaryOperation.getOperator();
    // The mapping depends only on the operator, so it is fetched before either operand is typed.
    final MiBinaryOperationTypeMapping operationTypeMapping = McTypeConversionUtil.getBinaryOperationTypeMapping(operator);
    final McExpressionAstNode typedLeftOperand = binaryOperation.getLeftOperand().accept(this);
    final McExpressionAstNode typedRightOperand = binaryOperation.getRightOperand().accept(this);
    // Both loops return or throw on their first pass, so together they act as a test that both
    // operand types are known; otherwise control falls through to the untyped node built at the
    // end.
    for (final MiDataType leftOperandType : typedLeftOperand.getResultType()) {
      for (final MiDataType rightOperandType : typedRightOperand.getResultType()) {
        final MiOpt<MiBinaryOperationTypeMapping.OperationPromotion> operationPromotionOpt = operationTypeMapping.findResultType(leftOperandType, rightOperandType);
        if(operationPromotionOpt.isDefined()) {
          final MiBinaryOperationTypeMapping.OperationPromotion operationPromotion = operationPromotionOpt.get();
          // Each operand is promoted to the type the mapping asks for on its side, e.g. a left
          // operand of type A and a right of type B may both be raised to B before the operation
          // is built.
          final McExpressionAstNode promotedLeftOperand = McExpressionTyper.promote(typedLeftOperand, operationPromotion.getTargetLangLeftOperandType());
          final McExpressionAstNode promotedRightOperand = McExpressionTyper.promote(typedRightOperand, operationPromotion.getTargetLangRightOperandType());
          final McExpressionAstNode resultOperationNode = McExpressionAstNodeFactory.getInstance().binaryOperation(operator, promotedLeftOperand, promotedRightOperand, McOpt.opt(operationPromotion.getTargetLangResultType()));

          final MiDataType resultType = operationPromotion.getTargetLangResultType();
          // A result-type promotion that is present and differs from the operation's own result
          // type (compared by identity, not equals) wraps the finished operation in one more
          // conversion to that type.
          for (final MiDataType resultTypePromotion : operationPromotion.getResultTypePromotion()) {
            if(resultTypePromotion!=resultType) {
              return McExpressionTyper.addPromotionNode(resultOperationNode, resultTypePromotion);
            }
          }
          return resultOperationNode;
        }
        // A known pair of types with no entry in the mapping is a hard error, not a recorded
        // message.
        throw McError.create(McTypeConversionUtil.operatorNotDefinedMessage(operator.getSymbol(), leftOperandType, rightOperandType));
      }
    }
    return McExpressionAstNodeFactory.getInstance().binaryOperation(operator, typedLeftOperand, typedRightOperand);
  }

  @Override
  public McExpressionAstNode visitBooleanOperation(final McBooleanOperation booleanOperation) {
    final MeBooleanOperator operator = booleanOperation.getOperator();
    final McExpressionAstNode typedLeftOperand = booleanOperation.getLeftOperand().accept(this);
    final McExpressionAstNode typedRightOperand = booleanOperation.getRightOperand().accept(this);
    for (final MiDataType leftOperandType : typedLeftOperand.getResultType()) {
      for (final MiDataType rightOperandType : typedRightOperand.getResultType()) {
        McTypeConversionUtil.checkType(operator, leftOperandType, rightOperandType);
      }
    }
    return McExpressionAstNodeFactory.getInstance().booleanOperation(operator, typedLeftOperand, typedRightOperand);
  }

  @Override
  public McExpressionAstNode visitConditional(final McConditional conditional) {
    final McExpressionAstNode typedCondition = conditional.getCondition().accept(this);
    // The condition must be boolean; this is checked before the branches are typed, so a bad
    // condition throws even if a branch would also fail.
    for (final MiDataType conditionType : typedCondition.getResultType()) {
      if(conditionType.getType()!=MiDataType.MeType.BOOLEAN) {
        throw McError.create(McTypeConversionUtil.noConversionMessage(conditionType, McBooleanDataType.get()));
      }
    }
    final McExpressionAstNode typedConsequence = conditional.getConsequence().accept(this);
    final McExpressionAstNode typedAlternative = conditional.getAlternative().accept(this);
    for (final MiDataType consequenceType : typedConsequence.getResultType()) {
      for (final MiDataType alternativeType : typedAlternative.getResultType()) {
        // Both branches are promoted to one common type, which becomes the conditional's result
        // type; if no such type exists the expression is rejected.
        final MiOpt<MiDataType> promotionTargetTypePtr = McTypeConversionUtil.findGenerallyApplicablePromotion(consequenceType, alternativeType);
        if(promotionTargetTypePtr.isDefined()) {
          final McExpressionAstNode promotedConsequence = McExpressionTyper.promote(typedConsequence, promotionTargetTypePtr);
          final McExpressionAstNode promotedAlternative = McExpressionTyper.promote(typedAlternative, promotionTargetTypePtr);
          return McExpressionAstNodeFactory.getInstance().conditional(typedCondition, promotedConsequence, promotedAlternative, promotionTargetTypePtr);
        }
        throw McError.create(McTypeConversionUtil.noPromotionTargetMessage(consequenceType, alternativeType));
      }
    }
    return McExpressionAstNodeFactory.getInstance().conditional(typedCondition, typedConsequence, typedAlternative);
  }

  @Override
  public McExpressionAstNode visitInRange(final McInRange inRange) {
    final McExpressionAstNode typedQuantity = inRange.getQuantity().accept(this);
    final McExpressionAstNode typedLowerEndpoint = inRange.getLowerEndpoint().accept(this);
    final McExpressionAstNode typedUpperEndpoint = inRange.getUpperEndpoint().accept(this);

    for (final MiDataType quantityType : typedQuantity.getResultType()) {
      for (final MiDataType lowerEndpointType : typedLowerEndpoint.getResultType()) {
        for (final MiDataType upperEndpointType : typedUpperEndpoint.getResultType()) {
          // Quantity and both endpoints are brought to a single type so they can be compared with
          // one another; an unknown type on any of the three skips this step.
          final MiOpt<MiDataType> promotionTargetTypePtr = McTypeConversionUtil.findPromotionTargetType(quantityType, lowerEndpointType, upperEndpointType);
          if(promotionTargetTypePtr.isDefined()) {
            final McExpressionAstNode promotedQuantity = McExpressionTyper.promote(typedQuantity, promotionTargetTypePtr);
            final McExpressionAstNode promotedLowerEndpoint = McExpressionTyper.promote(typedLowerEndpoint, promotionTargetTypePtr);
            final McExpressionAstNode promotedUpperEndpoint = McExpressionTyper.promote(typedUpperEndpoint, promotionTargetTypePtr);
            // No result type is passed here; the factory decides the type of the range test
            // itself.
            return McExpressionAstNodeFactory.getInstance().inRange(promotedQuantity, promotedLowerEndpoint, promotedUpperEndpoint);
          }
          throw McError.create(McTypeConversionUtil.noPromotionTargetMessage(quantityType, lowerEndpointType, upperEndpointType));
        }
      }
    }
    return McExpressionAstNodeFactory.getInstance().inRange(typedQuantity, typedLowerEndpoint, typedUpperEndpoint);
  }

  @Override
  public McExpressionAstNode visitTypeConversion(final McTypeConversion typeConversion) {
    final McExpressionAstNode typedOperand = typeConversion.getOperand().accept(this);
    for (final MiDataType operandType : typedOperand.getResultType()) {
      // A conversion whose operand already has the target type is dropped and the operand is
      // returned alone.
      if(operandType.equals(typeConversion.getToType())) {
        return typedOperand;
      }
      // Otherwise the operand is first promoted to the conversion's declared source type, so the
      // conversion node always receives a value of that type.
      final McExpressionAstNode promotedOperand = McExpressionTyper.promote(typedOperand, McOpt.opt(typeConversion.getFromType()));
      return McExpressionAstNodeFactory.getInstance().typeConversion(promotedOperand, typeConversion.getFromType(), typeConversion.getToType());
    }
    return McExpressionAstNodeFactory.getInstance().typeConversion(typedOperand, typeConversion.getFromType(), typeConversion.getToType());
  }

  @Override
  public McExpressionAstNode visitWithFallback(final McWithFallback withFallback) {
    final McExpressionAstNode typedBody = withFallback.getBody().accept(this);
    final McExpressionAstNode typedFallback = withFallback.getFallback().accept(this);

    for (final MiDataType bodyType : typedBody.getResultType()) {
      for (final MiDataType fallbackType : typedFallback.getResultType()) {
        // Body and fallback must share a type, since either one can supply the value; the shared
        // type becomes the node's result type.
        final MiOpt<MiDataType> promotionTargetTypePtr = McTypeConversionUtil.findGenerallyApplicablePromotion(bodyType, fallbackType);
        if(promotionTargetTypePtr.isDefined()) {
          final McExpressionAstNode promotedBody = McExpressionTyper.promote(typedBody, promotionTargetTypePtr);
          final McExpressionAstNode promotedFallback = McExpressionTyper.promote(typedFallback, promotionTargetTypePtr);
          return McExpressionAstNodeFactory.getInstance().withFallback(promotedBody, promotedFallback, promotionTargetTypePtr);
        }
        throw McError.create(McTypeConversionUtil.noPromotionTargetMessage(bodyType, fallbackType));
      }
    }
    return McExpressionAstNodeFactory.getInstance().withFallback(typedBody, typedFallback);
  }

  @Override
  public McExpressionAstNode visitFunctionCall(final McFunctionCall functionCall) {
    final MiList<McExpressionAstNode> typedArguments = this.typeArguments(functionCall.getArguments());
    final MiKey functionName = functionCall.getFunctionName();
    // Arguments are typed even when the function's type cannot be resolved, so errors inside them
    // are still recorded.
    return McExpressionAstNodeFactory.getInstance().functionCall(functionName, typedArguments, this.resolveFunctionType(functionName));
  }

  private MiOpt<? extends MiDataType> resolveFunctionType(final MiKey functionName) {
    try {
      // An unknown function turns into a recorded message and an empty type rather than a thrown
      // error.
      return McProvidedFunctionsManager.getProvidedFunctionType(functionName);
    }
    catch (final McTypeCheckingException e) {
      this.addErrorMessage(e.getMessage());
      return McOpt.none();
    }
  }

  @Override
  public McExpressionAstNode visitResolvedFunctionCall(final McResolvedFunctionCall resolvedFunctionCall) {
    final MiList<McExpressionAstNode> typedArguments = this.typeArguments(resolvedFunctionCall.getArguments());
    // Only the arguments are retyped; the function name, the evaluable and the result type are
    // taken from the node as they are.
    return McExpressionAstNodeFactory.getInstance().resolvedFunctionCall( resolvedFunctionCall.getFunctionName(), resolvedFunctionCall.getEvaluable(),typedArguments, resolvedFunctionCall.getResultType());
  }

  private MiList<McExpressionAstNode> typeArguments(final MiList<McExpressionAstNode> arguments) {
    // Arguments are typed in their original order and returned as an unmodifiable list.
    final List<McExpressionAstNode> typedArguments = new ArrayList<>(arguments.size());
    for (final McExpressionAstNode argument : arguments) {
      typedArguments.add(argument.accept(this));
    }
    return McTypeSafe.unmodifiableList(typedArguments);
  }

  /**
   * Leaves the node unchanged when its own type or the target is absent, or when the two are equal
   * by equals; in every other case it adds exactly one promotion.
   */
  private static McExpressionAstNode promote(final McExpressionAstNode node, final MiOpt<MiDataType> targetTypeOpt) {
    for (final MiDataType sourceType : node.getResultType()) {
      for (final MiDataType targetType : targetTypeOpt) {
        if(sourceType.equals(targetType)) {
          return node;
        }
        return McExpressionTyper.addPromotionNode(node, targetType);
      }
      return node;
    }
    return node;
  }

  private static McExpressionAstNode addPromotionNode(final McExpressionAstNode node, final MiDataType targetType) {
    // Literals are converted directly instead of wrapping them in a conversion node
    for (final McDataValue literalValue: node.accept(McGetLiteralExpressionValue.getInstance())) {
      final McDataValue converted = McTypeConversionUtil.convertLiteralValue(literalValue, targetType);
      return McExpressionAstNodeFactory.getInstance().literal(converted);
    }
    // Reached only for non-literal nodes; get() assumes the node has a result type, which holds
    // for every caller here because promote checks it first and operation nodes are built with
    // one.
    return McExpressionAstNodeFactory.getInstance().typeConversion(node, node.getResultType().get(), targetType);
  }

  /**
   * Signals that there was an error when type checking an expression
   */
  public static final class McTypeCheckingException extends Exception {
    private static final long serialVersionUID = 1L;

    public McTypeCheckingException(final String errorMessage) {
      super(errorMessage);
    }
  }

  private void addErrorMessage(final String errorMessage) {
    this.errorMessages.append(errorMessage);
    this.errorMessages.append("\n");
  }

  public String getErrorMessages() {
    // Trimming drops the newline added after the last message, e.g. "a\nb\n" is returned as
    // "a\nb"; with no errors the result is empty.
    return this.errorMessages.toString().trim();
  }
}
