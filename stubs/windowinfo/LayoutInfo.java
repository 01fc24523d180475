/*
 * Stands in for Jetpack WindowManager's WindowLayoutInfo (not among this build's libraries); it
 * is only handed on to a consumer.
 */
package windowinfo;

public class LayoutInfo {
}
