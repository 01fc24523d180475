/*
 * Stores a shared TypeRegistrar INSTANCE in the static initializer, then passes three Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3A implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3A INSTANCE;

    static {
        SlotHandler3A obj = new SlotHandler3A();
        // INSTANCE is assigned before the binding calls, so anything they reach on this thread
        // sees it set.
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
