/*
 * Creates a shared TypeRegistrar INSTANCE in its static block, then runs three Event bindings,
 * numbered 1 to 3, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3C implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // b_2.t gets the instance before the argument is checked by the cast below.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3C INSTANCE;

    static {
        SlotHandler3C obj = new SlotHandler3C();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
