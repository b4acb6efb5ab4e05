package com.zalralix.expression.providedfunctions.internal;

import com.zalralix.api.data.datavalue.McAmountDataValue;
import com.zalralix.api.data.datavalue.McBooleanDataValue;
import com.zalralix.api.data.datavalue.McDataMapDataValue;
import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.data.datavalue.McDateDataValue;
import com.zalralix.api.data.datavalue.McIntegerDataValue;
import com.zalralix.api.data.datavalue.McPopupDataValue;
import com.zalralix.api.data.datavalue.McRealDataValue;
import com.zalralix.api.data.datavalue.McStringDataValue;
import com.zalralix.api.data.datavalue.McTimeDataValue;
import com.zalralix.api.data.type.McAmountDataType;
import com.zalralix.api.data.type.McBooleanDataType;
import com.zalralix.api.data.type.McDataMapDataType;
import com.zalralix.api.data.type.McDateDataType;
import com.zalralix.api.data.type.McIntegerDataType;
import com.zalralix.api.data.type.McRealDataType;
import com.zalralix.api.data.type.McStringDataType;
import com.zalralix.api.data.type.McTimeDataType;
import com.zalralix.api.data.type.MiDataType;
import com.zalralix.expression.MiEvaluable;
import com.zalralix.expression.evaluation.typing.McExpressionTyper.McTypeCheckingException;
import com.zalralix.expression.providedfunctions.MiFunctionSetProvider;
import com.zalralix.expression.providedfunctions.MiProvidedFunction;
import com.zalralix.util.McKey;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiKey;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiCollection;
import com.zalralix.util.typesafe.MiMap;
import com.zalralix.util.typesafe.MiSet;

import java.util.IdentityHashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider for pre-defined (built-in) ZALRALIX functions that are available when executing a business program.
 * <p>
 * The provided functions are stored in a singleton available via the {@link McProvidedFunctionsHolder}.
 * <p>
 * This class is basically a wrapper for a map from function names (represented by {@link com.zalralix.util.MiKey MiKey}) to functions
 * (represented by {@link MiEvaluable MiEvaluable}).
 */
public final class McProvidedFunctionsManager {

	/**
	 * Identifier of the extension point for adding function set providers.
	 */
	private static final String EXTENSION_POINT_ID = "com.zalralix.expression.functionSetProviders"; //$NON-NLS-1$
	private static final String FUNCTION_PROVIDER_ELEMENT = "functionSetProvider"; //$NON-NLS-1$

	/**
	 * The enum constant is the lazily created singleton: the platform registry is read once, on
	 * the first call to either public method, and class initialization makes that load happen
	 * exactly once even under concurrent first access.
	 */
	private enum McProvidedFunctionsHolder {
		INSTANCE;

		private final MiMap<MiKey, MiProvidedFunction<? extends McDataValue>> providedFunctions;
		private final MiSet<MiKey> declaredNamespaces;

		/**
		 * INSTANCE is built before the static blocks below run, so this constructor and everything
		 * it calls must not touch valueClassToType or the whitelist, which are still null at that
		 * point.
		 */
		private McProvidedFunctionsHolder() {
			this.providedFunctions = McTypeSafe.createHashMap();
			this.declaredNamespaces = McTypeSafe.createHashSet();
			addFunctionProvidersFromPlatform();
		}

		private MiOpt<MiEvaluable<? extends McDataValue>> getMiEvaluable(MiOpt<MiProvidedFunction<? extends McDataValue>> providedFunctionPtr) {
			if(providedFunctionPtr.isDefined()) {
				return McOpt.<MiEvaluable<? extends McDataValue>> opt(providedFunctionPtr.get().getFunctionEvaluable());
			}
			else {
				return McOpt.none();
			}
		}

		/**
		 * There is no whitelist check here, so every registered function can be evaluated; the
		 * whitelist limits only return-type inference.
		 */
		public MiOpt<MiEvaluable<? extends McDataValue>> getProvidedFunction(MiKey functionName) {
			final MiOpt<MiProvidedFunction<? extends McDataValue>> providedFunction = providedFunctions.getOptTS(functionName);
			return getMiEvaluable(providedFunction);
		}

		/**
		 * Wraps the data type in an optional.
		 */
		private static MiOpt<MiDataType> getOpt(MiDataType dataType) {
			return McOpt.<MiDataType> safecast(dataType.asPtr());
		}

