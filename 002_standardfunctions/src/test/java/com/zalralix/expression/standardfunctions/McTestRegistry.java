/*
 * Builds an Eclipse extension registry in a static initializer and adds each part's plugin.xml to
 * it as a contribution, then installs it as the default registry provider. install has an empty
 * body, and calling it, eval or fails first runs that initializer. eval parses and evaluates text
 * and returns canonical text; fails gathers the messages of the whole cause chain.
 */
package com.zalralix.expression.standardfunctions;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.McEvaluatorException;
import com.zalralix.expression.McExpressionParser;
import com.zalralix.expression.contexts.McEvaluationContext;
import com.zalralix.expression.formatters.McCanonicalFormatter;
import com.zalralix.expression.providedfunctions.internal.McProvidedFunctionsManager;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;

/**
 * Does the host's part once per JVM: the extension registry without OSGi, holding both parts' plugin.xml.
 */
public final class McTestRegistry {

	static {
		try {
			// The same token goes to createRegistry and to every addContribution call, because it
			// is the key that allows adding contributions.
			final Object token = new Object();
			final IExtensionRegistry registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, null);
			contribute(registry, token, McProvidedFunctionsManager.class, "com.zalralix.expression");
			contribute(registry, token, McStandardFunctionSetProvider.class, "com.zalralix.expression.standardfunctions");
			// Setting the default provider after both contributions are added lets code that asks
			// RegistryFactory for the registry see them.
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		} catch(final Exception e) {
			// Any failure is rethrown unchecked, so the class fails to initialise and every later
			// use of it fails too.
			throw new IllegalStateException(e);
		}
	}

	private McTestRegistry() {}

	private static void contribute(final IExtensionRegistry registry, final Object token, final Class<?> partClass, final String contributor) throws Exception {
		// The code source location is the jar or class directory the part's class came from, so
		// each part's own plugin.xml is read.
		final URL location = partClass.getProtectionDomain().getCodeSource().getLocation();
		// An entry inside a jar needs the jar: form ending in !/; a directory location is used as
		// the prefix directly.
		final String root = location.getPath().endsWith(".jar") ? "jar:" + location + "!/" : location.toString();
		try(InputStream in = URI.create(root + "plugin.xml").toURL().openStream()) {
			// The contributor id names the bundle that the contribution belongs to, and false
			// keeps the contribution from being persisted.
			registry.addContribution(in, ContributorFactorySimple.createContributor(contributor), false, contributor, null, token);
		}
	}

	/** Installs the registry (once). */
	public static void install() {}

	/** The canonical text of the expression's value in the outermost context. */
	public static String eval(final String text) throws Exception {
		// The text is parsed as any data value and evaluated in the outermost context, so
		// functions resolve through the registry installed above.
		final McDataValue value = McExpressionParser.parser(text, McDataValue.class).parse().eval(McEvaluationContext.outermostContext());
		return McCanonicalFormatter.INSTANCE.format(value).stringValue();
	}

	/** Asserts that evaluating fails with McEvaluatorException whose message or a cause's holds the part. */
	public static void fails(final String text, final String part) {
		final StringBuilder messages = new StringBuilder();
		// Messages are joined with newlines, and the whole text is also the failure message, so a
		// mismatch shows the full chain.
		for(Throwable e = assertThrows(McEvaluatorException.class, () -> eval(text)); e != null; e = e.getCause()) {
			messages.append(e.getMessage()).append('\n');
		}
		assertTrue(messages.toString().contains(part), messages.toString());
	}
}
