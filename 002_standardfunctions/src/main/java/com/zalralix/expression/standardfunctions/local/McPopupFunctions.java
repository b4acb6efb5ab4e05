/*
 * Defines the popup-related expression functions as enum constants, each wrapping one
 * MiProvidedFunction that is built when the enum is initialised. Most constants combine
 * popupFunction with a McPopupFunctionEvaluator, which reads the title, literal or ordinal of the
 * popup argument. popupLiteralName adds an optional boolean parameter. The popup constructor takes
 * strings and an optional integer, and picks which McPopupDataValue factory to call from the
 * argument count. The private visitor helpers at the bottom turn expression values into Java
 * values and throw McError for any other type.
 */
package com.zalralix.expression.standardfunctions.local;

import static com.zalralix.expression.providedfunctions.McBaseProvidedFunction.functionBuilder;
import static com.zalralix.expression.standardfunctions.local.McPopupFunctionUtil.popupFunction;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDefaultDataValueVisitor;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.MiLiteralName;
import com.zalralix.api.data.type.MiDataType.MeType;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction.MiEvaluationStrategy;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.expression.standardfunctions.local.McPopupFunctionUtil.McPopupFunctionEvaluator;
import com.zalralix.util.McKey;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiText;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.MiList;

public enum McPopupFunctions implements MiFunctionWrapper {

	POPUP_TITLE(popupFunction("popupTitle", McStringDataValue.class, new McPopupFunctionEvaluator<McStringDataValue>() {
		@Override
		protected McStringDataValue doEvaluation(final McPopupDataValue popupArgument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			// The MiText title is flattened with asString, and the result is wrapped as an
			// unlimited-length string value.
			final MiText title = popupArgument.getTitle();
			final String titleString = title.asString();
			return McStringDataValue.createUnlimited(titleString);
		}
	})),

	/**
	 * Still callable from expressions. It turns the literal's canonical key into display text.
	 */
	@Deprecated
	POPUP_LITERAL(popupFunction("popupLiteral", McStringDataValue.class, new McPopupFunctionEvaluator<McStringDataValue>() {
		@Override
		protected McStringDataValue doEvaluation(final McPopupDataValue popupArgument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final MiKey literal = popupArgument.getLiteralName().asKey();
			// replaceAll treats its first argument as a regex, but an underscore has no special
			// meaning, so every underscore becomes a space. For example, a canonical NOT_STARTED
			// yields NOT STARTED.
			final String literalText = literal.asCanonical().replaceAll(UNDERSCORE, SPACE);
			return McStringDataValue.createUnlimited(literalText);
		}
	})),

	/**
	 * Built with functionBuilder instead of popupFunction because it declares two parameters, and
	 * its checker makes the trailing BOOLEAN optional.
	 */
	POPUP_LITERAL_NAME(functionBuilder(McPopupFunctionUtil.POPUP_LITERAL_NAME_STR, McStringDataValue.class, new McPopupFunctionEvaluator<McStringDataValue>() {
		@Override
		protected McStringDataValue doEvaluation(final McPopupDataValue popupArgument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			final MiLiteralName literal = popupArgument.getLiteralName();
			final String literalNameString = literal.asString();
			// With no userValue argument, the literal name is returned, which is the same as
			// passing false.
			if(restOfArguments.isEmpty()) {
				return McStringDataValue.createUnlimited(literalNameString);
			} else {
				// Any non-boolean second argument makes booleanValueToBoolean throw McError. The
				// returned Boolean is unboxed by the if below.
				final Boolean useUserValue = booleanValueToBoolean(restOfArguments.get(0));
				if(useUserValue) {
					// true selects the literal's user-facing string instead of its name.
					return McStringDataValue.createUnlimited(literal.asUserString());
				} else {
					return McStringDataValue.createUnlimited(literalNameString);
				}
			}

		}
	}).parameters(McExpressionUtil.params("popupValue", "userValue"))
	.argChecker(McBaseProvidedFunction.nMandatoryButLastOptionalArgumentsChecker(McPopupFunctionUtil.POPUP_LITERAL_NAME_STR, MeType.POPUP, MeType.BOOLEAN))
	.build()),

