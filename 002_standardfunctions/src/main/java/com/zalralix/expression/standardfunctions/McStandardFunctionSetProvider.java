/*
 * Gathers the standard expression functions into one list, built once when the class is
 * initialized, and hands it out through the function-set provider interface. The static field is
 * filled by buildFunctionList. It walks each enum group of wrapped functions in turn and then
 * appends the single-function wrappers, so list order follows the order of the code. Every call to
 * getFunctions returns that same stored list, wrapped by McTypeSafe.unmodifiableList.
 */
package com.zalralix.expression.standardfunctions;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.providedfunctions.MiFunctionSetProvider;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.expression.standardfunctions.local.McConversionFunctions;
import com.zalralix.expression.standardfunctions.local.McDateConstructorFunction;
import com.zalralix.expression.standardfunctions.local.McDateManipulationFunctions;
import com.zalralix.expression.standardfunctions.local.McDateTimeFunctions;
import com.zalralix.expression.standardfunctions.local.McFormatNumberFunction;
import com.zalralix.expression.standardfunctions.local.McFormatValueFunction;
import com.zalralix.expression.standardfunctions.local.McHasAddOnFunction;
import com.zalralix.expression.standardfunctions.local.McHasRoleFunction;
import com.zalralix.expression.standardfunctions.local.McIsEnvVarDefinedFunction;
import com.zalralix.expression.standardfunctions.local.McMathematicalFunctions;
import com.zalralix.expression.standardfunctions.local.McPopupFunctions;
import com.zalralix.expression.standardfunctions.local.McStandardFunctions;
import com.zalralix.expression.standardfunctions.local.McStringManipulationFunctions;
import com.zalralix.expression.standardfunctions.local.McTimeConstructorFunction;
import com.zalralix.expression.standardfunctions.local.McUrlEncodeFunction;
import com.zalralix.expression.standardfunctions.local.MiFunctionWrapper;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiCollection;
import com.zalralix.util.typesafe.MiList;

/**
 * Centralized collection of the standard expression functions.
 * <p>
 * Statically builds and exposes an unmodifiable list of these functions.
 * </p>
 */
public class McStandardFunctionSetProvider implements MiFunctionSetProvider {

	/**
	 * Filled during static class initialization, so an exception thrown while any function group
	 * is built surfaces here and stops the class from loading.
	 */
	private final static MiList<MiProvidedFunction<?>>	functions	= buildFunctionList();

	/**
	 * Adds each enum group's constants in declaration order, as values() returns them, group after
	 * group, and then the eight wrappers reached through INSTANCE. Nothing here checks for
	 * duplicate function names, so a function reached twice would be listed twice.
	 */
	private static MiList<MiProvidedFunction<?>> buildFunctionList() {
		MiList<MiProvidedFunction<?>> functionList = McTypeSafe.createArrayList();
		for (MiFunctionWrapper functionWrapper : McStandardFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McDateTimeFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McPopupFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McDateManipulationFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McStringManipulationFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McMathematicalFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		for (MiFunctionWrapper functionWrapper : McConversionFunctions.values()) {
			MiProvidedFunction<? extends McDataValue> function = functionWrapper.getFunction();
			functionList.add(function);
		}
		// These wrappers are reached through their INSTANCE member rather than by iterating
		// values(), so each needs its own line; a new one is only provided once it is appended
		// here.
		functionList.add(McHasRoleFunction.INSTANCE.getFunction());
		functionList.add(McHasAddOnFunction.INSTANCE.getFunction());
		functionList.add(McFormatValueFunction.INSTANCE.getFunction());
		functionList.add(McFormatNumberFunction.INSTANCE.getFunction());
		functionList.add(McUrlEncodeFunction.INSTANCE.getFunction());
		functionList.add(McDateConstructorFunction.INSTANCE.getFunction());
		functionList.add(McTimeConstructorFunction.INSTANCE.getFunction());
		functionList.add(McIsEnvVarDefinedFunction.INSTANCE.getFunction());
		// The working list stays local; only the wrapped list is kept in the static field.
		return McTypeSafe.unmodifiableList(functionList);
	}

	@Override
	public MiCollection<MiProvidedFunction<?>> getFunctions() {
		// Returns the same shared list on every call; no copy is made here.
		return functions;
	}

}
