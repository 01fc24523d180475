/*
 * Stands in for a library runnable that hands a value to a target, picked by kind.
 */
package tasks;

public class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public TaskRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
