/*
 * Stands in for CameraX's listener told when a preview surface is done.
 */
package tasks;

public interface SurfaceListener {
}
