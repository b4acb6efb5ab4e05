// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.api.environment;

import java.util.NoSuchElementException;

import com.zalralix.util.typesafe.MiSet;

/**
 * A node of the environment: a tree of values addressed by dotted paths such as
 * "system.info.Company". A node holds any Java objects.
 */
public interface MiEnvironment {

	/**
	 * The node at the dotted path below this node; never null. A missing path gives an undefined
	 * node that can still be navigated.
	 */
	MiEnvironment getEnvironment(String relativePath);

	/**
	 * True when this node or a node below it holds values.
	 */
	boolean isDefined();

	/**
	 * The dotted path of this node from the root; its toString() prints it.
	 */
	Object getPath();

	/**
	 * The single value of the class at this node.
	 *
	 * @throws NoSuchElementException when there is none
	 * @throws IllegalStateException when there are several
	 */
	<T> T getValue(Class<T> type);

	/**
	 * All values of the class at this node.
	 */
	<T> MiSet<T> getValues(Class<T> type);
}
