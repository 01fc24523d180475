/*
 * Stands in for the Facebook SDK's on-device ML model weights (and its tensor-name mapping).
 */
package ml;

public class CacheMap {
    public static final java.util.HashMap keyMapping = new java.util.HashMap();
    public final java.util.Map weights;

    public CacheMap(java.util.Map weights) {
        this.weights = weights;
    }
}
