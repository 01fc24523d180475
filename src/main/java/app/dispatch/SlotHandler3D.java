/*
 * Stores a shared TypeRegistrar INSTANCE first when the class initializes, then sends three Event
 * bindings at Priority.DEFAULT through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler3D implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler3D INSTANCE;

    static {
        SlotHandler3D obj = new SlotHandler3D();
        INSTANCE = obj;
        // Each line wraps one Binding in b_2.n and hands that result straight to b_2.x.
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
    }
}
