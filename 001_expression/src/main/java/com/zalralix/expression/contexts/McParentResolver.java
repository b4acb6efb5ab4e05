package com.zalralix.expression.contexts;

import com.zalralix.util.McKey;
import com.zalralix.util.MiKey;

/**
 * <b>THIS CODE IS CLEARLY SUBOPTIMAL AS IT CREATES LOTS OF STRINGS AND CONVERSIONS FROM STRINGS TO KEYS</b><br>
 * <br>
 * The plus parts of this rather ugly construction is that knows about the parts of a parent reference like 'parent.parent.bar' <br>
 * The construction is only able of splitting a reference into 2 parts e.g. 'parent.' + 'parent.bar', <b>please understand the recursive nature of this:</b><br>
 * 'parent.bar' is in turn split into 'parent.' + 'bar' and so forth until the referenced variable eventually has no parent references left to handle <br>
 */
public final class McParentResolver {

	/** Concept: Key PARENT */
	private static final MiKey PARENT = McKey.key("parent");

	/** Concept: Key PARENT_DOT */
	public static final MiKey PARENT_DOT = (MiKey) McParentResolver.PARENT.concat(".");

	/** Optimization/Convenience */
	private static final int PARENT_DOT_LENGTH = McParentResolver.PARENT_DOT.length();

	/**
	 * Analysis is lazy and cached in this instance, so it belongs to this one path.
	 */
	public static McParentResolver create(final MiKey path) {
		return new McParentResolver(path);
	}

	/**
	 * Concept original path as passed to the constructor
	 */
	private final MiKey path;

	/** Optimization: Original path length */
	private final int pathLen;

	/**
	 * head stays null until the first check of a path longer than 'parent.'. tail stays undefined
	 * until getReferenceTail runs.
	 */
	private String head = null;
	private MiKey tail = McKey.undefined();
	private boolean hasParentReference = false;

	private McParentResolver(final MiKey path) {
		this.path = path;
		this.pathLen = path.length();
	}

	/**
	 * Check if the original path starts with a parent reference followed by more, e.g. 'parent.parent.bar'<br>
	 *
	 * The scheme consults only the initial parts of the original path; the result is cached<br>
	 *
	 * @return true if the path starts with {@link McParentResolver#PARENT_DOT} and is longer than it
	 */
	public boolean hasParentReference() {
		// 'parent.' is 7 characters: 'parent.x' (8) can qualify, but 'parent.' itself never does,
		// so a detected reference always leaves a non-empty tail.
		if (this.pathLen > PARENT_DOT_LENGTH) {
			if (this.head == null) {
				this.head = path.asCanonical().substring(0, PARENT_DOT_LENGTH);
				this.hasParentReference = PARENT_DOT.isLike(this.head);
			}
			return this.hasParentReference;
		}
		return false;
	}

	/**
	 * Throw away the initial 'parent.' from the path e.g. 'parent.parent.bar' becomes 'parent.bar' (fit for further recursion) <br>
	 * in all other cases the construction will simply return the entire path e.g. 'bar' (to be looked up somewhere else - maybe)
	 *
	 * @return the path without its initial parent reference, or the entire path if it has none
	 */
	public MiKey getReferenceTail() {
		if (hasParentReference()) {
			if (tail.isUndefined()) {
				// Example: 'parent.parent.bar' gives 'parent.bar', and a resolver for that gives
				// 'bar'.
				tail = McKey.key(path.asCanonical().substring(PARENT_DOT_LENGTH));
			}
		} else {
			// Without a parent reference the whole path is the tail, e.g. 'bar' or the bare
			// 'parent'.
			if (tail.isUndefined()) {
				tail = path;
			}
		}
		return tail;
	}

	/**
	 * Whether the key represent the parent itself ({@link McParentResolver#PARENT}).
	 *
	 * @return true if the key represent the parent itself
	 */
	public boolean isParent() {
		// Only the bare 'parent' matches; 'parent.bar' does not.
		return path.equalsTS(PARENT);
	}

	/**
	 * Returns a key path made of {@link McParentResolver#PARENT_DOT} repeated parentLevel times.
	 *
	 * @param parentLevel the number of the parent transverses
	 * @return a key path made of {@link McParentResolver#PARENT_DOT} repeated parentLevel times
	 */
	public static MiKey getParentPath(final int parentLevel) {
		// Example: level 2 gives 'parent.parent.', ending with a dot so a name can be appended.
		// Zero or a negative level appends nothing.
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parentLevel; i++) {
			sb.append(PARENT_DOT.asString());
		}
		return McKey.key(sb.toString());
	}
}