	POPUP_ORDINAL(popupFunction("popupOrdinal", McIntegerDataValue.class, new McPopupFunctionEvaluator<McIntegerDataValue>() {
		@Override
		protected McIntegerDataValue doEvaluation(final McPopupDataValue popupArgument, final MiList<McDataValue> restOfArguments) throws McEvaluatorException {
			// getValue gives the popup's int ordinal, which is wrapped as an integer value.
			final int ordinal = popupArgument.getValue();
			return McIntegerDataValue.create(ordinal);
		}
	})),

	/**
	 * Three forms, chosen by argument count. One string gives a raw popup from that single key's
	 * string. Two strings give a raw popup from a type name and a literal. Adding an integer
	 * ordinal as a third argument selects McPopupDataValue.create.
	 */
	POPUP_CONSTRUCTOR2(functionBuilder(McPopupFunctionUtil.POPUP_CONSTRUCTOR2_NAME, McPopupDataValue.class, (new MiEvaluationStrategy<McPopupDataValue>(){

		@Override
		public McPopupDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// A single argument is read as one combined value rather than as a type name, so it
			// goes to the one-argument createRawPopup.
			final boolean typedValue = arguments.size() == 1;
			if(typedValue) {
				return McPopupDataValue.createRawPopup(stringValueToKey(arguments.get(0)).asString());
			}

			final MiKey typeName = stringValueToKey(arguments.get(0));
			final MiKey literalValue = stringValueToKey(arguments.get(1));
			// Only the first three arguments are read, so three or more means the ordinal is
			// present.
			final boolean ordinalDefined = arguments.size() >= 3;
			if(ordinalDefined) {
				final Integer ordinalValue = integerValueToInteger(arguments.get(2));
				return McPopupDataValue.create(typeName, literalValue, ordinalValue);
			}

			return McPopupDataValue.createRawPopup(typeName, literalValue);
		}

	})).parameters(McExpressionUtil.params("typeName", "literalValue", "ordinalValue"))
	.argChecker(McBaseProvidedFunction.nMandatoryButTwoLastOptionalArgumentsChecker(McPopupFunctionUtil.POPUP_CONSTRUCTOR2_NAME, MeType.STRING, MeType.STRING, MeType.INTEGER))
	.build())
	;


	/**
	 * These are compile-time constants, so their use inside the evaluator bodies above does not
	 * depend on static initialisation order.
	 */
	private static final String SPACE = " ";
	private static final String UNDERSCORE = "_";

	/**
	 * Set once per constant in the constructor. The same function instance is returned on every
	 * getFunction call.
	 */
	private final MiProvidedFunction<? extends McDataValue> function;


	McPopupFunctions(final MiProvidedFunction<? extends McDataValue> function) {
		this.function = function;
	}

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return this.function;
	}

	/**
	 * Values that visitString does not handle reach visitDefault and throw McError, so typeName
	 * and literalValue must be string values.
	 */
	private static MiKey stringValueToKey(final McDataValue value) {
		return value.accept(new McDefaultDataValueVisitor<MiKey>() {

			@Override
			public MiKey visitDefault(final McDataValue value) {
				throw McError.create("Incorrect type");
			}

			@Override
			public MiKey visitString(final McStringDataValue value) {
				return McKey.key(value.stringValue());
			}
		});
	}

	/**
	 * Used only for the constructor's ordinal. Non-integer values throw McError instead of being
	 * converted.
	 */
	private static Integer integerValueToInteger(final McDataValue value) {
		return value.accept(new McDefaultDataValueVisitor<Integer>() {

			@Override
			public Integer visitDefault(final McDataValue value) {
				throw McError.create("Incorrect type");
			}

			@Override
			public Integer visitInteger(final McIntegerDataValue value) {
				return value.intValue();
			}
		});
	}

	/**
	 * Returns a boxed Boolean. The caller unboxes it, and any non-boolean value throws McError
	 * before that.
	 */
	private static Boolean booleanValueToBoolean(final McDataValue value) {
		return value.accept(new McDefaultDataValueVisitor<Boolean>() {
			@Override
			public Boolean visitDefault(final McDataValue value) {
				throw McError.create("Incorrect type");
			}

			@Override
			public Boolean visitBoolean(final McBooleanDataValue value) {
				return value.booleanValue();
			}
		});
	}
}
