/*
 * Stands in for the element type of the builder's table as the shrinker typed it (async.util.ImmutableMapBuilder, Guava's ImmutableMap.Builder); no member
 * is called on it.
 */
package elements;

public class Element {
}
