package app.ui2;

/**
 * Holds the highlights screen's search state for the deferred result processing.
 */
public final class ListenerHolder {
    public final Object destaques;

    public ListenerHolder(Object destaques) {
        this.destaques = destaques;
    }
}
