/*
 * Runnable whose run does nothing, shared through a single static instance.
 */
package async.util;

public final class NoOpRunnable implements Runnable
{
    public static final NoOpRunnable INSTANCE;
    
    @Override
    public final void run() {
    }
    
    static {
        INSTANCE = new NoOpRunnable();
    }
}
