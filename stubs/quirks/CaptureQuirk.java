/*
 * Stand-in for a CameraX capture device quirk (camera-camera2 internal).
 */
package quirks;

public interface CaptureQuirk {
}
