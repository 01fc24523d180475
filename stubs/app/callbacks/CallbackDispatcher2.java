/*
 * Stands in for the Facebook SDK's on-device ML rule-file callback.
 */
package app.callbacks;

public class CallbackDispatcher2 implements download.FileCallback {
    public final Object entry;
    public final int kind;
    public final Object value;

    public CallbackDispatcher2(Object entry, int kind, Object value) {
        this.entry = entry;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onFileReady(java.io.File file) {
    }
}
