package app.ui2;

/**
 * Points at the highlights screen whose search results wait to be processed.
 */
public final class DestaquesHolder {
    public final Object target;

    public DestaquesHolder(Object target) {
        this.target = target;
    }
}
