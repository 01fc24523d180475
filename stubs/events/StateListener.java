/*
 * Stands in for CameraX video's state listener.
 */
package events;

public interface StateListener {
}
