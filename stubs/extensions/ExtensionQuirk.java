/*
 * Stand-in for a CameraX extensions device quirk (camera-extensions internal).
 */
package extensions;

public interface ExtensionQuirk {
}
