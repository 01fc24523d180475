/*
 * Sets a shared TypeRegistrar INSTANCE when the class initializes, then sends Event bindings 1 and
 * 2 through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler2B implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // Null passes this cast; any other argument that is not a RegistryContext throws
        // ClassCastException.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler2B INSTANCE;

    static {
        SlotHandler2B obj = new SlotHandler2B();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
    }
}
