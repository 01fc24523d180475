/*
 * Stands in for a library factory object the shrinker kept only as a constant
 * (HandlerFactories.DEFAULT_FACTORY); only its constructor is used.
 */
package app.handlers;

public final class HandlerFactory {
    public final int kind;

    public HandlerFactory(int kind) {
        this.kind = kind;
    }
}
