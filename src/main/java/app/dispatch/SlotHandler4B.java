/*
 * Creates a shared TypeRegistrar INSTANCE when the class initializes, then sends four Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler4B implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // Casting happens after b_2.t, so b_2.t still receives the instance when the argument is
        // not a RegistryContext.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler4B INSTANCE;

    static {
        SlotHandler4B obj = new SlotHandler4B();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
    }
}
