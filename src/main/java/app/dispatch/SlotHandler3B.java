/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then feeds Event bindings 1, 2
 * and 3, all at Priority.DEFAULT, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3B implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3B INSTANCE;

    static {
        SlotHandler3B obj = new SlotHandler3B();
        // Set before the binding calls, so INSTANCE is already non-null when they run.
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
