/*
 * Stands in for Firebase Messaging's direct executor.
 */
package messaging;

public enum MessagingExecutor implements java.util.concurrent.Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