		/**
		 * Keyed by identity, so only the exact declared return class matches; a subclass of one of
		 * these value classes finds no entry and is treated like an untyped result.
		 */
		private static final IdentityHashMap<Class<? extends McDataValue>, MiOpt<MiDataType>> valueClassToType;
		static {
			valueClassToType = new IdentityHashMap<Class<? extends McDataValue>, MiOpt<MiDataType>>();
			valueClassToType.put(McAmountDataValue.class, getOpt(McAmountDataType.get()));
			valueClassToType.put(McBooleanDataValue.class, getOpt(McBooleanDataType.get()));
			valueClassToType.put(McDateDataValue.class, getOpt(McDateDataType.get()));
			valueClassToType.put(McIntegerDataValue.class, getOpt(McIntegerDataType.get()));
			valueClassToType.put(McRealDataValue.class, getOpt(McRealDataType.get()));
			// String results are typed as unlimited-length strings.
			valueClassToType.put(McStringDataValue.class, getOpt(McStringDataType.getUnlimited()));
			valueClassToType.put(McTimeDataValue.class, getOpt(McTimeDataType.get()));
			valueClassToType.put(McDataMapDataValue.class, getOpt(McDataMapDataType.get()));

			// Types that have no corresponding data type representation map to none
			valueClassToType.put(McPopupDataValue.class, McOpt.<MiDataType> none());
			// A function declared to return the general McDataValue has no fixed type, so typing
			// it fails and asks for an explicit conversion function.
			valueClassToType.put(McDataValue.class, McOpt.<MiDataType> none());

		}

		private MiOpt<MiDataType> getMiDataType(Class<? extends McDataValue> valueClass) {
			final MiOpt<MiDataType> resultDataType = valueClassToType.get(valueClass);
			return resultDataType != null ? resultDataType : McOpt.<MiDataType> none();
		}

		/**
		 * <p>
		 * This is a whitelist for the provided functions. Only for the functions listed in the whitelist can a return type be determined.
		 * </p>
		 *
		 * <p>
		 * The current inclusion criteria for a function to be in the whitelist are:
		 * <ul>
		 * <li>The function's behavior can only depend on inputs to the function</li>
		 * <li>The function's behavior cannot use any field values outside the expression</li>
		 * <li>The function's behavior cannot use application properties</li>
		 * <li>The function has no side effects outside the scope of its execution</li>
		 * <li>The function behavior is deterministic, i.e. the function always returns the same result when evaluated in identical input conditions</li>
		 * <li>The function's behavior cannot depend on the time of evaluation.</li>
		 * </ul>
		 * </p>
		 */

