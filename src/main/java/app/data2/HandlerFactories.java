/*
 * Holds one shared HandlerFactory, built with argument 7, as a constant.
 */
package app.data2;

import app.handlers.HandlerFactory;

public abstract class HandlerFactories {
    public static final HandlerFactory DEFAULT_FACTORY = new HandlerFactory(7);
}
