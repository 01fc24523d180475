/*
 * Stands in for CameraX video's encoder callback owner.
 */
package encoder;

public class EncoderCallbackHandler {
    public Encoder encoder;
}
