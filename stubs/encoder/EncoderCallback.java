/*
 * Stands in for CameraX video's EncoderCallback.
 */
package encoder;

public interface EncoderCallback {
}
