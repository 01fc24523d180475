package app.dispatch;

import handler.Handler;
import java.util.HashMap;
import registry.Registry;

/**
 * Maps a class to its handler and removes that class from pendingTypes when it is registered.
 */
public final class HandlerRegistry implements Registry {
    public final HashMap handlers = new HashMap();
    public final HashMap pendingTypes = new HashMap();
    public final DefaultScopes defaults = DefaultScopes.INSTANCE;

    @Override // Registry
    public final Registry register(Class type, Handler handler) {
        handlers.put(type, handler);
        pendingTypes.remove(type);
        return this;
    }

}
