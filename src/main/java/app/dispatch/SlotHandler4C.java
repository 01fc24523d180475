/*
 * Sets a shared TypeRegistrar INSTANCE during class initialization, then passes Event bindings 1
 * to 4 through b_2.n, with each result going to b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler4C implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // The cast accepts null but throws ClassCastException for any other argument that is not a
        // RegistryContext.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler4C INSTANCE;

    static {
        SlotHandler4C obj = new SlotHandler4C();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
    }
}
