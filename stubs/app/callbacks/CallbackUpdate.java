/*
 * Stands in for ML Kit's log event wrapper around an event builder (androidx.appcompat.widget.y3_2)
 * that app.data2.PercentileTask publishes, with its kind.
 */
package app.callbacks;

public final class CallbackUpdate {
    public final androidx.appcompat.widget.y3_2 builder;
    public final int kind;

    public CallbackUpdate(androidx.appcompat.widget.y3_2 builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }
}
