/*
 * Stands in for CameraX's listener registry: a listener set and each listener's executor.
 */
package app.callbacks;

public class CreatorFactory {
    public Object listeners = new java.util.HashSet<Object>();
    public Object executors = new java.util.HashMap<Object, Object>();
}
