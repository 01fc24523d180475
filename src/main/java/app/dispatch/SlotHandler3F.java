/*
 * Stores a shared TypeRegistrar INSTANCE in the static initializer, then passes Event bindings 1,
 * 2 and 3 through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3F implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3F INSTANCE;

    static {
        SlotHandler3F obj = new SlotHandler3F();
        INSTANCE = obj;
        // Each Binding is built from its number and Priority.DEFAULT before going to b_2.n.
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
