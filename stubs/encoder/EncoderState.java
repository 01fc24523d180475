/*
 * Stands in for CameraX video's EncoderImpl.InternalState.
 */
package encoder;

public enum EncoderState {
    CONFIGURED, STARTED, PAUSED, STOPPING, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED
}
