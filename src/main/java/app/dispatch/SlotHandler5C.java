/*
 * Creates a shared TypeRegistrar INSTANCE during class initialization, then runs five Event
 * bindings, numbered 1 to 5, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler5C implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // Null passes this cast; any other argument that is not a RegistryContext throws
        // ClassCastException.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler5C INSTANCE;

    static {
        SlotHandler5C obj = new SlotHandler5C();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(5, Priority.DEFAULT)));
    }
}
