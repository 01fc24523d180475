/*
 * Stand-in for AndroidX core ContextCompat's private lock.
 */
package app.compat;

public final class ContextCompatLock {
    public static final Object LOCK = new Object();

    private ContextCompatLock() {
    }
}
