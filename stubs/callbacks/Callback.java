/*
 * Stands in for the Facebook SDK's feature-check callbacks (the Facebook Android SDK, which this app does not ship); the int is the shrinker's
 * merged-lambda tag.
 */
package callbacks;

public final class Callback {
    public final int kind;

    public Callback(int kind) {
        this.kind = kind;
    }
}
