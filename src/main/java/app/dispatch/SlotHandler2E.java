/*
 * Sets a shared TypeRegistrar INSTANCE in its static block, then passes Event bindings 1 and 2
 * through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler2E implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler2E INSTANCE;

    static {
        SlotHandler2E obj = new SlotHandler2E();
        // INSTANCE is set before the bindings, so it is non-null when they run.
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
    }
}
