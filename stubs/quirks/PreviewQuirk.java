/*
 * Stand-in for a CameraX preview device quirk (camera-camera2 internal).
 */
package quirks;

public interface PreviewQuirk {
}
