/*
 * Stores a shared TypeRegistrar INSTANCE in its static block, then passes two Event bindings
 * through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler2A implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // Runs before the cast, so b_2.t sees the instance whatever the argument is.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler2A INSTANCE;

    static {
        SlotHandler2A obj = new SlotHandler2A();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
    }
}
