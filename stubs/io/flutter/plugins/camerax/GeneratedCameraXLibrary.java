/*
 * Stands in for the Flutter camerax plugin's generated Pigeon API.
 */
package io.flutter.plugins.camerax;

public class GeneratedCameraXLibrary {
    public interface Result {
    }
}
