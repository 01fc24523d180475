/*
 * Stands in for the path builder of the shape library whose path segments the shrinker kept
 * (PathSegment.moveTo draws onto it); the library itself is not identified.
 */
package shapes;

public interface PathBuilder {
}
