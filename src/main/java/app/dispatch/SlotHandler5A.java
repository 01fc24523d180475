/*
 * Stores a shared TypeRegistrar INSTANCE in the static initializer, then hands Event bindings 1
 * through 5 to b_2.n, with each result going to b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler5A implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler5A INSTANCE;

    static {
        SlotHandler5A obj = new SlotHandler5A();
        // Assigned ahead of the five binding calls, so INSTANCE is non-null while they run.
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(5, Priority.DEFAULT)));
    }
}
