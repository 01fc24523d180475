/*
 * Creates a shared TypeRegistrar INSTANCE during class initialization, then passes five Event
 * bindings, numbered 1 to 5, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler5B implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // Called before the cast, so it runs even when the argument has the wrong type.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler5B INSTANCE;

    static {
        SlotHandler5B obj = new SlotHandler5B();
        INSTANCE = obj;
        // All five bindings share Priority.DEFAULT and go in ascending order.
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(5, Priority.DEFAULT)));
    }
}
