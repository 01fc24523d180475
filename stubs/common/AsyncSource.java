/*
 * Stands in for a CameraX source fetched on the main thread.
 */
package common;

public class AsyncSource {
}
