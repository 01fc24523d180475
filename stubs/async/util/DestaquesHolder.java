/*
 * Stands in for the holder the shrinker merged into the builder's extra slot (async.util.ImmutableMapBuilder, Guava's ImmutableMap.Builder); no member
 * is called on it.
 */
package async.util;

public class DestaquesHolder {
}
