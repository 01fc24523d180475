/*
 * Stands in for CameraX video's AudioSource.
 */
package audio;

/**
 * Bare fields only: nothing captures audio or changes state here.
 */
public class AudioSource {
    public enum State {
        CONFIGURED, STARTED, RELEASED
    }

    public State state = State.CONFIGURED;
    public java.util.concurrent.Executor callbackExecutor;
    public listeners.BenefitLoadCallback callback;
    public java.util.concurrent.Executor executor;
}
