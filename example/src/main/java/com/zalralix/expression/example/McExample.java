/*
 * Builds an in-memory Eclipse extension registry, contributes the plugin.xml of the expression
 * library and of its standard function set, and sets it as the default registry before any
 * parsing. Each argument is then parsed, evaluated in the outermost context and printed in
 * canonical form; a failing argument prints one error line and the loop goes on.
 */
package com.zalralix.expression.example;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.api.environment.McEnvironmentManager;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.internal.McProvidedFunctionsManager;
import com.zalralix.expression.standardfunctions.McStandardFunctionSetProvider;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.TimeZone;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * Evaluates each command-line argument as an expression with the standard functions and prints the
 * canonical text of its result.
 */
public final class McExample {

	private McExample() {}

	public static void main(final String[] args) throws Exception {
		// The same object is the registry's master token and the key of every addContribution
		// call; the registry accepts contributions only with a valid key.
		final Object token = new Object();
		// A strategy with no storage locations keeps the registry in memory with no cache.
		final IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, null);
		contribute(registry, token, McProvidedFunctionsManager.class, "com.zalralix.expression");
		contribute(registry, token, McStandardFunctionSetProvider.class, "com.zalralix.expression.standardfunctions");
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		McEnvironmentManager.putValues("system.timezone", TimeZone.getDefault());
		for(final String arg : args) {
			try {
				final McDataValue value = McExpressionParser.parser(arg, McDataValue.class).parse().eval(McEvaluationContext.outermostContext());
				System.out.println(McCanonicalFormatter.INSTANCE.format(value).stringValue());
			} catch(final Exception e) {
				// The cause part is added only when there is one, e.g. "Error: X" or "Error: X,
				// caused by Y".
				System.out.println("Error: " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
			}
		}
	}

	/**
	 * Contributes the plugin.xml at the root of the jar or class folder that holds the part's class.
	 */
	private static void contribute(final IExtensionRegistry registry, final Object token, final Class<?> partClass, final String contributor) throws Exception {
		final URL location = partClass.getProtectionDomain().getCodeSource().getLocation();
		// A jar location such as file:/a/b.jar becomes jar:file:/a/b.jar!/ so that the jar's root
		// is addressed; any other location is used as it stands.
		final String root = location.getPath().endsWith(".jar") ? "jar:" + location + "!/" : location.toString();
		try(InputStream in = URI.create(root + "plugin.xml").toURL().openStream()) {
			registry.addContribution(in, ContributorFactorySimple.createContributor(contributor), false, contributor, null, token);
		}
	}
}
