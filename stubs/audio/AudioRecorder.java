/*
 * Stands in for CameraX video's recorder with its state listeners.
 */
package audio;

public class AudioRecorder {
    public final Callbacks callbacks = new Callbacks();

    public static class Callbacks {
        public final java.util.Map<events.StateListener, java.util.concurrent.Executor> listeners = new java.util.LinkedHashMap<>();

        public void addListener(events.StateListener listener, java.util.concurrent.Executor executor) {
            listeners.put(listener, executor);
        }
    }
}
