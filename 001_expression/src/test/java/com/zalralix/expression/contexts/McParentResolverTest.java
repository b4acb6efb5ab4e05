/*
 * Checks how a key is split into a leading parent step and the rest, and how a parent prefix is
 * built for a given depth.
 */
package com.zalralix.expression.contexts;

import static com.zalralix.util.McKey.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class McParentResolverTest {

	@Test
	void resolveParentPaths() {
		final McParentResolver twoUp = McParentResolver.create(key("parent.parent.bar"));
		assertTrue(twoUp.hasParentReference());
		// Each tail drops one leading parent step: parent.parent.bar becomes parent.bar, and
		// resolving that again gives bar.
		assertEquals(key("parent.bar"), twoUp.getReferenceTail());
		assertEquals(key("bar"), McParentResolver.create(twoUp.getReferenceTail()).getReferenceTail());

		final McParentResolver parent = McParentResolver.create(key("parent"));
		assertTrue(parent.isParent());
		// A bare parent is the parent itself, not a reference through it, so its tail is the key
		// unchanged.
		assertFalse(parent.hasParentReference());
		assertEquals(key("parent"), parent.getReferenceTail());
		assertFalse(McParentResolver.create(key("bar")).hasParentReference());

		// Depth 2 repeats the step twice and keeps the trailing dot.
		assertEquals(key("parent.parent."), McParentResolver.getParentPath(2));
	}
}
