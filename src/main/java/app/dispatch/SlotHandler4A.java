/*
 * Builds a shared TypeRegistrar INSTANCE during class initialization, then hands four Event
 * bindings to b_2.n, passing each result to b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler4A implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // A non-null argument that is not a RegistryContext makes this cast throw
        // ClassCastException.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler4A INSTANCE;

    static {
        SlotHandler4A obj = new SlotHandler4A();
        INSTANCE = obj;
        // Binding numbers go 1, 2, 3, 4 in order, each with Priority.DEFAULT.
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
    }
}
