/*
 * Stands in for the library holder of a flag that picks one of two runnables.
 */
package tasks;

public class FlagHolder {
    public volatile boolean enabled;
}
