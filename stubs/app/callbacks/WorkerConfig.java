/*
 * Stand-in for ML Kit's built log event (internal): the builder it was made from.
 */
package app.callbacks;

import androidx.appcompat.widget.y3_2;

public class WorkerConfig {
    public final y3_2 builder;
    public final int kind;

    public WorkerConfig(y3_2 builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }
}
