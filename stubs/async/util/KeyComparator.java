/*
 * Stands in for the builder's value comparator as the shrinker typed it (async.util.ImmutableMapBuilder, Guava's ImmutableMap.Builder); no member
 * is called on it.
 */
package async.util;

public class KeyComparator {
}
