/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then passes three Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3G implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3G INSTANCE;

    static {
        SlotHandler3G obj = new SlotHandler3G();
        INSTANCE = obj;
        // Numbering here starts at 3, giving bindings 3, 4 and 5, all at Priority.DEFAULT.
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(5, Priority.DEFAULT)));
    }
}
