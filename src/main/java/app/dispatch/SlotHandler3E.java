/*
 * Stores a shared TypeRegistrar INSTANCE during class initialization, then feeds three Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3E implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // This cast follows b_2.t; null passes, and other values that are not a RegistryContext
        // throw ClassCastException.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3E INSTANCE;

    static {
        SlotHandler3E obj = new SlotHandler3E();
        INSTANCE = obj;
        // The bindings are numbered 1 to 3, all at Priority.DEFAULT.
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
