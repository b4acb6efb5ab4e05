/*
 * Keeps a two-way renaming between keys and the names they map to, turning namespace-qualified
 * names into plain ones and back. A forward lookup of an unseen key records it on the spot,
 * writing each pair to both maps so the inverse lookup can restore the original. Inverse lookups
 * and inverted views only read. Text stripping rewrites qualified names outside quoted literals
 * and records what it stripped. Expression lookups hand this map, or its inverted view, to a
 * namespace-stripping translator.
 */
package com.zalralix.expression.namemap;

import com.zalralix.api.data.datavalue.McDataValue;
import com.zalralix.expression.MiExpression;
import com.zalralix.expression.translation.McExpressionTranslators;
import com.zalralix.expression.translation.MiExpressionTransformer;
import com.zalralix.util.McKey;
import com.zalralix.util.McNamespace;
import com.zalralix.util.MiKey;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.McTypeSafeMap;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class McNameMap implements MiNameMap {

	/**
	 * Shared instance with empty maps that are never written; every lookup through it returns its
	 * input unchanged.
	 */
	private static final McNameMap UNDEFINED = create(false,  false);

	/**
	 * The inverse map holds each forward pair reversed; an inverted view shares both objects with
	 * their roles swapped.
	 */
	private final MiMap<MiKey, MiKey> forwardMap;
	private final MiMap<MiKey, MiKey> inverseMap;

	private final boolean defined;
	private final boolean stripNamespaces;
	private final boolean inverted;

	private McNameMap(final MiMap<MiKey, MiKey> forwardMap, final MiMap<MiKey, MiKey> inverseMap, final boolean defined, final boolean stripNamespaces, final boolean inverted) {
		this.defined = defined;
		this.stripNamespaces = stripNamespaces;
		this.forwardMap = forwardMap;
		this.inverseMap = inverseMap;
		this.inverted = inverted;
	}

	/**
	 * Returns the live map, so any writes the caller makes change this instance's lookups.
	 */
	@Deprecated
	MiMap<MiKey, MiKey> getMap(final boolean forward) {
		if (forward) {
			return forwardMap;
		} else {
			return inverseMap;
		}
	}

	private static McNameMap create(final boolean defined, final boolean stripNamespaces) {
		final MiMap<MiKey, MiKey> fMap;
		final MiMap<MiKey, MiKey> iMap;
		if (defined) {
			fMap = McTypeSafe.createHashMap();
			iMap = McTypeSafe.createHashMap();
		} else {
			fMap = McTypeSafeMap.empty();
			iMap = McTypeSafeMap.empty();
		}
		return new McNameMap(fMap, iMap, defined, stripNamespaces, false);
	}

	public static McNameMap undefined() { return UNDEFINED; }

	public static McNameMap create() {
		return create(true, true);
	}

	@Override
	public boolean isEmpty() {
		if (defined && !forwardMap.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Copies both directions from the other map, replacing pairs that have the same key; does
	 * nothing on an undefined map.
	 */
	public void update(final McNameMap fieldnameMap) {
		if (defined) {
			forwardMap.putAll(fieldnameMap.forwardMap);
			inverseMap.putAll(fieldnameMap.inverseMap);
		}
	}

	public void update(final MiMap<MiKey, MiKey> nameMap) {
		for (final Map.Entry<MiKey, MiKey> e : nameMap.entrySetTS()) {
			update(e.getKey(), e.getValue());
		}
	}

	public void update(final Iterable<MiKey> returnColumns) {
		for (final MiKey key : returnColumns) {
			update(key);
		}
	}

	public void update(final MiKey key) {
		update(key, key);
	}

	/**
	 * An inverted view or an undefined map never records anything, so lookups through it never
	 * change the shared maps. A namespaced key is mapped to its stripped form; any other key is
	 * mapped to the given value.
	 */
	private void update(final MiKey key, final MiKey value) {
		if (defined && !inverted) {
			final boolean hasNamespace = McNamespace.hasNamespace(key);
			final MiKey val;
			if (stripNamespaces && hasNamespace) {
				val = McNamespace.stripNamespace(key);
			} else {
				val = value;
			}
			forwardMap.putTS(key, val);
			// If two keys map to the same value, the inverse keeps only the later one, so
			// getInverse returns whichever key was recorded last.
			inverseMap.putTS(val, key);
		}
	}

	/**
	 * A forward miss records the key first, so the next line finds it; an inverse miss records
	 * nothing and returns the key itself.
	 */
	private MiKey get(final MiMap<MiKey, MiKey> aMap, final MiKey key) {
		if (!defined) { return key; }

		final boolean forwardGet = aMap == forwardMap;
		final boolean exists = aMap.containsKeyTS(key);
		if (forwardGet && !exists) {
			update(key);
		}

		return aMap.getElseTS(key, key);
	}

	@Override
	public MiKey get(final MiKey key) {
		return get(forwardMap, key);
	}

	@Override
	public MiKey getInverse(final MiKey key) {
		return get(inverseMap, key);
	}

	/**
	 * Copies the text between matches and replaces each qualified name with its last segment,
	 * recording the full name against that segment. Group 1 spans the whole name, so e1 also marks
	 * the end of the match: x = ns:a + b becomes x = a + b, recording ns:a to a.
	 */
	private static String stripNamespace(final CharSequence input, final Pattern pattern, final int groupId1, final int groupId2, final MiMap<MiKey, MiKey> mapping) {
		final Matcher nsMatcher = pattern.matcher(input);
		nsMatcher.reset();

		// appendTail on a freshly reset matcher copies the whole input, so the buffer's offsets
		// line up with the matcher's.
		final StringBuffer orgText = nsMatcher.appendTail(new StringBuffer());
		final int len = orgText.length();

		int s1 = 0; // start offset of group1
		int e1 = 0; // end offset of group1
		int s2 = 0; // start offset of group2
		int e2 = 0; // end offset of group2
		final StringBuffer sb = new StringBuffer();
		while (nsMatcher.find()) {
			s1 = nsMatcher.start(groupId1);
			sb.append(orgText.subSequence(e1, s1));
			e1 = nsMatcher.end(groupId1);
			final String nsName = String.valueOf(orgText.subSequence(s1, e1));
			s2 = nsMatcher.start(groupId2);
			e2 = nsMatcher.end(groupId2);
			final String name = String.valueOf(orgText.subSequence(s2, e2));
			sb.append(name);
			mapping.put(McKey.key(nsName), McKey.key(name));
		}
		sb.append(orgText.subSequence(e1, len));
		return sb.toString();
	}

	/**
	 * Copies single-quoted literals verbatim and strips only the gaps between them, so in ns:a =
	 * 'ns:b' only ns:a changes.
	 */
	private static String stripNamespace(final String input, final Pattern pattern, final MiMap<MiKey, MiKey> mapping) {
		final Matcher strMatcher = pattern.matcher(input);
		strMatcher.reset();

		final StringBuffer orgText = strMatcher.appendTail(new StringBuffer());
		final int len = orgText.length();

		int s1 = 0; // start offset of the quoted string
		int e1 = 0; // end offset of the quoted string
		final StringBuffer sb = new StringBuffer();
		while (strMatcher.find()) {
			s1 = strMatcher.start();
			final CharSequence nonQuoted = orgText.subSequence(e1, s1);
			final String strippedNonQuoted = stripNamespace(nonQuoted, NAMESPACE_PATTERN, NS_NAME_PATTERN_ID, NAME_PATTERN_ID, mapping);
			sb.append(strippedNonQuoted);
			e1 = strMatcher.end();
			final String quotedStr = String.valueOf(orgText.subSequence(s1, e1));
			sb.append(quotedStr);
		}
		final CharSequence nonQuoted = orgText.subSequence(e1, len);
		final String strippedNonQuoted = stripNamespace(nonQuoted, NAMESPACE_PATTERN, NS_NAME_PATTERN_ID, NAME_PATTERN_ID, mapping);
		sb.append(strippedNonQuoted);
		return sb.toString();

	}

	@Override
	public String stripNamespace(final String input) {
		final MiMap<MiKey, MiKey> mapping = McTypeSafe.createHashMap();
		final String stripped = stripNamespace(input, QUOTED_STRING_PATTERN, mapping);
		update(mapping);
		return stripped;
	}

	private Iterable<MiKey> get(final MiMap<MiKey, MiKey> aMap, final Iterable<MiKey> columns) {
		if (!defined) { return columns; }

		final MiList<MiKey> mappedColumns = McTypeSafe.createArrayList();
		for (final MiKey key : columns) {
			mappedColumns.add(get(aMap, key));
		}
		return mappedColumns;
	}

	@Override
	public Iterable<MiKey> get(final Iterable<MiKey> columns) {
		return get(forwardMap, columns);
	}

	@Override
	public Iterable<MiKey> getInverse(final Iterable<MiKey> columns) {
		return get(inverseMap, columns);
	}

	/**
	 * Builds a new map with renamed keys and the same values; keys that rename to the same name
	 * collide in the result.
	 */
	private MiMap<MiKey, McDataValue> get(final MiMap<MiKey, MiKey> aMap, final MiMap<MiKey, McDataValue> valueMap) {
		if (!defined) { return valueMap; }

		final MiMap<MiKey, McDataValue> strippedMap = McTypeSafe.createHashMap();
		for (final Map.Entry<MiKey, McDataValue> entry : valueMap.entrySetTS()) {
			strippedMap.put(get(aMap, entry.getKey()), entry.getValue());
		}
		return strippedMap;
	}

	@Override
	public MiMap<MiKey, McDataValue> get(final MiMap<MiKey, McDataValue> valueMap) {
		return get(forwardMap, valueMap);
	}

	@Override
	public MiMap<MiKey, McDataValue> getInverse(final MiMap<MiKey, McDataValue> valueMap) {
		return get(inverseMap, valueMap);
	}

	/**
	 * Mapping back goes through the inverted view, so it adds no pairs, while the forward
	 * direction may record names it has not seen.
	 */
	private <T extends McDataValue> MiExpression<T> get(final MiExpression<T> expr, final boolean inverse) {
		final MiNameMap nameMap = inverse ? invert() : this;
		final MiExpressionTransformer<T> exprNamespaceStripper = McExpressionTranslators.exprNamespaceStripper(nameMap);
		return exprNamespaceStripper.translate(expr);
	}

	@Override
	public <T extends McDataValue> MiExpression<T> get(final MiExpression<T> expr) {
		return get(expr, false);
	}

	@Override
	public <T extends McDataValue> MiExpression<T> getInverse(final MiExpression<T> expr) {
		return get(expr, true);
	}

	/**
	 * The view shares this instance's map objects, so later updates show through it.
	 */
	private MiNameMap invert() {
		return new McNameMap(inverseMap, forwardMap, defined, stripNamespaces, !inverted);
	}

	/**
	 * Matches a single-quoted literal whole, including doubled quotes inside it, such as 'it''s'.
	 */
	private static final String QUOTED_STRING_REGEX = "'(?:[^']|'')*'";
	/**
	 * Group 1 is one or more identifier-colon prefixes plus the final identifier; group 2 is that
	 * final identifier alone.
	 */
	private static final String NAMESPACE_REGEX = "(?:((?:[a-zA-Z_]\\w*:)+([a-zA-Z_]\\w*)))";
	private static final Pattern QUOTED_STRING_PATTERN = Pattern.compile(QUOTED_STRING_REGEX);
	private static final Pattern NAMESPACE_PATTERN = Pattern.compile(NAMESPACE_REGEX);

	// see NAMESPACE_PATTERN regexp for details.  In short we extract
	// the namespace-qualified name and the plain name in 2 different capture groups.
	// Group ids are one-relative i.e. actual group ids.
	private static final int NS_NAME_PATTERN_ID = 1;
	private static final int NAME_PATTERN_ID = 2;

	@Override
	public String toString() {
		return new StringBuilder("McNameMap [\nforwardMap=").append(forwardMap).append(",\ninverseMap=").append(inverseMap).append(",\nnamespaceMap=").append(defined).append(", stripNamespaces=")
				.append(stripNamespaces).append(", inverted=").append(inverted).append("]").toString();
	}
}
