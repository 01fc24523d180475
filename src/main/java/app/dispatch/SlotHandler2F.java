/*
 * Stores a shared TypeRegistrar INSTANCE in its static block, then sends Event bindings 1 and 2
 * through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler2F implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // b_2.t receives the instance before the argument's type is checked.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler2F INSTANCE;

    static {
        SlotHandler2F obj = new SlotHandler2F();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
    }
}
