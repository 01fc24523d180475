/*
 * Declares one abstract operation that moves to a point on a path builder.
 */
package app.data2;

public abstract class PathSegment {
    public abstract void moveTo(float x, float y, shapes.PathBuilder builder);
}
