/*
 * Provides the expression function hasRole, which tells whether a given role appears among the
 * popup values stored under the user groups path of the global environment. The visitor dispatches
 * on the argument's data type. A string is matched by literal-name likeness against each stored
 * popup value. A popup value must first have the group popup type and is then matched by typed
 * equality. Both paths fetch the sub-environment and require it to be defined before scanning, so
 * a lookup failure, an undefined path or a wrong argument type all surface as
 * McEvaluatorException.
 */
package com.zalralix.expression.standardfunctions.local;

import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.MiLiteralName;
import com.zalralix.api.data.type.McDefaultDataTypeVisitor;
import com.zalralix.api.data.type.McPopupDataType;
import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.api.environment.McEnvironmentManager;
import com.zalralix.api.environment.MiEnvironment;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionUtil;
import com.zalralix.expression.contexts.MiEvaluationContext;
import com.zalralix.expression.providedfunctions.McBaseProvidedFunction;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiSet;

public enum McHasRoleFunction implements MiFunctionWrapper {
	INSTANCE;

	private static final String FUNCTION_NAME = "hasRole";

	/**
	 * Strategy plugged into the function builder below; its private constructor means instances
	 * are created only within McHasRoleFunction, here once for the enum's single function.
	 */
	static class McHasRoleEvaluator implements McBaseProvidedFunction.MiEvaluationStrategy<McBooleanDataValue> {
		private static final String USERS_GROUP_ENVIRONMENT_PATH = "user.groups.GroupName";
		private static final String GROUP_POPUP_TYPE = "GroupNameType";

		private McHasRoleEvaluator() {
		}

		@Override
		public McBooleanDataValue evaluate(final MiEvaluationContext context, final MiList<McDataValue> arguments) throws McEvaluatorException {
			// Only the first argument is read; its data type, not its Java class, picks which
			// visitor branch runs.
			final McDataValue argument = arguments.get(0);
			return argument.getType().accept(new McDefaultDataTypeVisitor<McBooleanDataValue, McEvaluatorException>() {
				@Override
				public McBooleanDataValue visitPopup(McPopupDataType type) throws McEvaluatorException {
					McPopupDataValue role = (McPopupDataValue) argument;
					// Validation runs before the environment scan, so a popup of another type
					// fails with an error instead of quietly returning FALSE.
					validateRolePopupValue(role);
					return evaluateHasRoleWithEnumArgument(role);
				}

				@Override
				public McBooleanDataValue visitString(McStringDataType type) throws McEvaluatorException {
					McStringDataValue role = (McStringDataValue) argument;
					return evaluateHasRoleWithStringArgument(role);
				}

				@Override
				public McBooleanDataValue visitDefault(MiDataType type) throws McEvaluatorException {
					String actualArgumentType = type.toString();
					throw new McEvaluatorException("hasRole() was called with an argument of type '" + actualArgumentType + "'. "
							+ "But an argument of type 'string' or the popuptype '" + GROUP_POPUP_TYPE + "' was expected.");
				}
			});
		}

		/**
		 * Returns TRUE at the first stored popup value whose literal name isLike the given string
		 * and FALSE if none does, including when the environment holds no popup values.
		 */
		final McBooleanDataValue evaluateHasRoleWithStringArgument(McStringDataValue roleValue) throws McEvaluatorException {
			String roleLiteral = roleValue.stringValue();
			MiEnvironment env = obtainAndCheckEnvironment();
			MiSet<McPopupDataValue> userRoles = env.getValues(McPopupDataValue.class);
			for (McPopupDataValue userRole : userRoles) {
				MiLiteralName userRoleLiteral = userRole.getLiteralName();
				if (userRoleLiteral.isLike(roleLiteral)) {
					return McBooleanDataValue.TRUE;
				}
			}
			return McBooleanDataValue.FALSE;
		}

		/**
		 * Unlike the string form, this compares whole popup values with equalsTS, so the match is
		 * on the typed value rather than on its literal name.
		 */
		final McBooleanDataValue evaluateHasRoleWithEnumArgument(McPopupDataValue role) throws McEvaluatorException {
			MiEnvironment env = obtainAndCheckEnvironment();
			MiSet<McPopupDataValue> userRoles = env.getValues(McPopupDataValue.class);
			for (McPopupDataValue userRole : userRoles) {
				if (userRole.equalsTS(role)) {
					return McBooleanDataValue.TRUE;
				}
			}
			return McBooleanDataValue.FALSE;
		}

		/**
		 * The error message reports the popup type key of the rejected value, which makes a
		 * mismatch against GROUP_POPUP_TYPE visible.
		 */
		final void validateRolePopupValue(McPopupDataValue role) throws McEvaluatorException {
			if(!isRolePopupValue(role)) {
				MiKey actualArgumentType = role.getPopupType();
				throw new McEvaluatorException("hasRole() was called with an argument of the popup type '" + actualArgumentType + "'. "
						+ "But an argument of type 'string' or the popuptype '" + GROUP_POPUP_TYPE + "' was expected.");
			}
		}

		private boolean isRolePopupValue(McPopupDataValue popupValue) {
			return popupValue.getPopupType().isLike(GROUP_POPUP_TYPE);
		}

		/**
		 * Both evaluate paths go through here, so a failed lookup and a missing path are reported
		 * before any role comparison happens.
		 */
		private MiEnvironment obtainAndCheckEnvironment() throws McEvaluatorException {
			MiEnvironment environment = obtainEnvironment();
			checkEnvironment(environment);
			return environment;
		}

		/**
		 * Any exception raised during the lookup is rewrapped with the path in its message, and
		 * the original is kept as the cause.
		 */
		private MiEnvironment obtainEnvironment() throws McEvaluatorException {
			try {
				return doObtainEnvironment();
			} catch (Exception e) {
				throw new McEvaluatorException(
						"hasRole() failed because an error occurred in the attempt to obtain the path '" + USERS_GROUP_ENVIRONMENT_PATH + "' in the environment." ,
						e);
			}
		}

		private MiEnvironment doObtainEnvironment() {
			MiEnvironment globalEnvironment = McEnvironmentManager.getEnvironment();
			MiEnvironment groupsEnvironment = globalEnvironment.getEnvironment(USERS_GROUP_ENVIRONMENT_PATH);
			return groupsEnvironment;
		}

		/**
		 * A sub-environment that is returned but not defined is rejected, so neither evaluate path
		 * ever scans an undefined path.
		 */
		protected final void checkEnvironment(MiEnvironment subEnvironment) throws McEvaluatorException {
			if (!subEnvironment.isDefined()) {
				throw new McEvaluatorException(
						"hasRole() failed because the environment did not contain the expected path '" + USERS_GROUP_ENVIRONMENT_PATH + "'." );
			}
		}
	}

	/**
	 * Built once when the enum constant initialises: one parameter named role, and FALSE declared
	 * as the function's default value.
	 */
	private final MiProvidedFunction<? extends McDataValue> function = McBaseProvidedFunction.functionBuilder(
			FUNCTION_NAME,
			McBooleanDataValue.class,
			new McHasRoleEvaluator())
		.parameters(McExpressionUtil.params("role"))
		.defaultValue(McBooleanDataValue.FALSE)
		.build();

	@Override
	public MiProvidedFunction<? extends McDataValue> getFunction() {
		return function;
	}
}