		private static final MiSet<MiKey> environmentIndependentFunctionsWhitelist;
		static {
			// Entries must be namespace-qualified exactly as getQualifiedFunctionName builds them,
			// so they only match functions registered under the "zalralix" namespace.
			environmentIndependentFunctionsWhitelist = McTypeSafe.createHashSet();

			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:isNullOrEmpty")); //$NON-NLS-1$

			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:date")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:userDate")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:time")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:userTime")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:hour")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:minute")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:second")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:year")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:month")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:day")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:intWeekday")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:stringWeekday")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addDays")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addMonths")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addYears")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addPeriod")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addHours")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addMinutes")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:addSeconds")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:daysBetween")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:monthsBetween")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:yearsBetween")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:secondsBetween")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:minutesBetween")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:hoursBetween")); //$NON-NLS-1$

			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:length")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:trim")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:startsWith")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:endsWith")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:firstIndexOf")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:indexOf")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:lastIndexOf")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:contains")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:substring")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:upperCase")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:lowerCase")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:replaceFirst")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:replaceAll")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:replaceFirstRegEx")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:replaceAllRegEx")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:matchRegEx")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:charAt")); //$NON-NLS-1$

			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:max")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:min")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:abs")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:sign")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:round")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:floor")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:ceiling")); //$NON-NLS-1$

			// conversion functions
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:format")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:formatNumber")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:toReal")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:toInteger")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:toAmount")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:stringToInteger")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:stringToReal")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:popupTitle")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:popupLiteral")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:popupOrdinal")); //$NON-NLS-1$
			environmentIndependentFunctionsWhitelist.add(McKey.key("zalralix:popupLiteralName")); //$NON-NLS-1$
		}

		/**
		 * Only registered functions that are also whitelisted get a type; a registered but
		 * non-whitelisted name falls through to the same "Unknown function" error as an
		 * unregistered one.
		 */
		private MiOpt<MiDataType> getProvidedFunctionType(MiKey functionName) throws McTypeCheckingException {
			final MiOpt<MiProvidedFunction<? extends McDataValue>> providedFunctionOpt = providedFunctions.getOptTS(functionName);
			final String functionStringName = functionName.asString();
			// iterate over just in case > 1
			for(final MiProvidedFunction<? extends McDataValue> providedFunction : providedFunctionOpt) {
				if(environmentIndependentFunctionsWhitelist.containsTS(functionName)) {
					final Class<? extends McDataValue> classLiteral = providedFunction.getReturnTypeClassLiteral();
					final MiOpt<MiDataType> returnType = getMiDataType(classLiteral);
					if(returnType.isDefined()) {
						return returnType;
					}
					else {
						// Raised when the function is whitelisted but its return class maps to
						// none, such as McDataValue, McPopupDataValue or any class missing from
						// valueClassToType.
						throw new McTypeCheckingException( //
								"Could not determine the return type of function: '" + functionStringName //$NON-NLS-1$
										+ "'. If you meant a particular numeric type, please use an explicit conversion function: (e.g. toInteger, toReal, toAmount)) to enforce the desired return type"); //$NON-NLS-1$
					}
				}
			}
			// McError, unlike McTypeCheckingException, is not declared, so callers that catch only
			// the typing exception do not handle this case.
			throw McError.create("Unknown function: '" + functionStringName + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		private void addFunctionProvidersFromPlatform() {
			final IExtensionRegistry registry = RegistryFactory.getRegistry();

			// If and only if there's no registry (typically in a non-Eclipse environment) there is no
			// function set provider extension. In that case we can just return (and not attempt to
			// search for extensions that aren't there).
			if(registry != null) {
				final IConfigurationElement[] configurationElements = registry.getConfigurationElementsFor(EXTENSION_POINT_ID);
				for(final IConfigurationElement ce : configurationElements) {
					processExtensionChildren(ce);
				}
			}
		}

		private void processExtensionChildren(IConfigurationElement configurationElement) {
			// Only children named functionSetProvider are processed; other elements under the
			// extension point are ignored.
			if(FUNCTION_PROVIDER_ELEMENT.equals(configurationElement.getName())) {
				attemptAddFunctionProvider(configurationElement);
			}
		}

		/**
		 * Anything thrown while adding one provider is logged and that provider is skipped, so the
		 * remaining providers still load.
		 */
		private void attemptAddFunctionProvider(IConfigurationElement functionProviderElement) {
			try {
				addFunctionProvider(functionProviderElement);
			}
			catch(final Exception e) {
				if(logger.isErrorEnabled()) {
					logger
							.error("An error occurred adding a function provider.", e); //$NON-NLS-1$
				}
			}
		}

		/**
		 * The extractor finishes before the namespace is declared and the functions are merged, so
		 * a provider that fails extraction or reuses a namespace adds nothing at all.
		 */
		private void addFunctionProvider(IConfigurationElement functionProviderElement) throws Exception {
			final McFunctionProviderExtractor extractor = new McFunctionProviderExtractor(functionProviderElement);
			final MiKey namespace = extractor.getNamespace();
			final MiMap<MiKey, MiProvidedFunction<? extends McDataValue>> extractedFunctions = extractor.getExtractedFunctions();
			declareNamespace(namespace);
			// Keys from different providers cannot collide on the namespace part, because
			// declareNamespace has already rejected a namespace seen before.
			providedFunctions.putAll(extractedFunctions);
		}

		/**
		 * Declare the namespace.
		 * <p>
		 * Asserts that the namespace has not been declared before and declares it.
		 */
		private void declareNamespace(MiKey namespace) {
			// One namespace per provider; a second provider declaring the same namespace fails
			// here.
			McAssert.assertFalse(declaredNamespaces.containsTS(namespace), //
					"Could get functions from function set provider. The namespace '" + namespace.asString() + "' is already defined.");
			declaredNamespaces.add(namespace);
		}

		/**
		 * Function provider extractor.
		 * <p>
		 * This class is used to extract the namespace and the extraction functions from
		 * a function set provider extension.
		 */
		private static final class McFunctionProviderExtractor {
			private static final String NAMESPACE_ATTR = "namespace"; //$NON-NLS-1$
			private static final String CLASS_ATTR = "class"; //$NON-NLS-1$
			private final MiKey namespace;
			private final MiMap<MiKey, MiProvidedFunction<? extends McDataValue>> extractedFunctions;
			private final MiCollection<MiProvidedFunction<?>> providedFunctions;

			/**
			 * Run extractor.
			 * <p>
			 * This method is called to extract namespace and function providers from
			 * the configuration element.
			 */
			private McFunctionProviderExtractor(IConfigurationElement functionProviderElement) throws CoreException {
				// The namespace must be set before copyProvidedFunctions runs, because each
				// qualified name is built from it.
				this.namespace = extractNamespace(functionProviderElement);
				// The map has to exist before copyProvidedFunctions fills it and checks it for
				// duplicates.
				this.extractedFunctions = McTypeSafe.createHashMap();
				this.providedFunctions = extractFunctions(functionProviderElement);
				copyProvidedFunctions();
			}

			public MiKey getNamespace() {
				return namespace;
			}

			public MiMap<MiKey, MiProvidedFunction<? extends McDataValue>> getExtractedFunctions() {
				return extractedFunctions;
			}

			/**
			 * Extract namespace.
			 * <p>
			 * This is the default implementation that checks the syntax of the
			 * namespace and converts it into {@link MiKey MiKey}.
			 */
			private MiKey extractNamespace(IConfigurationElement element) {
				// If the attribute is absent this is null, and the matches call in
				// isValidNamespace then throws a NullPointerException that
				// attemptAddFunctionProvider logs.
				final String namespaceString = element.getAttribute(NAMESPACE_ATTR);
				McAssert.assertTrue(isValidNamespace(namespaceString), //
						"Could get functions from function set provider. The namespace '" + namespaceString + "' is not valid.");
				return McKey.key(namespaceString);
			}

			/**
			 * Extract functions.
			 * <p>
			 * Creates the function set provider given by the class attribute
			 * and returns its functions.
			 *
			 * @throws CoreException
			 */
			private MiCollection<MiProvidedFunction<?>> extractFunctions(IConfigurationElement functionProviderElement) throws CoreException {
				// Instantiates the class named by the class attribute; if that class is not an
				// MiFunctionSetProvider the cast throws, and the provider is logged and skipped.
				final MiFunctionSetProvider functionProvider = (MiFunctionSetProvider)functionProviderElement.createExecutableExtension(CLASS_ATTR);
				return functionProvider.getFunctions();
			}

			/**
			 * Copy provided functions.
			 * This is the default implementation that copies the provided function
			 * into a local map.
			 */
			private void copyProvidedFunctions() {
				for(final MiProvidedFunction<? extends McDataValue> function : providedFunctions) {
					final MiKey qualifiedFunctionName = getQualifiedFunctionName(function);
					checkFunctionName(qualifiedFunctionName);
					extractedFunctions.put(qualifiedFunctionName, function);
				}
			}

			private boolean isValidNamespace(String namespaceString) {
				// One or more ASCII letters only, so "zalralix" is accepted while "my_ns", "ns1"
				// or an empty string are rejected, which also keeps ':' out of the namespace.
				return namespaceString.matches("[a-zA-Z]+"); //$NON-NLS-1$
			}

			@SuppressWarnings("rawtypes")
			private MiKey getQualifiedFunctionName(MiProvidedFunction function) {
				// compute a namespace qualified function name.
				final MiKey functionName = function.getFunctionName();
				// For example, namespace "zalralix" with function "trim" gives "zalralix:trim".
				return McKey.key(namespace.asString() + ":" + functionName.asString());
			}

			private void checkFunctionName(MiKey functionName) {
				// SUPPRESS CHECKSTYLE:OFF
				if(logger.isTraceEnabled()) {
					logger.trace("Adding function '{}'.", functionName.asString()); //$NON-NLS-1$
				}
				// SUPPRESS CHECKSTYLE:ON
				McAssert.assertFalse(extractedFunctions.containsKeyTS(functionName), //
						"The function '" + functionName.asString() + "' is already defined.");
			}
		}

	}

	/**
	 * SLF4J {@link Logger Logger}.
	 */
	private static final Logger logger = LoggerFactory.getLogger(McProvidedFunctionsManager.class);

	/**
	 * Don't allow instances of this class to be constructed.
	 */
	private McProvidedFunctionsManager() {
		/* Empty */
	}

	/**
	 *
	 * @param functionName
	 *            The function name.
	 * @return The function corresponding to the argument name. If no function was found for the argument name, {@link McOpt#none() none} is returned.
	 */
	public static MiOpt<MiEvaluable<? extends McDataValue>> getProvidedFunction(MiKey functionName) {
		// Returns none for any name not registered, including every name when no extension
		// registry exists.
		return McProvidedFunctionsHolder.INSTANCE.getProvidedFunction(functionName);
	}

	/**
	 * Returns the inferred return type of a whitelisted function, throws McTypeCheckingException
	 * when its return class has no data type, and throws McError when the name is unknown or not
	 * whitelisted.
	 */
	public static MiOpt<MiDataType> getProvidedFunctionType(MiKey functionName) throws McTypeCheckingException {
		return McProvidedFunctionsHolder.INSTANCE.getProvidedFunctionType(functionName);
	}
}
