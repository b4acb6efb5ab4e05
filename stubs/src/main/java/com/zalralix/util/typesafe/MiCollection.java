// Part of the stand-in for the platform layer that the library runs on.
package com.zalralix.util.typesafe;

import java.util.Collection;

/**
 * A collection of the type-safe family.
 *
 * @param <T> the element type
 */
public interface MiCollection<T> extends Collection<T> {
}
