/*
 * Stand-in for the camera provider result of the camera source (CameraX plugin internal).
 */
package app.provider;

public class CameraResult {
}
