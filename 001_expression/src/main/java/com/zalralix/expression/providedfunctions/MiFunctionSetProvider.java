/*
 * Supplies a collection of provided functions, each of any result type.
 */
package com.zalralix.expression.providedfunctions;

import com.zalralix.util.typesafe.MiCollection;

public interface MiFunctionSetProvider {
	MiCollection<MiProvidedFunction<?>> getFunctions();
}
