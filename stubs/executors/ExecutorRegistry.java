/*
 * Stands in for ML Kit's executor selector, whose default (DEFAULT) app.data2.DispatchTask reads
 * before it queues work on app.menu.BackgroundExecutor.
 */
package executors;

public final class ExecutorRegistry {
    public static final ExecutorRegistry DEFAULT = new ExecutorRegistry();

    private ExecutorRegistry() {
    }
}
