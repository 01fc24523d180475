/*
 * Stands in for CameraX's ProcessingException.
 */
package androidx.camera.core;

public class ProcessingException extends Exception {
}
